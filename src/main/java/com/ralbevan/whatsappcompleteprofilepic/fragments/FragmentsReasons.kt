package com.ralbevan.whatsappcompleteprofilepic.fragments

/**
 * Values stored under the fragment reason key to choose the action ContentsFragment runs.
 */
object FragmentsReasons {
    const val REASON_CROP = 1
    const val REASON_USE_IMAGE = 2
}
