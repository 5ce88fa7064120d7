/*
 * Holds a result read from a link: the link itself, an Alexa authorization response or an Alexa
 * error response, each optional and null by default.
 */
package com.syrofen.wiz_third_parties_integration

import android.net.Uri

import com.syrofen.wiz_third_parties_integration.alexa.AlexaAuthResponse
import com.syrofen.wiz_third_parties_integration.alexa.AlexaErrorResponse

data class IntegrationResponse(val url: Uri? = null,
                               val alexaAuthResponse: AlexaAuthResponse? = null,
                               val alexaErrorResponse: AlexaErrorResponse? = null)
