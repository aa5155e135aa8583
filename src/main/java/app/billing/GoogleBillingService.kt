/*
 * Connects Google Play Billing to a gdx-pay PurchaseObserver and reports each outcome to a single
 * LorroLixCallback. The constructor splits the offers into in-app and subscription lists, builds
 * the BillingClient with this class as its purchase listener and starts the connection.
 * fetchOfferDetails queries product details for a list of offers, and startPurchase looks up a
 * product in productDetails to launch the billing flow. onPurchasesUpdated turns each completed
 * purchase into a Transaction, hands it to PurchaseEventHandler, then consumes or acknowledges it
 * according to its offer type. The handler answers pendingCallback once and then clears it, so
 * launchPurchaseFlow must set the callback before each flow.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.BillingClient
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.pay.GdxPayException
import com.badlogic.gdx.pay.InvalidItemException
import com.badlogic.gdx.pay.ItemAlreadyOwnedException
import com.badlogic.gdx.pay.Offer
import com.badlogic.gdx.pay.OfferType
import com.badlogic.gdx.pay.PurchaseManagerConfig
import com.badlogic.gdx.pay.PurchaseObserver
import com.badlogic.gdx.pay.Transaction
import com.lorrolix.common.LorroLixCallback
import service.BillingService
import app.util.Logger
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * A null activity is rejected in init with IllegalArgumentException, and init dereferences every
 * entry of offers with !!, so the list must hold no nulls.
 */
