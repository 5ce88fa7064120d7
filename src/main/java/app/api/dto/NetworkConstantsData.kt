/*
 * Holds connection settings that Gson fills from JSON under the given keys: a base URL, client id,
 * client secret and scope. Private setters mean the values only arrive through deserialization,
 * and equals, hashCode and toString read all four fields.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName

class NetworkConstantsData {

    @get:JvmName("getBaseUrl")
    @SerializedName("baseUrl") lateinit var baseUrl: String
        private set

    @get:JvmName("getClientId")
    @SerializedName("clientId") lateinit var clientId: String
        private set

    @get:JvmName("getClientSecret")
    @SerializedName("clientSecret") lateinit var clientSecret: String
        private set

    /**
     * Scope has no public getter, so it only takes part in toString, equals and hashCode.
     */
    @SerializedName("scope") private lateinit var scope: String

    override fun toString(): String {
        return "NetworkConstantsData(baseUrl=$baseUrl, clientId=$clientId, clientSecret=$clientSecret, scope=$scope)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkConstantsData) return false
        if (baseUrl != other.baseUrl) return false
        if (clientId != other.clientId) return false
        if (clientSecret != other.clientSecret) return false
        if (scope != other.scope) return false
        return true
    }

    override fun hashCode(): Int {
        // Each lateinit field must already be set, or reading it here throws
        // UninitializedPropertyAccessException. The same holds for toString and equals when the
        // JSON lacked a key.
        var result = baseUrl.hashCode()
        result = 31 * result + clientId.hashCode()
        result = 31 * result + clientSecret.hashCode()
        result = 31 * result + scope.hashCode()
        return result
    }
}
