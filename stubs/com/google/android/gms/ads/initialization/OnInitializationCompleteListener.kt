// Stand-in for Google Mobile Ads: the initialization callback and its status.
package com.google.android.gms.ads.initialization

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}

fun interface InitializationStatus {
    fun getAdapterStatusMap(): Map<String, Any>
}
