package com.google.firebase.analytics

import android.content.Context

/**
 * Stand-in for Firebase Analytics (an analytics service, not served here): one instance that
 * records and sends nothing.
 */
class FirebaseAnalytics private constructor() {

    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * Ignores context, unlike Firebase.
         */
        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
