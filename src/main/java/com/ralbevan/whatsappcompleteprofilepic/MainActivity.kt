package com.ralbevan.whatsappcompleteprofilepic

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevan.whatsappcompleteprofilepic.ads.AdaptiveBannerLoader
import com.ralbevan.whatsappcompleteprofilepic.databinding.ActivityMainBinding
import com.ralbevan.whatsappcompleteprofilepic.databinding.RateRequestLayoutBinding
import com.ralbevan.whatsappcompleteprofilepic.extensions.addFragment
import com.ralbevan.whatsappcompleteprofilepic.extensions.getColorFromAttr
import com.ralbevan.whatsappcompleteprofilepic.extensions.setFragmentReason
import com.ralbevan.whatsappcompleteprofilepic.fragments.ContentsFragment
import com.ralbevan.whatsappcompleteprofilepic.fragments.FragmentsReasons
import com.ralbevan.whatsappcompleteprofilepic.fragments.MainFragment
import com.ralbevan.whatsappcompleteprofilepic.optionsItems.OptionsItemsClickListener
import com.ralbevan.whatsappcompleteprofilepic.optionsItems.OptionsMenuActions
import com.ralbevan.whatsappcompleteprofilepic.rateRequest.CriteriaMeasure
import com.ralbevan.whatsappcompleteprofilepic.userPrefs.GeneralPrefs
import com.ralbevan.whatsappcompleteprofilepic.utils.IMAGE_URI_INTENT_KEY
import com.ralbevan.whatsappcompleteprofilepic.utils.MAIN_FRAGMENT_RESULT_KEY
import com.ralbevan.whatsappcompleteprofilepic.utils.MAIN_FRAGMENT_RESULT_REQUEST_KEY

class MainActivity : AppCompatActivity() {

    private fun log(msg: () -> String) {
        myDebugLog("ma_act", msg)
    }


    private lateinit var fbAnalytics: FirebaseAnalytics
    private lateinit var binding: ActivityMainBinding

    internal val generalPrefs: GeneralPrefs by lazy {
        GeneralPrefs(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        log {
            "created"
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fbAnalytics = FirebaseAnalytics.getInstance(this)

        initAdmob()

        setSupportActionBar(binding.includedToolbar.myToolbar)

        setFragmentListener()

        addFragment(binding.fragmentFrame.id, MainFragment(), allowGettingBack = false)

        updateAppLaunchesCount()

        setupRateAppRequest()
    }


    private fun setupRateAppRequest() {

        val launchesCount = generalPrefs.appLaunchesCount

        log {
            "launches count till now $launchesCount, is should rate: ${generalPrefs.shouldRate}"
        }

        // True on launches 1, 5, 9 and so on, since the count is raised before this runs; the
        // result is only logged and not used to decide visibility.
        val canBeShown = (launchesCount % 4 == 1)

        log {
            "launches met? $canBeShown"
        }

        // Only this criteria check decides whether the rate request is shown.
        val criteriaMet = CriteriaMeasure.isMet(this)

        log {
            "criteria met? $criteriaMet"
        }

        if (criteriaMet) {
            binding.rateRequestLayout.root.visibility = View.VISIBLE
            setupRateRequest(binding.rateRequestLayout)
        }

    }

    private fun hideRateLayout() {
        binding.rateRequestLayout.root.visibility = View.GONE
    }

    private fun setupRateRequest(rateRequestLayout: RateRequestLayoutBinding) {

        rateRequestLayout.positiveBtn.setOnClickListener {
            OptionsMenuActions(this).rateApp()
            hideRateLayout()
        }

        rateRequestLayout.negativeBtn.setOnClickListener {
            // Only the negative button clears shouldRate; the neutral button just hides the layout
            // for this launch.
            generalPrefs.shouldRate = false
            hideRateLayout()
        }

        rateRequestLayout.neutralBrn.setOnClickListener {
            hideRateLayout()
        }
    }

    // counts every app launch
    private fun updateAppLaunchesCount() {
        // Runs in onCreate, so a configuration change such as rotation also adds one to the count.
        GeneralPrefs(this).apply {
            this.appLaunchesCount += 1
        }
    }


    private fun initAdmob() {

        // The banner is loaded only after the SDK has finished initializing, from inside the
        // completion callback.
        MobileAds.initialize(this) { _ ->
            AdaptiveBannerLoader(this, binding.bannerFrame).load()
        }
    }

    private fun setFragmentListener() {
        supportFragmentManager.setFragmentResultListener(
            MAIN_FRAGMENT_RESULT_REQUEST_KEY,
            this
        ) { _, b ->
            b.getString(MAIN_FRAGMENT_RESULT_KEY, null)?.let { uri ->
                addContentsFragment(uri, FragmentsReasons.REASON_CROP)

                // The rate request is hidden once the user moves on to the contents screen.
                hideRateLayout()
            }
        }
    }

    /**
     * Opens the contents screen without an image URI, with REASON_USE_IMAGE; a picked image uses
     * REASON_CROP.
     */
    fun startFragmentToUseImage() {
        addContentsFragment(reason = FragmentsReasons.REASON_USE_IMAGE)
    }


    // reason is stored in the fragment arguments for ContentsFragment
    private fun addContentsFragment(imageUriString: String? = null, reason: Int) {
        val bundle = Bundle()
        imageUriString?.let { uri ->
            bundle.putString(IMAGE_URI_INTENT_KEY, uri)
        }
        bundle.setFragmentReason(reason)

        val contentFragment = ContentsFragment.newInstance().apply {
            arguments = bundle
        }
        // Existing views are removed from the container before the contents fragment is added to
        // it.
        binding.fragmentFrame.removeAllViews()

        addFragment(
            binding.fragmentFrame.id,
            contentFragment
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.options_menu, menu)

        val myTextColor = getColorFromAttr(R.attr.toolbar_text_color)

        // Each menu title is turned into a span so it takes the toolbar text colour from the theme
        // attribute.
        if (menu != null)
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                SpannableString(item.title.toString()).apply {
                    setSpan(ForegroundColorSpan(myTextColor), 0, length, 0)
                    item.title = this
                }

            }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The lambda falls back to the default handling for items that OptionsItemsClickListener
        // does not handle.
        return OptionsItemsClickListener(this).doAction(item) {
            super.onOptionsItemSelected(item)
        }
    }
}
