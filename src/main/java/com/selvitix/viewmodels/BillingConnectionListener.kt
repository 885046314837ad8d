/*
 * Reports the outcome of connecting the view model's billing client through resultCallback, and on
 * each disconnect reconnects with this same listener after a growing delay. The retry count lives
 * in a shared Ref.IntRef, so it carries across attempts; once it reaches 3, a
 * ServiceDisconnectedException is reported instead of reconnecting.
 */
package com.selvitix.viewmodels

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BillingConnectionListener(
    private val resultCallback: (Result<Unit>) -> Unit,
    private val viewModel: PurchaseViewModel,
    private val retryCounter: Ref.IntRef
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val result = viewModel.processBillingResult(billingResult)
        resultCallback(result)
    }

    override fun onBillingServiceDisconnected() {
        val count = retryCounter.element
        if (count >= 3) {
            resultCallback(Result.failure(viewModel.ServiceDisconnectedException()))
            return
        }
        // Incremented before the delay is computed, so the three retries wait 1000, 2000 and 4000
        // ms.
        retryCounter.element++
        viewModel.backgroundScope.launch {
            // Exponential backoff before reconnecting
            val backoffMillis = 500L * 2f.pow(retryCounter.element).toLong()
            delay(backoffMillis)
            viewModel.billingClient.startConnection(this@BillingConnectionListener)
        }
    }
}
