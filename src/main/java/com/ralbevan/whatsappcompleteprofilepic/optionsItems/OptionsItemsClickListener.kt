package com.ralbevan.whatsappcompleteprofilepic.optionsItems

import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.ralbevan.whatsappcompleteprofilepic.R
import com.ralbevan.whatsappcompleteprofilepic.myDebugLog

/**
 * Maps options-menu item ids to the actions in OptionsMenuActions; ids not handled here go back to
 * the caller's superclass handler.
 */
class OptionsItemsClickListener(private val activity: AppCompatActivity) {

    private fun log(msg:()->String) {
        myDebugLog("op_c_l", msg)
    }

    /**
     * Returns true when the item was consumed, otherwise whatever superCall reports for it.
     */
    fun doAction(item: MenuItem, superCall: (MenuItem)->Boolean) : Boolean {

        // A new OptionsMenuActions is built on every click, so it keeps no state between menu
        // selections.
        val actions = OptionsMenuActions(activity)

        return when (item.itemId) {
            R.id.options_about -> {
                actions.showAboutDialog()
                true
            }
            R.id.options_share_app -> {
                actions.shareApp()
                true
            }
            R.id.options_rate_app -> {
                actions.rateApp()
                true
            }
            R.id.options_contact_us -> {
                actions.contactUs()
                true
            }
            R.id.options_privacy_policy -> {
                actions.openPPLink()
                true
            }

            else -> superCall(item)
        }

    }

}