class GoogleBillingService(activity: Activity?, offers: ArrayList<Offer?>) : BillingService,
    PurchasesUpdatedListener {
    /**
     * Only one purchase callback is held at a time; every result path in PurchaseEventHandler
     * invokes it if set and then sets it to null, so a second result for the same flow reaches
     * nobody.
     */
    var pendingCallback: LorroLixCallback? =
        null
    val activity: Activity?
    var billingClient: BillingClient? = null
    var initializing: Boolean = false
    var purchaseObserver: PurchaseEventHandler? = null
    var purchaseConfig: PurchaseManagerConfig? = null
    /**
     * Set to true by notifyInstalled so that handleInstall fires once per setup; it is reset to
     * false in init and in dispose.
     */
    var setupFinished: Boolean = false
    val pendingPurchases: ConcurrentHashMap<String?, Any?> =
        ConcurrentHashMap<String?, Any?>()
    /**
     * Keyed by the store product id and read by startPurchase; an id with no entry here fails as
     * an invalid item.
     */
    val productDetails = HashMap<String?, ProductDetails?>()
    /**
     * Filled by processPurchase with subscription product ids, without duplicates, and cleared on
     * dispose.
     */
    val ownedSubscriptions: ArrayList<String?> = ArrayList<String?>()
    val inAppOffers: ArrayList<Offer?> = ArrayList<Offer?>()
    /**
     * Filled once in init by offer type: SUBSCRIPTION offers go here and every other type goes to
     * inAppOffers.
     */
    val subscriptionOffers: ArrayList<Offer?> = ArrayList<Offer?>()


    init {
        Logger.log("GoogleBillingService() - init,offers=" + offers)
        this.activity = activity
        if (this.activity == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        } else {
            // Passing this class as the listener makes the client deliver every purchase result to
            // onPurchasesUpdated.
            this.billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
            val config: PurchaseManagerConfig = PurchaseManagerConfig()
            var i: Int = 0
            val n: Int = offers.size
            while (i < n) {
                // Each offer is also registered in the PurchaseManagerConfig, which
                // onPurchasesUpdated and processPurchase later query by product id.
                val offer: Offer? = offers.get(i) as Offer?
                config.addOffer(offer!!)
                if (offer.getType() == OfferType.SUBSCRIPTION) {
                    this.subscriptionOffers.add(offer)
                } else {
                    this.inAppOffers.add(offer)
                }
                i++
            }

            this.purchaseObserver = PurchaseEventHandler()
            this.purchaseConfig = config
            Logger.log("GoogleBillingService() - startSetup(),config=" + this.purchaseConfig)
            // setupFinished is cleared before connecting so that the first notifyInstalled after
            // this connection reaches handleInstall; the connection result goes to
            // BillingConnectionListener together with a SetupCallback for this service.
            this.setupFinished = false
            val handler: SetupCallback = SetupCallback(this)
            this.billingClient!!.startConnection(BillingConnectionListener(this, handler))
        }
    }

    fun fetchOfferDetails(runnable: Runnable?, offerType: String?, offers: List<*>) {
        val prefix: String = "fetchOfferDetails"
        Gdx.app.log("BubbleWings", "$prefix() - skuList=$offers,offerType=$offerType")
        // With no offers there is nothing to query, so setup is reported as installed at once
        // instead of waiting for product details.
        if (offers.isEmpty()) {
            Gdx.app.log("BubbleWings", "No skus configured")
            notifyInstalled()
        } else {
            val productList: ArrayList<QueryProductDetailsParams.Product?> =
                ArrayList<QueryProductDetailsParams.Product?>()
            val iterator: Iterator<*> = offers.iterator()
            while (iterator.hasNext()) {
                val offer: Offer = iterator.next() as Offer
                val productBuilder: QueryProductDetailsParams.Product.Builder =
                    QueryProductDetailsParams.Product.newBuilder()
                // The store-specific id for "GooglePlay" is the product id sent to Play. Every
                // product in one query gets the same offerType, so in-app and subscription offers
                // need separate calls.
                productBuilder.setProductId(offer.getIdentifierForStore("GooglePlay"))
                productBuilder.setProductType(offerType)
                productList.add(productBuilder.build())
            }

            val paramsBuilder: QueryProductDetailsParams.Builder = QueryProductDetailsParams.newBuilder()
            paramsBuilder.setProductList(productList)
            val params: QueryProductDetailsParams = paramsBuilder.build()
            Gdx.app.debug("BubbleWings", "QueryProductDetailsParams: $params")
            // The result arrives asynchronously in ProductDetailsListener, which also receives
            // runnable.
            this.billingClient!!.queryProductDetailsAsync(params, ProductDetailsListener(this, runnable))
        }
    }

    fun launchPurchaseFlow(productId: String?, callback: LorroLixCallback?) {
        // This logs the callback left over from any earlier flow, because it runs before the new
        // callback replaces it.
        Logger.log("launchPurchaseFlow() - sku=$productId,callback=$pendingCallback")
        this.pendingCallback = callback
        this.startPurchase(productId)
    }

    /**
     * Always returns false; purchase results come back through onPurchasesUpdated rather than
     * through an activity result.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Any?): Boolean {
        return false
    }

    override fun dispose() {
        Logger.log("GoogleBillingService() - dispose()")
        // Once the observer is dropped, a later onPurchasesUpdated ignores every result, because
        // it returns early on a null observer.
        if (this.purchaseObserver != null) {
            this.purchaseObserver = null
            this.purchaseConfig = null
            Gdx.app.log("BubbleWings", "disposed observer and config")
        }

        val client: BillingClient? = this.billingClient
        if (client != null) {
            // endConnection is called only on a ready client; a client that is not ready stays in
            // billingClient.
            if (client.isReady()) {
                this.billingClient!!.endConnection()
                this.billingClient = null
            }
        }
        this.setupFinished = false
        this.ownedSubscriptions.clear()
    }

    fun startPurchase(productId: String?) {
        // A product id without queried details, including null, is reported to the observer as
        // InvalidItemException, which answers pendingCallback with a failure.
        val skuDetails: ProductDetails? = this.productDetails[productId] as ProductDetails?
        if (skuDetails == null) {
            this.purchaseObserver!!.handlePurchaseError(InvalidItemException(productId))
        } else {
            val client: BillingClient? = this.billingClient
            val productDetailsList: MutableList<BillingFlowParams.ProductDetailsParams?>
            // "inapp" products need no offer token; any other type is handled as a subscription,
            // and its flow needs the token of one of its offers.
            if (skuDetails.getProductType() == "inapp") {
                val builder: BillingFlowParams.ProductDetailsParams.Builder =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                builder.setProductDetails(skuDetails)

                productDetailsList = Collections.singletonList(builder.build())
            } else {
                var offerToken: String? = null

                val offerDetailsList: List<*>? = skuDetails.getSubscriptionOfferDetails()
                if (offerDetailsList != null && offerDetailsList.size > 0) {
                    // Only the token of offer 0 is used, so for a product that lists offers A and
                    // B the flow is always launched with A.
                    offerToken = (offerDetailsList.get(0) as ProductDetails.SubscriptionOfferDetails).getOfferToken()
                } else {
                    // With no offers the token stays null, and the flow below is still launched
                    // with it.
                    Gdx.app.error(
                        "BubbleWings",
                        "subscriptionOfferDetails are empty for product: $skuDetails"
                    )
                }

                val builder: BillingFlowParams.ProductDetailsParams.Builder =
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                builder.setProductDetails(skuDetails)
                builder.setOfferToken(offerToken)

                productDetailsList = Collections.singletonList(builder.build())
            }

            val flowBuilder: BillingFlowParams.Builder = BillingFlowParams.newBuilder()
            flowBuilder.setProductDetailsParamsList(ArrayList<BillingFlowParams.ProductDetailsParams?>(productDetailsList))
            val flowParams: BillingFlowParams = flowBuilder.build()
            // The flow shows the purchase screen over activity; its outcome arrives through
            // onPurchasesUpdated, and the value returned here is not read.
            client!!.launchBillingFlow(this.activity, flowParams)
        }
    }


    /**
     * Results are dropped while the observer is null, which is the case after dispose.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.getResponseCode()
        val observer: PurchaseObserver? = this.purchaseObserver
        if (observer != null) {
            // Response code 0 with a purchase list is the success path. Codes 1, 7 and 4 go to the
            // cancel, already-owned and invalid-item handlers, and every other code becomes a
            // GdxPayException.
            if (responseCode == 0 && purchases != null) {
                val validPurchases = ArrayList<Purchase?>(purchases.size)

                for (p in purchases) {
                    // a pending purchase is not handed on yet
                    if (p.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                        // Only the first product of a purchase becomes the transaction identifier,
                        // so a purchase covering several products is reported under that one id.
                        val productId = p.getProducts()[0] as String
                        val transaction = Transaction()
                        transaction.setIdentifier(productId)
                        // An empty order id is stored as null, so processPurchase then passes null
                        // as the callback data.
                        transaction.setOrderId(p.getOrderId()?.takeIf { it.isNotEmpty() })
                        transaction.setRequestId(p.getPurchaseToken())
                        transaction.setStoreName("GooglePlay")
                        transaction.setPurchaseTime(Date(p.getPurchaseTime()))
                        transaction.setPurchaseText("Purchased: $productId")
                        transaction.setReversalTime(null)
                        transaction.setReversalText(null)
                        transaction.setTransactionData(p.getOriginalJson())
                        transaction.setTransactionDataSignature(p.getSignature())
                        // handlePurchase runs before the consume or acknowledge call, so the
                        // callback reports success even if that later call fails.
                        this.purchaseObserver!!.handlePurchase(transaction)
                        // A product id that is not in purchaseConfig is still handed on, but it is
                        // neither consumed nor acknowledged.
                        val offer = purchaseConfig!!.getOffer(productId)
                        if (offer != null) {
                            when (offer.type) {
                                OfferType.CONSUMABLE -> {
                                    val client: BillingClient? = this.billingClient
                                    val purchaseToken: String? = p.getPurchaseToken()
                                    if (purchaseToken == null) {
                                        throw IllegalArgumentException("Purchase token must be set")
                                    }
                                    val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
                                    // Consuming lets the same consumable be bought again; the
                                    // result of the consume call is ignored.
                                    client!!.consumeAsync(consumeParams) { _, _ -> }
                                }
                                OfferType.SUBSCRIPTION, OfferType.ENTITLEMENT -> {
                                    // Subscriptions and entitlements are acknowledged only while
                                    // isAcknowledged is false, so an already acknowledged purchase
                                    // triggers no second call.
                                    val ackNeeded = !p.isAcknowledged()
                                    if (ackNeeded) {
                                        val client: BillingClient? = this.billingClient
                                        val purchaseToken: String? = p.getPurchaseToken()
                                        if (purchaseToken == null) {
                                            throw IllegalArgumentException("Purchase token must be set")
                                        }
                                        val ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                                        client!!.acknowledgePurchase(ackParams) { _ -> }
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            } else if (responseCode == 1) {
                observer.handlePurchaseCanceled()
            } else if (responseCode == 7) {
                observer.handlePurchaseError(ItemAlreadyOwnedException())
            } else if (responseCode == 4) {
                observer.handlePurchaseError(InvalidItemException())
            } else {
                Gdx.app.error("BubbleWings", "onPurchasesUpdated failed with responseCode $responseCode")
                // Any code not matched above is passed on as a failure that carries the code, e.g.
                // code 2 gives "onPurchasesUpdated failed with responseCode 2".
                this.purchaseObserver!!.handlePurchaseError(GdxPayException("onPurchasesUpdated failed with responseCode $responseCode"))
            }
        }
    }

    fun notifyInstalled() {
        // The flag makes repeated calls harmless, because only the first call after setup reaches
        // handleInstall.
        if (!this.setupFinished) {
            this.setupFinished = true
            this.purchaseObserver!!.handleInstall()
        }
    }


    /**
     * An inner class, so it can read and clear the outer pendingCallback, ownedSubscriptions and
     * purchaseConfig.
     */
    inner class PurchaseEventHandler() : PurchaseObserver {
        override fun handleInstall() {
            Logger.log("handleInstall()")
        }

        override fun handleInstallError(e: Throwable?) {
            Logger.log("handleInstallError() - e=" + e!!.message)
        }

        override fun handleRestore(transactions: Array<Transaction?>?) {
            Logger.log("handleRestore() - transactions=" + transactions)
            // Every restored transaction goes through processPurchase with restore set to true.
            // Because processPurchase clears pendingCallback, only the first of them reaches a
            // pending callback.
            if (transactions != null && transactions.size > 0) {
                for (transaction: Transaction? in transactions) {
                    this.processPurchase(transaction!!, true)
                }
            }
        }

        override fun handleRestoreError(e: Throwable?) {
            Logger.error("handleRestoreError() - e=" + e!!.message)
        }

        override fun handlePurchase(transaction: Transaction?) {
            Logger.log("handlePurchase() - ,transaction=" + transaction)
            this.processPurchase(transaction!!, false)
        }

        override fun handlePurchaseError(e: Throwable?) {
            Logger.log("handlePurchaseError,e=" + e!!.message)

            val result: LorroLixCallback.CallbackData = LorroLixCallback.CallbackData()
            result.result = false
            // The message joins the fixed prefix and the exception message, e.g. an exception
            // message "x" gives "Purchase Failure.error=x".
            result.msg = "Purchase Failure." + "error=" + e.message
            if (pendingCallback != null) {
                pendingCallback!!.callback(result)
            }
            pendingCallback = null
        }

        override fun handlePurchaseCanceled() {
            Logger.log("handlePurchaseCanceled")

            val result: LorroLixCallback.CallbackData = LorroLixCallback.CallbackData()
            result.result = false
            result.msg = "Purchase Canceled"
            if (pendingCallback != null) {
                pendingCallback!!.callback(result)
            }
            pendingCallback = null
        }

        /**
         * Shared by live purchases and restores: it records subscription ownership, then reports
         * success with the order id as data. The restore flag changes only the log line.
         */
        fun processPurchase(transaction: Transaction, restore: Boolean) {
            Logger.log("handlePurchase() - ,transaction=$transaction,fromRestore=$restore")

            val offer: Offer? = purchaseConfig!!.getOffer(transaction.getIdentifier())
            // Only SUBSCRIPTION offers are tracked here; ENTITLEMENT and consumable purchases
            // leave ownedSubscriptions unchanged.
            if (offer != null && offer.getType() === OfferType.SUBSCRIPTION) {
                if (!ownedSubscriptions.contains(transaction.getIdentifier())) {
                    ownedSubscriptions.add(transaction.getIdentifier())
                }
            }

            val result: LorroLixCallback.CallbackData = LorroLixCallback.CallbackData()
            result.result = true
            result.msg = "Purchase success."
            result.data = transaction.getOrderId()
            if (pendingCallback != null) {
                pendingCallback!!.callback(result)
            }
            pendingCallback = null
        }
    }
}
