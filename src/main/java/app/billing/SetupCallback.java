package app.billing;

/**
 * Runs once the billing client is connected: queries the in-app products, then the
 * subscriptions, then reports the store as installed.
 */
public class SetupCallback implements Runnable {

	public final GoogleBillingService service;

	public SetupCallback(GoogleBillingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		final Runnable installed = new Runnable() {
			@Override
			public void run() {
				service.notifyInstalled();
			}
		};
		Runnable subscriptions = new Runnable() {
			@Override
			public void run() {
				service.fetchOfferDetails(installed, "subs", service.getSubscriptionOffers());
			}
		};
		// fetchOfferDetails does not go on with an empty list, so the subscriptions are queried
		// directly when there are no in-app products.
		if (service.getInAppOffers().isEmpty()) {
			subscriptions.run();
		} else {
			service.fetchOfferDetails(subscriptions, "inapp", service.getInAppOffers());
		}
	}
}
