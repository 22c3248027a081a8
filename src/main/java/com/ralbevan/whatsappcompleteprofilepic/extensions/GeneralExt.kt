package com.ralbevan.whatsappcompleteprofilepic.extensions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

/**
 * This key must match the one ContentsFragment reads in getReason.
 */
fun Bundle.setFragmentReason(reason: Int) {
    val key = "FRAGMENT_REASON_KEY"
    putInt(key, reason)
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
