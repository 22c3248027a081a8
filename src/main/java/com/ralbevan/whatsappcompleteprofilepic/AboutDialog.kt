package com.ralbevan.whatsappcompleteprofilepic

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ralbevan.whatsappcompleteprofilepic.optionsItems.OptionsMenuActions

/**
 * Dialog showing the app name, a version label and a tappable privacy policy notice.
 */
class AboutDialog: DialogFragment()
{
    companion object
    {
        fun newInstance(): AboutDialog
        {
            return AboutDialog()
        }

        const val TAG = "about_dia"
    }

    private fun openPPLink()
    {
        // context is null once the fragment is detached, so a late tap on the link then does
        // nothing.
        context?.let { context ->
            OptionsMenuActions(context).openPPLink()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the platform dialog frame, so the about_dialog_style theme and
        // layout supply all of the look.
        setStyle(STYLE_NO_FRAME, R.style.about_dialog_style)
    }

    private class PPLinkClickableSpan(private val openPPLinkFun: () -> Unit): ClickableSpan()
    {
        override fun onClick(widget: View)
        {
            openPPLinkFun.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.about_dialog_layout, container, false)

        setupPrivacyPolicyLink(view)

        val versionTextView = view.findViewById<TextView>(R.id.version_text)
        val appNameTextView = view.findViewById<TextView>(R.id.app_name)

        appNameTextView.text = getString(R.string.app_name)
        versionTextView.text = BuildConfig.VERSION_NAME

        return view
    }

    private fun setupPrivacyPolicyLink(view: View)
    {
        val ppTextView = view.findViewById<TextView>(R.id.privacy_policy_notice)

        val text = getString(R.string.options_privacy_policy)

        val spannableString = SpannableString(text).apply {
            // The span covers the whole string, from 0 to text.length, so every character of the
            // notice opens the link.
            setSpan(PPLinkClickableSpan{ openPPLink() }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        ppTextView.text = spannableString
        // Without LinkMovementMethod the TextView never sends touches to the ClickableSpan, and
        // the tap would do nothing.
        ppTextView.movementMethod = LinkMovementMethod.getInstance()
    }
}
