package com.ralbevan.whatsappcompleteprofilepic

import android.os.Looper
import android.view.View
import com.ralbevan.whatsappcompleteprofilepic.userPrefs.GeneralPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsMainScreenAndCountsTheLaunch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
        assertTrue(activity.findViewById<View>(R.id.openCameraBtn).isShown)
        assertTrue(activity.findViewById<View>(R.id.openGalleyBtn).isShown)
        // A fresh test app starts at zero launches, so setup counts the first.
        assertEquals(1, GeneralPrefs(activity).appLaunchesCount)
    }
}
