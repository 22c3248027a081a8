package com.ralbevan.whatsappcompleteprofilepic.extensions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.ralbevan.whatsappcompleteprofilepic.utils.FRAGMENT_REASON_KEY

/**
 * This key must match the one ContentsFragment reads in getReason.
 */
fun Bundle.setFragmentReason(reason: Int) {
    putInt(FRAGMENT_REASON_KEY, reason)
}

/**
 * Removes any fragment already under this tag so that only one dialog with the tag stays in the
 * manager.
 */
fun showMyDialog(tag: String, activity: AppCompatActivity, dialog: DialogFragment) {
    val fm = activity.supportFragmentManager

    val fragmentTransaction = fm.beginTransaction()
    val prev = fm.findFragmentByTag(tag)
    if (prev != null) {
        fragmentTransaction.remove(prev)
    }

    fragmentTransaction.addToBackStack(null)
    dialog.show(fragmentTransaction, tag)
}
