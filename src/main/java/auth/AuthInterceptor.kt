/*
 * Passes each request down the chain unchanged and returns whatever response the rest of the chain
 * produces.
 */
package auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request on as it is: the bearer token is added by network.auth.TokenAuthenticator
 * when the server answers 401.
 */
class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
