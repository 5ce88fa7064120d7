/*
 * Holds the code, state and optional scope taken from a success redirect.
 */
package com.syrofen.wiz_third_parties_integration.alexa

data class AlexaAuthResponse(
    val code: String,
    val state: String,
    val scope: String? = null
)
