/*
 * Handles a product-details query result by storing each returned details object in the service's
 * product map under its product id, then runs the next setup step.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import app.util.Logger;

/**
 * Answer of a product query: keeps each product's details under its id, then goes on with the
 * next setup step.
 */
public class ProductDetailsListener implements ProductDetailsResponseListener {

	public final GoogleBillingService service;
	public final Runnable next;

	public ProductDetailsListener(GoogleBillingService service, Runnable next) {
		this.service = service;
		this.next = next;
	}

	@Override
	public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
		Logger.log("onProductDetailsResponse() - result=" + billingResult + ",details=" + productDetailsList);
		// A non-zero code or a null list stores nothing, but the next step below still runs, so
		// setup goes on even when this query fails.
		if (billingResult.getResponseCode() == 0 && productDetailsList != null) {
			for (ProductDetails details : productDetailsList) {
				service.getProductDetails().put(details.getProductId(), details);
			}
		}
		if (next != null) {
			next.run();
		}
	}
}
