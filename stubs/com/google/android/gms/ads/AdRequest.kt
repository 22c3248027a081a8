package com.google.android.gms.ads

/**
 * Stand-in for the Google Mobile Ads request (an ad service, not served here): carries nothing.
 */
class AdRequest private constructor() {

    /**
     * Takes no options, unlike the library's builder.
     */
    class Builder {
        fun build() = AdRequest()
    }
}
