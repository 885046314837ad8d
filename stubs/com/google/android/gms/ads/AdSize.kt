// Stand-in for Google Mobile Ads: the banner sizes the campground page asks for.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val LARGE_BANNER = AdSize(320, 100)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
