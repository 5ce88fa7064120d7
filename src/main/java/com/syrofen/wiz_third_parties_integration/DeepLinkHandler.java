/*
 * Contract for handling an incoming Intent. verifyFingerprint returns a boolean computed from the
 * activity and PackageManager, and may throw package-lookup, digest-algorithm or certificate
 * errors. Two getters extract an integration request or response from the Intent.
 */
package com.syrofen.wiz_third_parties_integration;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.security.cert.CertificateEncodingException;

public interface DeepLinkHandler {
    boolean verifyFingerprint(Activity activity, PackageManager packageManager) throws PackageManager.NameNotFoundException, NoSuchAlgorithmException, CertificateException, CertificateEncodingException;

    IntegrationRequest getIntegrationRequest(Intent intent);

    IntegrationResponse getIntegrationResponse(Intent intent);
}
