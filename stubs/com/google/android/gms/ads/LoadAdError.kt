package com.google.android.gms.ads

/**
 * Stand-in for the Google Mobile Ads load error (an ad service, not served here); the stand-in
 * AdView never fails, so nothing makes one.
 */
class LoadAdError(private val message: String) {

    override fun toString() = message
}
