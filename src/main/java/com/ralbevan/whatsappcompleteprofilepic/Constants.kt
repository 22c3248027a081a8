package com.ralbevan.whatsappcompleteprofilepic

/**
 * Request key under which fragment results are exchanged through the FragmentManager.
 */
const val FRAGMENT_RESULT_REQUEST_KEY = "FRAGMENT_RESULT_REQUEST_KEY"
