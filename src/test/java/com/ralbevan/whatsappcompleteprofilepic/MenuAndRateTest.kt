package com.ralbevan.whatsappcompleteprofilepic

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.AdView
import com.ralbevan.whatsappcompleteprofilepic.ads.AdsIds
import com.ralbevan.whatsappcompleteprofilepic.optionsItems.OptionsItemsClickListener
import com.ralbevan.whatsappcompleteprofilepic.rateRequest.CriteriaMeasure
import com.ralbevan.whatsappcompleteprofilepic.userPrefs.GeneralPrefs
import com.ralbevan.whatsappcompleteprofilepic.utils.MAIN_FRAGMENT_RESULT_KEY
import com.ralbevan.whatsappcompleteprofilepic.utils.MAIN_FRAGMENT_RESULT_REQUEST_KEY
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/** The intent that a chooser with this title offers. */
internal fun Intent.chosen(title: String): Intent {
    assertEquals(Intent.ACTION_CHOOSER, action)
    assertEquals(title, getCharSequenceExtra(Intent.EXTRA_TITLE))
    return getParcelableExtra(Intent.EXTRA_INTENT)!!
}

@RunWith(RobolectricTestRunner::class)
class MenuAndRateTest {

    /**
     * Both the About notice and the menu item are expected to open exactly this URL.
     */
    private val policyUrl = "https://policy.example/home"

