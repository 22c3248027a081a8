package com.ralbevan.whatsappcompleteprofilepic.userPrefs

import android.content.Context
import android.content.SharedPreferences

class GeneralPrefs(context: Context) {
    companion object {
        private const val RATE_REQUEST_KEY = "RATE_REQUEST_KEY"
        private const val APP_LAUNCHES_COUNT_KEY = "APP_LAUNCHES_COUNT_KEY"

        private const val id = "gene_pre"
    }

    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(
            id,
            Context.MODE_PRIVATE
        )

    /**
     * Defaults to true, so a fresh install asks for a rating until something stores false.
     */
    var shouldRate: Boolean
        get() = sharedPrefs.getBoolean(RATE_REQUEST_KEY, true)
        set(value) = sharedPrefs.edit().putBoolean(RATE_REQUEST_KEY, value).apply()

    /**
     * Reads 0 before the first write; incrementing is left to callers, with no overflow guard.
     */
    var appLaunchesCount: Int
        get() = sharedPrefs.getInt(APP_LAUNCHES_COUNT_KEY, 0)
        set(value) = sharedPrefs.edit().putInt(APP_LAUNCHES_COUNT_KEY, value).apply()
}
