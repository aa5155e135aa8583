// Stand-in for the Google Play Billing Library (com.android.billingclient:billing, 5.x API), not the real thing.
// There is no Play store here: every call answers BILLING_UNAVAILABLE, so nothing is ever paid.
package com.android.billingclient.api;

import java.util.List;

public interface ConsumeResponseListener {

	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
