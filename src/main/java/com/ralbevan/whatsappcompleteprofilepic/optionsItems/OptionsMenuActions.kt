package com.ralbevan.whatsappcompleteprofilepic.optionsItems

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import com.ralbevan.whatsappcompleteprofilepic.AboutDialog
import com.ralbevan.whatsappcompleteprofilepic.BuildConfig
import com.ralbevan.whatsappcompleteprofilepic.R
import com.ralbevan.whatsappcompleteprofilepic.extensions.showMyDialog
import com.ralbevan.whatsappcompleteprofilepic.extensions.toast

/**
 * Each action starts an activity from the given context; showAboutDialog does nothing unless that
 * context is an AppCompatActivity.
 */
class OptionsMenuActions(private val context: Context) {

    fun shareApp() {
        val appName = context.getString(R.string.app_name)
        var msg = context.getString(R.string.share_body_msg) + "\n\n"
        // The shared text is the body message, a blank line, then the store link built from the
        // package name.
        msg += getAppLink() + "\n"
        val shareIntent = createShareIntent(msg, appName)
        val title = context.getString(R.string.share_by)
        val chooser = Intent.createChooser(shareIntent, title)
        context.startActivity(chooser)
    }

    private fun getAppLink(): String {
        val link_pre = context.getString(R.string.app_link_prefix)
        return link_pre + context.packageName
    }

    private fun createShareIntent(msg: String, title: String): Intent {

        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        // NEW_TASK lets the intent start from a non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        return intent
    }

    /**
     * Tries the market: scheme first; with no app to handle it, falls back to the web link from
     * getAppLink.
     */
    fun rateApp() {
        try {
            val appId = context.packageName
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appId")
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (anfe: ActivityNotFoundException) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(getAppLink())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The fallback start is not guarded, so it can still throw ActivityNotFoundException
            // if nothing opens the link.
            context.startActivity(intent)

        }
    }

    fun contactUs() {
        val appName = context.getString(R.string.app_name)
        val versionName = BuildConfig.VERSION_NAME
        val apiLevel = Build.VERSION.SDK_INT.toString()
        // Subject string is formatted with app name, version name and API level, in that order, to
        // match its placeholders.
        val text = context.getString(
            R.string.contact_us_email_subject,
            appName,
            versionName,
            apiLevel
        )
        val email = context.getString(R.string.contact_email)
        val intent = Intent(Intent.ACTION_SENDTO)
        // A bare mailto: URI with SENDTO narrows the chooser to email apps; the recipient comes
        // from EXTRA_EMAIL.
        intent.data = Uri.parse("mailto:")
        val emailsTo = arrayOf(email)
        intent.putExtra(Intent.EXTRA_EMAIL, emailsTo)
        intent.putExtra(Intent.EXTRA_SUBJECT, text)

        try {
            context.startActivity(
                Intent.createChooser(
                    intent, context.getString(R.string.send_mail)
                )
            )

        } catch (e: ActivityNotFoundException) {
            context.toast(R.string.no_email_apps)
        }

    }

    fun showAboutDialog() {

        if (context is AppCompatActivity) {
            val dialog =
                AboutDialog.newInstance()
            showMyDialog(AboutDialog.TAG, context, dialog)
        }
    }

    fun openPPLink() {
        val url = "https://policy.example/home"
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }


}