    private fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Gives the next started activity, or null when the item starts none.
     */
    private fun MainActivity.select(id: Int): Intent? {
        shadowOf(this).clickMenuItem(id)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    private fun MainActivity.webLinkOnly() {
        // With this on, startActivity reaches only intents the package manager resolves. Only the
        // web link gets a resolver here, so the market link fails.
        shadowOf(application).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_link_prefix) + packageName))
        shadowOf(packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
    }

    private fun MainActivity.rateRequest() = findViewById<View>(R.id.rate_request_layout)

    /**
     * Presets the stored count. Starting the app then adds one launch.
     */
    private fun launchAfter(launches: Int, shouldRate: Boolean = true): MainActivity {
        GeneralPrefs(RuntimeEnvironment.getApplication()).apply {
            appLaunchesCount = launches
            this.shouldRate = shouldRate
        }
        return startApp()
    }

    private fun shownAfter(launches: Int) = launchAfter(launches).also {
        assertEquals(View.VISIBLE, it.rateRequest().visibility)
    }

    @Test
    fun optionsMenuShowsItsFiveItemsInTheToolbarTextColour() {
        val activity = startApp()
        val menu = activity.findViewById<Toolbar>(R.id.includedToolbar).menu
        val textColor = ContextCompat.getColor(activity, R.color.toolbar_text)
        // Each item's title must carry exactly one colour span.
        assertEquals(5, menu.size())
        for (i in 0 until menu.size()) {
            val title = menu.getItem(i).title as Spanned
            assertEquals(textColor, title.getSpans(0, title.length, ForegroundColorSpan::class.java).single().foregroundColor)
        }
    }

    @Test
    fun aboutShowsTheAppAndItsNoticeOpensThePolicy() {
        val activity = startApp()
        activity.select(R.id.options_about)
        val view = (activity.supportFragmentManager.findFragmentByTag(AboutDialog.TAG) as DialogFragment).requireView()
        assertNotNull(view.findViewById<ImageView>(R.id.app_icon).drawable)
        assertEquals(activity.getString(R.string.app_name), view.findViewById<TextView>(R.id.app_name).text)
        assertEquals(activity.getString(R.string.company_name), view.findViewById<TextView>(R.id.company_name).text)
        assertEquals(BuildConfig.VERSION_NAME, view.findViewById<TextView>(R.id.version_text).text)

        val notice = view.findViewById<TextView>(R.id.privacy_policy_notice)
        assertEquals(activity.getString(R.string.options_privacy_policy), notice.text.toString())
        (notice.text as Spanned).getSpans(0, notice.length(), ClickableSpan::class.java).single().onClick(notice)
        assertEquals(policyUrl, shadowOf(activity).nextStartedActivity.dataString)

        // Choosing About again must not stack a second dialog.
        activity.select(R.id.options_about)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == AboutDialog.TAG })
    }

    @Test
    fun shareAppSendsTheMessageAndTheStoreLink() {
        val activity = startApp()
        val send = activity.select(R.id.options_share_app)!!.chosen(activity.getString(R.string.share_by))
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT))
        val link = activity.getString(R.string.app_link_prefix) + activity.packageName
        // The body is the message, a blank line, the store link and a trailing newline.
        assertEquals(activity.getString(R.string.share_body_msg) + "\n\n" + link + "\n", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateOpensTheMarketOrWithoutOneTheWebLink() {
        val activity = startApp()
        assertEquals("market://details?id=${activity.packageName}", activity.select(R.id.options_rate_app)!!.dataString)

        activity.webLinkOnly()
        val web = activity.select(R.id.options_rate_app)!!
        assertEquals(activity.getString(R.string.app_link_prefix) + activity.packageName, web.dataString)
    }

    @Test
    fun contactUsMailsTheAppDetailsOrToastsWithoutAMailApp() {
        val activity = startApp()
        val mail = activity.select(R.id.options_contact_us)!!.chosen(activity.getString(R.string.send_mail))
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf(activity.getString(R.string.contact_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val text = activity.getString(R.string.contact_us_email_subject, activity.getString(R.string.app_name), BuildConfig.VERSION_NAME, Build.VERSION.SDK_INT.toString())
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // No app now resolves the mail chooser, so a toast appears instead.
        shadowOf(activity.application).checkActivities(true)
        activity.select(R.id.options_contact_us)
        assertEquals(activity.getString(R.string.no_email_apps), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun privacyPolicyOpensThePolicyPage() {
        val activity = startApp()
        val view = activity.select(R.id.options_privacy_policy)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(policyUrl, view.dataString)
    }

    @Test
    fun unknownMenuItemsGoToTheSuperclassHandler() {
        val activity = startApp()
        var handedOn = false
        // An id with no action is handed to the lambda, and doAction returns what the lambda
        // returns.
        val consumed = OptionsItemsClickListener(activity).doAction(RoboMenuItem(12345)) { handedOn = true; false }
        assertTrue(handedOn)
        assertFalse(consumed)
        handedOn = false
        // A known item is consumed without calling the lambda.
        assertTrue(OptionsItemsClickListener(activity).doAction(RoboMenuItem(R.id.options_privacy_policy)) { handedOn = true; false })
        assertFalse(handedOn)
    }

    @Test
    fun rateRequestShowsOnEveryFourthLaunchAndEachAnswerHidesIt() {
        // Each start counts its launch before the check. Presets 3, 7, 11 and 15 reach 4, 8, 12
        // and 16 and show the request; 2 reaches only 3.
        val notYet = launchAfter(2)
        assertEquals(View.GONE, notYet.rateRequest().visibility)
        assertEquals(3, GeneralPrefs(notYet).appLaunchesCount)

        val rated = shownAfter(3)
        rated.findViewById<View>(R.id.positiveBtn).performClick()
        assertEquals("market://details?id=${rated.packageName}", shadowOf(rated).nextStartedActivity.dataString)
        assertEquals(View.GONE, rated.rateRequest().visibility)

        val later = shownAfter(7)
        // Asking later hides the request but keeps shouldRate, so it comes back.
        later.findViewById<View>(R.id.neutralBrn).performClick()
        assertEquals(View.GONE, later.rateRequest().visibility)
        assertTrue(GeneralPrefs(later).shouldRate)

        val picking = shownAfter(11)
        // A picked picture hides the request.
        picking.supportFragmentManager.setFragmentResult(
            MAIN_FRAGMENT_RESULT_REQUEST_KEY, Bundle().apply { putString(MAIN_FRAGMENT_RESULT_KEY, "content://pictures/p.png") }
        )
        assertEquals(View.GONE, picking.rateRequest().visibility)

        val declined = shownAfter(15)
        declined.findViewById<View>(R.id.negativeBtn).performClick()
        assertEquals(View.GONE, declined.rateRequest().visibility)
        assertFalse(GeneralPrefs(declined).shouldRate)
        // After declining, even count 20, a multiple of four, stays hidden.
        assertEquals(View.GONE, launchAfter(19, shouldRate = false).rateRequest().visibility)
    }

    @Test
    fun criteriaPassOnMultiplesOfFourOnlyWhileTheUserMayBeAsked() {
        val prefs = GeneralPrefs(RuntimeEnvironment.getApplication())
        val passing = (0..9).filter { prefs.appLaunchesCount = it; CriteriaMeasure.isMet(RuntimeEnvironment.getApplication()) }
        // 0 passes too, as a multiple of four.
        assertEquals(listOf(0, 4, 8), passing)
        prefs.shouldRate = false
        assertTrue((0..9).none { prefs.appLaunchesCount = it; CriteriaMeasure.isMet(RuntimeEnvironment.getApplication()) })
    }

    @Test
    fun bannerPutsOneAdaptiveAdInTheFrameAndShowsItOnceLoaded() {
        val activity = startApp()
        val frame = activity.findViewById<FrameLayout>(R.id.bannerFrame)
        val ad = frame.getChildAt(0) as AdView
        assertEquals(1, frame.childCount)
        assertEquals(AdsIds.BANNER_MAIN_ID, ad.adUnitId)
        val metrics = activity.resources.displayMetrics
        // The adaptive width is the screen width in dp. For example, 1080 px at density 2.625
        // gives 411.
        assertEquals((metrics.widthPixels / metrics.density).toInt(), ad.adSize!!.width)
        assertEquals(View.VISIBLE, frame.visibility)
    }
}
