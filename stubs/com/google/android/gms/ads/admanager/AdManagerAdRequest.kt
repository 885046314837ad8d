// Stand-in for Google Mobile Ads: an ad request with nothing in it.
package com.google.android.gms.ads.admanager

class AdManagerAdRequest private constructor() {
    class Builder {
        fun build() = AdManagerAdRequest()
    }
}
