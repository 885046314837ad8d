/*
 * Runs as the callback for a billing connection result. A failed connection goes straight to
 * reportFailure, while a successful one starts the purchase flow for the loaded product. The offer
 * token must already be present in productDetailsState, and the launch result is checked with the
 * same processBillingResult used for connection results.
 */
package com.selvitix.viewmodels

import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingFlowParams

class BillingFlowLauncher(
    private val viewModel: PurchaseViewModel,
    private val activity: FragmentActivity
) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let {
            viewModel.reportFailure(it)
        } ?: run {
            val offerToken = viewModel.productDetailsState.value
                ?.valueOrNull()
                ?.offerToken
            // A null state, or one whose valueOrNull yields no token, stops the launch and is
            // reported as a product load failure.
            if (offerToken == null) {
                viewModel.reportFailure(viewModel.ProductLoadFailureException())
                return
            }
            val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(viewModel.productDetails)
                .setOfferToken(offerToken)
                .build()
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParams))
                .build()
            // A finishing activity skips the launch without reporting anything.
            if (!activity.isFinishing) {
                val billingResult = viewModel.billingClient.launchBillingFlow(activity, flowParams)
                viewModel.processBillingResult(billingResult).exceptionOrNull()?.let {
                    viewModel.reportFailure(it)
                }
            }
        }
    }
}
