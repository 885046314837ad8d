// Stand-in for Google Mobile Ads' banner view: a plain empty view that keeps its settings and
// the last request; it loads and shows nothing.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize

class AdManagerAdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adSizes: Array<out AdSize> = emptyArray()
        private set
    var lastRequest: AdManagerAdRequest? = null
        private set

    fun setAdSizes(vararg sizes: AdSize) { adSizes = sizes }
    fun loadAd(request: AdManagerAdRequest) { lastRequest = request }
    fun destroy() { lastRequest = null }
}
