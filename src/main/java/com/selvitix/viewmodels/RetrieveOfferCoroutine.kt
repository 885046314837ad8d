/*
 * Queries product details with the model's billing client, stores the first product and posts Idle
 * with its first subscription offer; a failed processBillingResult posts Failed instead, and
 * success with no products posts nothing.
 */
package com.selvitix.viewmodels

import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.selvitix.utils2.UiState

suspend fun retrieveOfferCoroutine(model: PurchaseViewModel, productParams: QueryProductDetailsParams) {
    val prodDetailsResult = model.billingClient.queryProductDetails(productParams)

    val result = model.processBillingResult(prodDetailsResult.billingResult)
    if (result.isSuccess) {
        prodDetailsResult.productDetailsList?.let {
            it.firstOrNull()?.let { productDetails ->
                model.productDetails = productDetails
                // run accepts a null receiver, so a product with no subscription offers posts
                // Idle(null).
                productDetails.subscriptionOfferDetails?.firstOrNull().run {
                    model.productDetailsState.postValue(UiState.Idle(this))
                }
            }
        }
    }

    result.exceptionOrNull()?.let {
        model.productDetailsState.postValue(UiState.Failed(it))
    }
}
