package com.ralbevan.whatsappcompleteprofilepic.rateRequest

import android.content.Context
import com.ralbevan.whatsappcompleteprofilepic.userPrefs.GeneralPrefs

object CriteriaMeasure {

    fun isMet(context: Context): Boolean {

        val prefs = GeneralPrefs(context)

        val numberOfLaunch = prefs.appLaunchesCount

        // True on every fourth launch count, e.g. 4, 8, 12, and only while shouldRate is set; a
        // count of 0 also passes.
        return (numberOfLaunch % 4 == 0) && prefs.shouldRate

    }

}
