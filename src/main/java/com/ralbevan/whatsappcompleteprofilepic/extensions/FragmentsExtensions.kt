package com.ralbevan.whatsappcompleteprofilepic.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Replaces whatever is in the container. With allowGettingBack, Back restores the previous
 * fragment. The commit is asynchronous.
 */
fun AppCompatActivity.addFragment(containerId: Int, fragment: Fragment, allowGettingBack: Boolean = true) {

    val fragmentManager = supportFragmentManager
    val fragmentTransaction = fragmentManager.beginTransaction()

    fragmentTransaction.replace(containerId, fragment)

    if(allowGettingBack) {
        fragmentTransaction.addToBackStack(null)//allow to open last fragment after switching to current one
    }

    fragmentTransaction.commit()
}
