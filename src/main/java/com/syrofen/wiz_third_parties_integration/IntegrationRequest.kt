/*
 * Carries one integration request to Dart: a link, an Alexa-to-app request or a Google App Flip
 * request, each optional and null by default.
 */
package com.syrofen.wiz_third_parties_integration

import android.net.Uri

import com.syrofen.wiz_third_parties_integration.alexa.AlexaToAppRequest
import com.syrofen.wiz_third_parties_integration.google_home.GoogleAppFlipRequest

data class IntegrationRequest(val url: Uri? = null,
                              val alexaToAppRequest: AlexaToAppRequest? = null,
                              val googleAppFlipRequest: GoogleAppFlipRequest? = null)
