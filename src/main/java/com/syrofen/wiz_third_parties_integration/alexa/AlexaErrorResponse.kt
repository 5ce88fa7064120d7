/*
 * Holds the error, its description and the state taken from an error redirect.
 */
package com.syrofen.wiz_third_parties_integration.alexa

data class AlexaErrorResponse(
    val error: String,
    val errorDescription: String,
    val state: String
)
