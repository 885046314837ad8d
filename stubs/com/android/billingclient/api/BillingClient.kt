// Stand-in for Play Billing (com.android.billingclient.api, billing + billing-ktx): Play billing is a service
// that can't be had here. It answers unpaid: the connection and the details of the asked SUBS products come
// back OK, but a billing flow never completes a purchase (BILLING_UNAVAILABLE). Only the members the app calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3; const val SERVICE_DISCONNECTED = -1; const val OK = 0; const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2; const val BILLING_UNAVAILABLE = 3; const val DEVELOPER_ERROR = 5; const val ITEM_ALREADY_OWNED = 7
    }

    object ProductType { const val SUBS = "subs" }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        /**
         * The build accepts a missing listener and does not require enablePendingPurchases. The
         * library's build throws IllegalArgumentException in both of these cases.
         */
        fun build() = BillingClient(listener)
    }

    private val main = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    /** The flow opens; its outcome reaches the listener: no purchase, unless a test has set [purchaseForTests]. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val purchase = purchaseForTests
        main.post {
            if (purchase == null) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Play billing is not available"), null)
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK, ""), listOf(purchase))
        }
        return BillingResult(BillingResponseCode.OK, "")
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context) = Builder()

        /** Null in the app. Only a test sets it, to have billing flows return that purchase. */
        @JvmStatic var purchaseForTests: Purchase? = null
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class BillingResult(val responseCode: Int, val debugMessage: String)

class Purchase(val purchaseState: Int, val products: List<String>, val purchaseToken: String, val orderId: String) {
    object PurchaseState { const val UNSPECIFIED_STATE = 0; const val PURCHASED = 1; const val PENDING = 2 }
}

class ProductDetails internal constructor(val productId: String, val name: String, val subscriptionOfferDetails: List<SubscriptionOfferDetails>?) {
    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase internal constructor(val priceAmountMicros: Long, val billingPeriod: String) {
        /**
         * This stub formats the price itself, as dollars to two places in the default locale:
         * 29_990_000 micros gives "$29.99". Play returns a price string already formatted in the
         * user's currency.
         */
        val formattedPrice: String get() = "$%.2f".format(priceAmountMicros / 1_000_000.0)
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""; private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
    class Builder internal constructor() {
        private var list = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build() = QueryProductDetailsParams(list)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails?, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null; private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(details, token)
        }
        companion object { @JvmStatic fun newBuilder() = Builder() }
    }
    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun build() = BillingFlowParams(list)
    }
    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

/** billing-ktx: the SUBS products asked for, each with one yearly offer. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams) = ProductDetailsResult(
    BillingResult(BillingClient.BillingResponseCode.OK, ""),
    params.productList.filter { it.productType == BillingClient.ProductType.SUBS }.map {
        // Every SUBS product comes back with the fixed name "Pro", the offer token "offer-" plus
        // its id, and 29.99 per year. The library returns the data set for each product in Play.
        ProductDetails(it.productId, "Pro", listOf(ProductDetails.SubscriptionOfferDetails("offer-${it.productId}",
            ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(29_990_000L, "P1Y"))))))
    })
