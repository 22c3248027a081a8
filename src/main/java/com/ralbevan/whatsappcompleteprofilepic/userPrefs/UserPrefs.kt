package com.ralbevan.whatsappcompleteprofilepic.userPrefs

import android.content.Context
import android.content.SharedPreferences

class UserPrefs(context: Context) {

    companion object {
        /**
         * Must stay a string Color.parseColor accepts, since createSquaredBitmap parses whatever
         * is saved here.
         */
        const val DEFAULT_COLOR_BLACK = "#000000"
        private const val pref_name = "use_prefs"
        private const val USED_BG_COLOR_KEY = "USED_BG_COLOR_KEY"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(
        pref_name, Context.MODE_PRIVATE
    )

    /**
     * The value is not checked here; a string Color.parseColor rejects will throw later in
     * createSquaredBitmap.
     */
    fun saveColor(colorHex: String) {
        prefs.edit().putString(USED_BG_COLOR_KEY, colorHex).apply()
    }

    fun getSavedColor(): String {
        return prefs.getString(USED_BG_COLOR_KEY, DEFAULT_COLOR_BLACK) ?: DEFAULT_COLOR_BLACK
    }

}
