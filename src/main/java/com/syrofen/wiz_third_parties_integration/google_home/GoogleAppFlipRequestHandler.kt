/*
 * Implements the deep-link contract for Google App Flip. getIntegrationRequest reads the redirect
 * URI, client id and first scope from the launching intent into an IntegrationRequest.
 * verifyFingerprint separately checks the given activity's package name and certificate digest
 * against fixed expected values. The two methods share no state.
 */
package com.syrofen.wiz_third_parties_integration.google_home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.syrofen.wiz_third_parties_integration.DeepLinkHandler
import com.syrofen.wiz_third_parties_integration.IntegrationRequest
import com.syrofen.wiz_third_parties_integration.IntegrationResponse
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

class GoogleAppFlipRequestHandler: DeepLinkHandler {
    companion object{
        /**
         * Uppercase, colon-separated hex, in the same form that verifyFingerprint builds, so a
         * plain string comparison is enough.
         */
        private const val EXPECTED_FINGERPRINT =
            "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB:83"
        private const val EXPECTED_PACKAGE = "com.google.android.googlequicksearchbox"
        private const val ALGORITHM = "SHA-256"

        /**
         * Formats one byte as two uppercase hex digits; %X treats a negative Byte as unsigned, so
         * -1 gives "FF" and 10 gives "0A".
         */
        private fun formatHexByte(byte: Byte): CharSequence {
            return String.format("%02X",byte)
        }
    }

    /**
     * All three extras are required: each elvis `return null` leaves the whole function, so no
     * partial request is built. SCOPE keeps only its first element, and an empty array also
     * returns null.
     */
    override fun getIntegrationRequest(intent: Intent): IntegrationRequest? {
        return IntegrationRequest(
            googleAppFlipRequest = GoogleAppFlipRequest(
                redirectUri = intent.getStringExtra("REDIRECT_URI") ?: return null ,
                clientId = intent.getStringExtra("CLIENT_ID") ?: return null,
                scope = intent.getStringArrayExtra("SCOPE")?.firstOrNull() ?: return null
            )
        )
    }

    override fun getIntegrationResponse(intent: Intent): IntegrationResponse {
        TODO()
    }

    @SuppressLint("PackageManagerGetSignatures")
    override fun verifyFingerprint(activity: Activity?, packageManager: PackageManager): Boolean {
        if(activity == null ) return false

        // A null package name skips this block and ends at the final false.
        activity.packageName?.let { packageName ->
            //Ensures that the app's package name matches the expected package name:
            if (EXPECTED_PACKAGE != packageName) {
                return false
            }

            //Compare the fingerprint of the public certificate with the expected fingerprint.
            packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                .signatures?.let { signatures ->
                    val cf = CertificateFactory.getInstance("X509")
                    // Decodes the first signature's bytes as an X.509 certificate.
                    val inputStream = ByteArrayInputStream(signatures[0].toByteArray())
                    val cert = cf.generateCertificate(inputStream) as X509Certificate
                    // Hashes the DER-encoded certificate; for example, digest bytes [0x0A, 0xFF]
                    // become "0A:FF".
                    val hexString = MessageDigest.getInstance(ALGORITHM)
                        .digest(cert.encoded)
                        .joinToString(separator = ":", transform = ::formatHexByte)

                    return EXPECTED_FINGERPRINT == hexString
                }

        }
        // Reached when the package name or the signatures array is null.
        return false
    }

}
