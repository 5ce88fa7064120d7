/*
 * Supplies OkHttp with a retry request when a response demands authentication, using OAuth tokens
 * kept in a SessionStore. authenticate first reads the access token, refresh token and expiry; if
 * any of them is missing it gives up by returning null. An expired token is exchanged for new ones
 * at the refresh endpoint through a separate client, and the new tokens and expiry are written
 * back before the request is retried. Otherwise the stored access token is attached, at most once.
 */
package network.auth

import android.content.Context
import app.api.TokenApi
import app.api.dto.NetworkConstantsData
import app.storage.SessionStore
import com.google.gson.Gson
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import prefs.PreferenceStore
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TokenAuthenticator(
    val context: Context,
    val networkConstantsData: NetworkConstantsData,
) : Authenticator {
    override fun authenticate(
        route: Route?,
        response: Response
    ): Request? {
        val sessionStore = SessionStore(5)
        sessionStore.prefs = PreferenceStore(context.applicationContext, emptyMap())
        var authToken: String? = null
        var refreshToken: String? = null
        var expiryDate: String? = null
        // authenticate is synchronous, so runBlocking holds the calling OkHttp thread until the
        // store reads finish.
        runBlocking {
            authToken = sessionStore.get("accessToken")
            refreshToken = sessionStore.get("refreshToken")
            expiryDate = sessionStore.get("expiryDate")
        }
        // Copying the captured var into a val lets the compiler smart-cast it to String for
        // LocalDateTime.parse; a value that is not an ISO local date-time, as written below, makes
        // parse throw.
        val expiry = expiryDate
        if (authToken != null && refreshToken != null && expiry != null) {
            var request: Request?
            if (LocalDateTime.now().isAfter(LocalDateTime.parse(expiry))) {
                // the stored token has expired: fetch new tokens and store them
                request = runBlocking {
                    // This client has no authenticator, so a rejected refresh call returns its
                    // response instead of re-entering this method.
                    val basicRefreshClient = OkHttpClient
                        .Builder()
                        .addInterceptor(HttpLoggingInterceptor())
                        .build()
                    val refreshTokenRetrofit = Retrofit.Builder()
                        .client(basicRefreshClient)
                        .baseUrl(networkConstantsData.baseUrl + "/oauth/v2/")
                        .addConverterFactory(GsonConverterFactory.create(Gson()))
                        .build()
                    val tokenApi =
                        refreshTokenRetrofit.create(TokenApi::class.java)
                    val tokens = tokenApi.refreshToken(
                        grantType = "refresh_token",
                        refreshToken = refreshToken!!,
                        clientId = networkConstantsData.clientId,
                        clientSecret = networkConstantsData.clientSecret
                    )
                    val tokenResponse = tokens.body()
                    // A non-success status or an empty body leaves the stored tokens untouched and
                    // yields null.
                    if(tokens.isSuccessful && tokenResponse != null) {
                        sessionStore.put("accessToken", tokenResponse.accessToken)
                        sessionStore.put("refreshToken", tokenResponse.refreshToken)
                        // Expiry is stored as now plus expiresIn seconds in ISO form, e.g.
                        // 10:00:00 with 3600 gives 11:00:00, which the expiry check compares
                        // against the clock on the next call.
                        sessionStore.put(
                            "expiryDate",
                            LocalDateTime.now().plusSeconds(tokenResponse.expiresIn).toString()
                        )
                        // The retry copies the failed request and replaces its Authorization
                        // header with the new bearer token.
                        return@runBlocking response.request.newBuilder()
                            .header("Authorization", "Bearer ${tokenResponse.accessToken}")
                            .build()
                    } else {
                        // Returning null makes OkHttp stop retrying and hand the failed response
                        // to the caller.
                        return@runBlocking null
                    }
                }
            } else {
                // The token is not yet expired, so the request is retried with the stored token,
                // unless it already carried that token and the server rejected it.
                if (response.request.header("Authorization") == "Bearer $authToken") return null
                request = response.request.newBuilder()
                    .header("Authorization",  "Bearer $authToken")
                    .build()
            }
            return request
        }
        return null
    }
}
