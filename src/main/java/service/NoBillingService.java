package service;

/**
 * The billing service where no store is present (the desktop start): it handles no activity
 * result and holds nothing to release.
 */
public class NoBillingService implements BillingService {

	@Override
	public boolean handleResult(int requestCode, int resultCode, Object data) {
		return false;
	}

	@Override
	public void dispose() {
	}
}
