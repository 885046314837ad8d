/*
 * Runs one subscription purchase through the Play Billing library and publishes the outcome as
 * LiveData for the UI. At construction it connects the billing client and loads the subscription's
 * product details. The billing client reports purchase results to onPurchasesUpdated, which sorts
 * the response code in processBillingResult and then either sends a purchased item to
 * verifyPurchase or sends the failure to reportFailure. The inner exception classes carry
 * user-facing messages and analytics reasons, and constructing any of them posts
 * purchaseInProgress as false. Analytics payloads read productDetails, so they rely on a
 * successful product query having run first.
 */
package com.selvitix.viewmodels

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.selvitix.android.R
import com.selvitix.managers.AnalyticsManager
import app.repository.UserRepository
import com.selvitix.models.User
import com.selvitix.utils2.Logger2
import com.selvitix.utils2.UiState

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.CancellationException

class PurchaseViewModel(
    private val app: Application,
    private val repository: UserRepository,
) : ViewModel(), PurchasesUpdatedListener {
    /**
     * Reset to false on cancel, on construction of any PurchaseException, after successful
     * verification and when the user becomes null.
     */
    val purchaseInProgress = MutableLiveData(false)

    /**
     * Starts as Idle(null), becomes Idle(purchase) after verification and Failed(throwable) from
     * reportFailure, and returns to Idle(null) when the user becomes null.
     */
    val purchaseState = MutableLiveData<UiState<Purchase?>>(UiState.Idle(null))

    /**
     * Holds the first subscription offer of the first returned product; Loading while a query
     * runs, Failed when the connection or query fails.
     */
    val productDetailsState =
        MutableLiveData<UiState<ProductDetails.SubscriptionOfferDetails?>>(UiState.Idle(null))

    /**
     * Registering this view model as the listener sends purchase results to onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(app)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Shares viewModelScope's Job, so its coroutines are cancelled with the view model; they run
     * on IO, so LiveData is only posted from here.
     */
    val purchaseScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.IO)

    /**
     * Same Job on the Main dispatcher, so LiveData.value can be set directly inside it.
     */
    val backgroundScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Main)

    init {
        queryProductDetails()
        // Each time the user flow emits null, the purchase state and progress flag are cleared.
        repository.userFlow.onEach { user ->
            if (user == null) {
                purchaseInProgress.value = false
                purchaseState.value = UiState.Idle(null)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Recomputed on every read from the current offer; it is null while no offer is held.
     */
    val purchaseItems: List<ProductDetails.PricingPhase>?
        get() = productDetailsState.value?.valueOrNull()?.pricingPhases?.pricingPhaseList
    /**
     * Assigned only after a successful product query; reportFailure, the USER_CANCELED branch and
     * trial tracking read it.
     */
    lateinit var productDetails: ProductDetails

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase?>?
    ) {
        Logger2.log('d')

        // processBillingResult succeeds only for OK; every other code reaches onFailure as its
        // mapped exception.
        processBillingResult(billingResult).onSuccess {
            // Only the first entry is checked. A null list, or a first purchase not in PURCHASED
            // (for example PENDING), is reported as a generic PurchaseException.
            val mostRecentPurchase = purchases?.first()
            if (mostRecentPurchase == null ||
                mostRecentPurchase.purchaseState != Purchase.PurchaseState.PURCHASED
            ) {
                reportFailure(PurchaseException())
            } else {
                if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                    reportFailure(ItemAlreadyOwnedException())
                } else verifyPurchase(mostRecentPurchase)
            }
        }.onFailure {
            reportFailure(it)
        }
    }

    /**
     * Sets purchaseState.value, so it must run on the main thread. Cancellation and already-owned
     * are published as Failed but are not tracked as purchase failures.
     */
    fun reportFailure(throwable: Throwable) {
        purchaseState.value = UiState.Failed(throwable)

        if (throwable !is CancellationException && throwable !is ItemAlreadyOwnedException) {
            AnalyticsManager.trackEvent(
                event_name = R.string.track_event_purchase_failed,
                properties = AnalyticsManager.buildMembershipProperties(productDetails, purchaseItems).apply {
                    // PurchaseException supplies its failureReason; any other throwable is named
                    // by its class, so an IllegalStateException gives "IllegalStateException".
                    val reason = when {
                        throwable is PurchaseException -> throwable.failureReason
                        else -> throwable::class.java.simpleName
                    }
                    put(R.string.track_property_payment_failure_reason, reason.orEmpty())
                },
            )
        }
    }

    /**
     * Maps the response code to a Result and logs every non-OK code. For example, SERVICE_TIMEOUT
     * gives failure(ServiceTimeoutException). Unknown codes use debugMessage as both message and
     * reason, and a blank debugMessage falls back to the cant_complete_purchase string.
     */
    fun processBillingResult(billingResult: BillingResult): Result<Unit> {
        val exception: Throwable = when (billingResult.responseCode) {
            BillingResponseCode.OK -> return Result.success(Unit)
            // A cancel clears the progress flag and records an exit event, not a failure.
            BillingResponseCode.USER_CANCELED -> {
                purchaseInProgress.postValue(false)
                AnalyticsManager.trackEvent(
                    event_name = R.string.track_event_purchase_exited,
                    properties = AnalyticsManager.buildMembershipProperties(productDetails, purchaseItems),
                )
                // reportFailure recognises this type and skips failure tracking for it.
                CancellationException()
            }

            BillingResponseCode.SERVICE_TIMEOUT -> ServiceTimeoutException()

            BillingResponseCode.SERVICE_DISCONNECTED -> ServiceDisconnectedException()

            BillingResponseCode.SERVICE_UNAVAILABLE -> ServiceUnavailableException()

            BillingResponseCode.BILLING_UNAVAILABLE -> BillingUnavailableException()

            BillingResponseCode.ITEM_ALREADY_OWNED -> ItemAlreadyOwnedException()

            BillingResponseCode.DEVELOPER_ERROR -> DeveloperErrorException()

            else -> PurchaseException(
                userMessage = billingResult.debugMessage,
                failureReason = "An unknown error occurred: ${billingResult.debugMessage}",
            )
        }

        Logger2.log(
            'e',
            msg = "processBillingResult received error ${billingResult.responseCode}: ${billingResult.debugMessage}"
        )
        return Result.failure(exception)
    }

    /**
     * Posts Loading, then starts a billing connection whose listener gets the callback below, this
     * view model and a fresh retry counter. The callback sets value directly on failure, so it
     * must be invoked on the main thread.
     */
    fun queryProductDetails() {
        Logger2.log('d')
        productDetailsState.postValue(UiState.Loading(null, null))
        val onProductDetailsResponse: (Result<Unit>) -> Unit = { result ->
            result.onFailure { e ->
                productDetailsState.value = UiState.Failed(e)
            }
            result.onSuccess {
                val skuProList = listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(app.getString(R.string.roadpass_pro_sku))
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )

                val params = QueryProductDetailsParams.newBuilder().setProductList(skuProList).build()

                // Leverage queryProductDetails Kotlin extension function
                purchaseScope.launch {
                    // Suspending Kotlin extension from the billing library; it runs on
                    // purchaseScope's IO dispatcher, which is why the results below are posted.
                    val productDetailsResult = billingClient.queryProductDetails(params).productDetailsList

                    Logger2.log(msg = "[Dev] productDetailsResult = $productDetailsResult")

                    // A null or empty list becomes ProductLoadFailureException, whose constructor
                    // also posts purchaseInProgress as false.
                    if (productDetailsResult.isNullOrEmpty()) {
                        productDetailsState.postValue(UiState.Failed(ProductLoadFailureException()))
                    } else {
                        Logger2.log(
                            'd',
                            msg = "Received response: ${productDetailsResult.size} -> $productDetailsResult"
                        )
                        // Only one product id is requested, so only the first result is used.
                        productDetails = productDetailsResult.first()
                        productDetailsState.postValue(
                            UiState.Idle(
                                productDetailsResult.first()
                                    .subscriptionOfferDetails?.firstOrNull()
                            )
                        )
                    }
                }
            }
        }

        // Locking on the view model serialises connection starts from concurrent calls. Each call
        // gets its own retry counter.
        synchronized(this) {
            val retryCounter = Ref.IntRef()
            val billingConnectionListener = BillingConnectionListener(onProductDetailsResponse, this, retryCounter)
            billingClient.startConnection(billingConnectionListener)
        }
    }

    /**
     * Verifies the token through the repository on IO and then publishes on Main. Any exception
     * from verification becomes VerifyFailureException.
     */
    fun verifyPurchase(purchase: Purchase) {
        Logger2.log('d')
        backgroundScope.launch {
            runCatching {
                // Only the purchase's first product id is sent.
                withContext(Dispatchers.IO) { repository.verifyPurchase(
                    productId = purchase.products.first(),
                    purchaseToken = purchase.purchaseToken
                ) }
            }.onSuccess {
                Logger2.log('i', msg = "Google Play purchase token verified.")
                purchaseInProgress.value = false
                purchaseState.value = UiState.Idle(purchase)
                // A first pricing phase costing 0 micros is treated as a free trial and tracked.
                // Paid purchases are not tracked here.
                purchaseItems?.let { items ->
                    if (items.firstOrNull()?.priceAmountMicros == 0L) {
                        // This was a trial
                        AnalyticsManager.trackEvent(
                            R.string.track_event_trial_started,
                            properties = AnalyticsManager.buildMembershipProperties(productDetails, items).apply {
                                put(
                                    R.string.track_property_payment_provider,
                                    "Google Play",
                                )
                                put(
                                    R.string.track_property_payment_transaction_id,
                                    purchase.purchaseToken,
                                )
                                put(
                                    R.string.track_property_payment_order_id,
                                    purchase.orderId,
                                )
                                // Keeps the text before the first "..": "X..0" gives "X", and an
                                // id with no ".." is kept whole.
                                put(
                                    R.string.track_property_membership_subscription_id,
                                    purchase.orderId
                                        .split("..")
                                        .first(),
                                )

                                val period = items.first().billingPeriod

                                // billingPeriod is an ISO 8601 duration. The leading P and the
                                // unit letter are stripped and the number is scaled: "P7D" gives
                                // 7, "P1W" gives 7, "P1M" gives 30 and "P1Y" gives 365.
                                val trialPeriodDays = period.substring(1, period.length - 1).toInt() *
                                    when (period.last().uppercaseChar()) {
                                        'D' -> 1
                                        'W' -> 7
                                        'M' -> 30
                                        'Y' -> 365
                                        else -> 365
                                    }
                                put(R.string.track_property_membership_trial_period_days, trialPeriodDays)
                            },
                        )
                    }
                }
            }.onFailure { e ->
                Logger2.log('e', msg = "Purchase verification failed", throwable = e)
                // The failure is wrapped so the unverified purchase travels with it.
                reportFailure(VerifyFailureException(purchase))
            }
        }
    }

    /**
     * An inner class, so it can reach app and the LiveData. Its init runs on construction even if
     * the exception is never thrown. A blank userMessage falls back to cant_complete_purchase, and
     * failureReason defaults to userMessage.
     */
    open inner class PurchaseException(
        userMessage: String = "",
        val retryable: Boolean = false,
        val failureReason: String = userMessage,
    ) : Exception(userMessage.ifBlank { app.getString(R.string.cant_complete_purchase) }) {
        init {
            purchaseInProgress.postValue(false)
        }
    }

    /**
     * Marked retryable, like the unavailable, billing-unavailable, timeout and verification
     * failures.
     */
    inner class ServiceDisconnectedException : PurchaseException(
        userMessage = app.getString(R.string.network_failure),
        failureReason = "The app is not connected to the Play Store service " +
            "via the Google Play Billing Library (SERVICE_DISCONNECTED)",
        retryable = true,
    )

    inner class ServiceUnavailableException : PurchaseException(
        userMessage = app.getString(R.string.play_iab_unavailable),
        failureReason = "The service is currently unavailable (SERVICE_UNAVAILABLE)",
        retryable = true,
    )

    inner class BillingUnavailableException : PurchaseException(
        userMessage = app.getString(R.string.google_account_error),
        failureReason = "A user billing error occurred during processing (BILLING_UNAVAILABLE)",
        retryable = true,
    )

    inner class ServiceTimeoutException : PurchaseException(
        userMessage = app.getString(R.string.billing_timeout),
        failureReason = "The request has reached the maximum timeout before Google Play responds " +
            "(SERVICE_TIMEOUT)",
        retryable = true,
    )

    inner class ItemAlreadyOwnedException : PurchaseException(
        userMessage = app.getString(R.string.already_owned),
        failureReason = "The purchase failed because the item is already owned (ITEM_ALREADY_OWNED)",
    ) {
        /**
         * On construction it marks the latest replayed user as a subscriber and persists it. The
         * write runs in a new Default-dispatcher scope, not tied to the view model. Nothing is
         * written when no user has been replayed.
         */
        init {
            val user = repository.userFlow.replayCache.firstOrNull()
            if (user != null) {
                val subscriber = User.asSubscriber(user)
                CoroutineScope(Dispatchers.Default).launch {
                    repository.persistUser(subscriber, false)
                }
            }
        }
    }

    /**
     * Not retryable; the message is the same as the generic fallback.
     */
    inner class DeveloperErrorException : PurchaseException(
        userMessage = app.getString(R.string.cant_complete_purchase),
        failureReason = "Error resulting from incorrect usage of the API " +
            "(DEVELOPER_ERROR)",
    )

    inner class VerifyFailureException(val purchase: Purchase) : PurchaseException(
        userMessage = app.getString(R.string.cant_verify_purchase),
        failureReason = "Google Play purchase token couldn't be verified by the Acme backend " +
            "(VerifyFailure)",
        retryable = true,
    )

    /**
     * Not retryable; it is raised when the product query returns no details.
     */
    inner class ProductLoadFailureException : PurchaseException(
        userMessage = app.getString(R.string.product_detail_failure),
        failureReason = "Unable to load subscription details from Google Play " +
            "(ProductLoadFailure)",
    )
}
