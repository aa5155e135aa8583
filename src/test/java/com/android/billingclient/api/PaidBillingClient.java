/*
 * Billing client for tests that succeeds at every step. Connection setup reports OK at once, and a
 * product query answers with one detail for each requested product. Each launched purchase flow
 * calls the purchases listener before it returns, with one new purchase. The requested products
 * are read from the params' private fields by reflection, so the field names productList,
 * productType, productId, productDetailsParamsList and productDetails must match. Order and token
 * numbers come from a per-instance counter, so the first purchase is order-1 with token-1.
 */
package com.android.billingclient.api;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test-only client of the billing stand-in that answers PAID: it connects, knows every product it
 * is asked about, and completes every purchase flow with one purchased item. Lives among the tests
 * alone; the game's own stand-in always answers unpaid.
 */
public final class PaidBillingClient extends BillingClient {

    /**
     * One result with response code 0, passed to every callback and returned from
     * launchBillingFlow.
     */
    private static final BillingResult OK = new BillingResult(0, "OK (test)");

    private final PurchasesUpdatedListener listener;
    /**
     * Each consumed purchase token is appended here in call order.
     */
    private final List<String> consumed = new ArrayList<String>();
    private int orders;

    public PaidBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(OK);
    }

    @Override
    public void endConnection() {
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<ProductDetails>();
        for (Object product : (List<?>) field(params, "productList")) {
            String type = (String) field(product, "productType");
            // Only products of type "subs" get an offer list, with one offer; any other type gets
            // null offer details.
            details.add(new ProductDetails((String) field(product, "productId"), type,
                    "subs".equals(type) ? Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("offer"))
                            : null));
        }
        detailsListener.onProductDetailsResponse(OK, details);
    }

    @Override
    public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
        // Only the first entry of the flow's product list is bought; any further entries are
        // ignored.
        Object productParams = ((List<?>) field(params, "productDetailsParamsList")).get(0);
        ProductDetails product = (ProductDetails) field(productParams, "productDetails");
        orders++;
        Purchase purchase = new Purchase("{}", "sig", Collections.singletonList(product.getProductId()),
                "order-" + orders, "token-" + orders, System.currentTimeMillis(), 1, false);
        listener.onPurchasesUpdated(OK, new ArrayList<Purchase>(Collections.singletonList(purchase)));
        return OK;
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        consumed.add(params.getPurchaseToken());
        consumeListener.onConsumeResponse(OK, params.getPurchaseToken());
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        ackListener.onAcknowledgePurchaseResponse(OK);
    }

    private static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a missing field name, becomes an unchecked
            // IllegalStateException, so the calling test fails at once.
            throw new IllegalStateException(e);
        }
    }
}
