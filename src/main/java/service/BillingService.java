package service;

/** In-app purchases of the platform (LorroLix.billingService). */
public interface BillingService {

	/** An activity result; true when it was the billing service's. */
	boolean handleResult(int requestCode, int resultCode, Object data);

	void dispose();
}
