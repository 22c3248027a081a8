package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the Google Mobile Ads SDK entry point (an ad service, not served here): nothing is
 * contacted; initialize calls the listener back on the main looper, with no mediation adapters.
 */
object MobileAds {

    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete(adapterStatus: Map<String, String>)
    }

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(emptyMap()) }
    }
}
