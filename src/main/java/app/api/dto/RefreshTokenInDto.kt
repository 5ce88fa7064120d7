/*
 * Receives a token response that Gson parses from access_token, refresh_token and expires_in.
 * Private setters mean only deserialization fills the fields, and equals and hashCode compare all
 * three values.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName

class RefreshTokenInDto {

    @get:JvmName("getAccessToken")
    @SerializedName("access_token") lateinit var accessToken: String
        private set

    @get:JvmName("getRefreshToken")
    @SerializedName("refresh_token") lateinit var refreshToken: String
        private set

    /**
     * Stays 0 when the JSON lacks expires_in. The two lateinit strings instead stay unset, which
     * makes toString, equals and hashCode throw.
     */
    @get:JvmName("getExpiresIn")
    @SerializedName("expires_in") var expiresIn: Long = 0L
        private set

    override fun toString(): String {
        return "RefreshTokenInDto(accessToken=$accessToken, refreshToken=$refreshToken, expiresIn=$expiresIn)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefreshTokenInDto) return false
        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresIn != other.expiresIn) return false
        return true
    }

    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresIn.hashCode()
        return result
    }
}
