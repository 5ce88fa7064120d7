/*
 * Contract that turns a Uri into either an integration request or an integration response.
 */
package com.syrofen.wiz_third_parties_integration;

import android.net.Uri;

public interface AppLinkHandler {

    IntegrationRequest getIntegrationRequest(Uri uri);

    IntegrationResponse getIntegrationResponse(Uri uri);
}
