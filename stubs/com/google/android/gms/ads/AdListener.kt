package com.google.android.gms.ads

/**
 * Stand-in for the Google Mobile Ads listener (an ad service, not served here): AdView calls it.
 */
abstract class AdListener {

    /**
     * The library's listener also has callbacks such as onAdClicked.
     */
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
