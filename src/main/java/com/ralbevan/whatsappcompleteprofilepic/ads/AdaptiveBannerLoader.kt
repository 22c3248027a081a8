package com.ralbevan.whatsappcompleteprofilepic.ads

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog

/**
 * Loads one banner into the given frame, which stays as it is until an ad loads and is then made
 * visible.
 */
class AdaptiveBannerLoader(private val activity: AppCompatActivity, private val bannerFrame: FrameLayout) {
    //functions

    private fun log(msg: () -> String) {
        myDebugLog("ad_ba_loa", msg)
    }

    fun load() {

        // Each call adds a new AdView to the frame, so calling load twice stacks two banners.
        val topAdView = AdView(activity)
        bannerFrame.addView(topAdView)

        topAdView.adUnitId = AdsIds.BANNER_MAIN_ID
        // The size is computed from the frame width, so it depends on when load is called relative
        // to layout.
        topAdView.adSize = getAdSize()

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad in the background.
        topAdView.loadAd(adRequest)

        topAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                log { "ad loaded" }
                // Only a successful load shows the frame; on failure it keeps whatever visibility
                // it already had.
                bannerFrame.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                log { "ad failed to load $adError" }

            }
        }
    }

    /**
     * Adaptive banners take width in dp, so pixels are divided by density: 1080 px at density 2.75
     * gives 392 dp.
     */
    private fun getAdSize(): AdSize {
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If the activity has no display, the metrics keep their defaults.
            activity.display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        val density = displayMetrics.density
        // Fall back to the screen width when the frame has not been laid out yet
        var bannerWidth = bannerFrame.width.toFloat()
        if (bannerWidth == 0f) {
            bannerWidth = displayMetrics.widthPixels.toFloat()
        }
        val adWidth = (bannerWidth / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }
}
