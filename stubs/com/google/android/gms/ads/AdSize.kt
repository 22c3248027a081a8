package com.google.android.gms.ads

import android.content.Context

/**
 * Stand-in for the Google Mobile Ads banner size (an ad service, not served here): a width and a
 * height in dp.
 */
class AdSize(val width: Int, val height: Int) {

    companion object {
        /**
         * The given width, and a height of a seventh of the screen height, kept between 50 and 90.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val screenHeight = context.resources.configuration.screenHeightDp
            return AdSize(width, (screenHeight / 7).coerceIn(50, 90))
        }
    }
}
