package com.syrofen.wiz_third_parties_integration.google_home

/**
 * Redirect URI, client id and scope received with a Google App Flip request.
 */
data class GoogleAppFlipRequest(
    val redirectUri: String,
    val clientId: String,
    val scope: String
)
