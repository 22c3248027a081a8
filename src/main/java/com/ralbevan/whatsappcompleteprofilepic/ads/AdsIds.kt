package com.ralbevan.whatsappcompleteprofilepic.ads

/**
 * Ad unit ids used by the banner loader.
 */
object AdsIds {

    private const val PRODUCTION_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private const val TEST_BANNER = "ca-app-pub-3940256099942544/6300978111"

    /**
     * Every caller gets the production id.
     */
    val BANNER_MAIN_ID get() = PRODUCTION_BANNER
}
