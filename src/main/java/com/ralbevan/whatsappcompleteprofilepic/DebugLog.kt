package com.ralbevan.whatsappcompleteprofilepic

import android.util.Log

/**
 * Writes msg to the Android log under tag in debug builds only; msg is not evaluated otherwise.
 */
fun myDebugLog(tag: String, msg: () -> String) {
    // The lambda runs only inside the check, so release builds never build the message.
    if (BuildConfig.DEBUG) Log.d(tag, msg())
}
