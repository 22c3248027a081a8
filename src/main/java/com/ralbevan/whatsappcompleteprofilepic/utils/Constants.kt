package com.ralbevan.whatsappcompleteprofilepic.utils

const val MAIN_FRAGMENT_RESULT_KEY = "MAIN_FRAGMENT_RESULT_KEY"
const val MAIN_FRAGMENT_RESULT_REQUEST_KEY= "MAIN_FRAGMENT_RESULT_REQUEST_KEY"

const val FRAGMENT_REASON_KEY = "FRAGMENT_REASON_KEY"
/**
 * Used as a file name, not only as a map key.
 */
const val CACHED_BITMAP_FILE_NAME = "CACHED_BITMAP_FILE_NAME"
const val IMAGE_URI_INTENT_KEY = "IMAGE_URI_INTENT_KEY"
