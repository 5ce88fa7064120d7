/*
 * Posts the refresh token and client credentials as a form-encoded body. The parsed answer comes
 * wrapped in Response, so a rejected refresh arrives as a non-success status, not an exception.
 */
package app.api

import app.api.dto.RefreshTokenInDto
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The OAuth2 token call, relative to "<baseUrl>/oauth/v2/".
 */
interface TokenApi {
    @FormUrlEncoded
    @POST("token")
    suspend fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
    ): Response<RefreshTokenInDto>
}
