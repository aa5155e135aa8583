/*
 * Handles the billing client's connection result: response code 0 (OK) runs the setup runnable
 * given by the caller, and any other code goes to the service's purchase observer as an install
 * error.
 */
package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.badlogic.gdx.pay.GdxPayException;

import app.util.Logger;

/**
 * Answer of the billing client's connection: on success the setup goes on; otherwise the store
 * reports an install error.
 */
public class BillingConnectionListener implements BillingClientStateListener {

	public final GoogleBillingService service;
	public final Runnable setup;

	public BillingConnectionListener(GoogleBillingService service, Runnable setup) {
		this.service = service;
		this.setup = setup;
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		Logger.log("onBillingSetupFinished() - result=" + billingResult);
		if (billingResult.getResponseCode() == 0) {
			setup.run();
		} else if (service.getPurchaseObserver() != null) {
			service.getPurchaseObserver().handleInstallError(
					new GdxPayException("Billing setup failed, responseCode " + billingResult.getResponseCode()));
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
		// A disconnect is only logged; nothing here reconnects or reruns setup.
		Logger.log("onBillingServiceDisconnected()");
	}
}
