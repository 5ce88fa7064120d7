/*
 * Turns incoming app-link URIs into typed Alexa request or response objects, and returns null
 * whenever a URI doesn't fit. getIntegrationRequest accepts only the listed hosts, needs all five
 * request parameters, and wraps them in an AlexaToAppRequest. getIntegrationResponse accepts only
 * APP_TO_APP_HOST. It builds a success object when code and state are present, or an error object
 * only when the keys are exactly error, error_description and state. Both methods reject a query
 * if any key has anything other than one value.
 */
package com.syrofen.wiz_third_parties_integration.alexa

import android.net.Uri
import com.syrofen.wiz_third_parties_integration.AppLinkHandler
import com.syrofen.wiz_third_parties_integration.IntegrationRequest
import com.syrofen.wiz_third_parties_integration.IntegrationResponse
import com.syrofen.wiz_third_parties_integration.splitQuery

class AlexaAppToAppResponseHandler : AppLinkHandler {
    companion object {
        val APP_TO_APP_REQUEST_REQUIRED_PARAMETERS = setOf(
            "redirect_uri", "client_id", "scope", "response_type", "state"
        )
        val SUPPORTED_ALEXA_TO_APP_HOST = setOf("alexa-to-app.example", "alexa-to-app.dev.example")

        const val APP_TO_APP_HOST = "apptoapp.example"
        val AUTH_RESPONSE_REQUIRED_PARAMETERS = setOf("code", "state")
        val ERROR_RESPONSE_REQUIRED_PARAMETERS = setOf("error", "error_description", "state")
    }

    override fun getIntegrationRequest(incomingUrl: Uri): IntegrationRequest? {
        // The host has to equal one of the supported entries exactly, so a subdomain or other host
        // is rejected.
        if (!SUPPORTED_ALEXA_TO_APP_HOST.contains(incomingUrl.host)) return null
        val params = incomingUrl.splitQuery()

        if (!params.keys.containsAll(APP_TO_APP_REQUEST_REQUIRED_PARAMETERS)) return null
        // This applies to every key, including extra ones outside the required set, so a repeated
        // key such as state given twice rejects the whole URI.
        if (!params.all { it.value.singleOrNull() != null }) return null

        val redirectUri = params["redirect_uri"]?.singleOrNull() ?: return null
        val state = params["state"]?.singleOrNull() ?: return null
        val clientId = params["client_id"]?.singleOrNull() ?: return null
        val responseType = params["response_type"]?.singleOrNull() ?: return null
        val scope = params["scope"]?.singleOrNull() ?: return null

        return IntegrationRequest(
            incomingUrl, AlexaToAppRequest(redirectUri, state, scope, clientId, responseType)
        )
    }

    override fun getIntegrationResponse(incomingUri: Uri): IntegrationResponse? {
        if (incomingUri.host != APP_TO_APP_HOST) return null

        val queryParams = incomingUri.splitQuery()

        // This branch is checked first, so a query with code and state counts as success even if
        // it also has error; extra keys such as scope are allowed.
        if (queryParams.keys.containsAll(AUTH_RESPONSE_REQUIRED_PARAMETERS)) {
            if (!queryParams.all { it.value.singleOrNull() != null }) return null

            val code = queryParams["code"]?.singleOrNull() ?: return null
            val state = queryParams["state"]?.singleOrNull() ?: return null
            // scope is optional and stays null when it is absent or repeated.
            val scope = queryParams["scope"]?.singleOrNull()
            return IntegrationResponse(
                incomingUri, alexaAuthResponse = AlexaAuthResponse(code, state, scope)
            )
        } else if (queryParams.keys == ERROR_RESPONSE_REQUIRED_PARAMETERS) {
            // This branch is reached only when the key set equals the error set exactly, so any
            // extra or missing key falls through to null.
            if (!queryParams.all { it.value.singleOrNull() != null }) return null

            val state = queryParams["state"]?.singleOrNull() ?: return null
            val error = queryParams["error"]?.singleOrNull() ?: return null
            val errorDescription = queryParams["error_description"]?.singleOrNull() ?: return null

            return IntegrationResponse(
                incomingUri, alexaErrorResponse = AlexaErrorResponse(error, errorDescription, state)
            )
        }

        return null
    }
}
