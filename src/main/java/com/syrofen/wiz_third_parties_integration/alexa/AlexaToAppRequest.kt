/*
 * Holds the five single-valued query parameters read from an accepted request link.
 */
package com.syrofen.wiz_third_parties_integration.alexa

data class AlexaToAppRequest(
    val redirectUri: String,
    val state: String,
    val scope: String,
    val clientId: String,
    val responseType: String
)
