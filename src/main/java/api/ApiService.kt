/*
 * Retrofit calls, each suspending until the answer arrives. With Response as the result, an HTTP
 * error status comes back as a Response rather than being thrown, while a network failure still
 * throws. Each path segment is filled from its @Path argument.
 */
package api

import app.api.dto.PilotDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The cloud API calls that widget taps make, relative to "<baseUrl>/api/v2/". Only the error body
 * of a response is read. The paths and verbs are not given in the code; these are plain REST forms.
 */
interface ApiService {
    @POST("devices/{id}/{mac}/pilot")
    suspend fun pilotDevice(@Path("id") id: Int, @Path("mac") mac: String, @Body body: PilotDto): Response<ResponseBody>

    @POST("groups/{id}/pilot")
    suspend fun pilotGroup(@Path("id") id: Int, @Body body: PilotDto): Response<ResponseBody>

    @POST("homes/{id}/pilot")
    suspend fun pilotHome(@Path("id") id: Int, @Body body: PilotDto): Response<ResponseBody>

    @POST("rooms/{id}/pilot")
    suspend fun pilotRoom(@Path("id") id: Int, @Body body: PilotDto): Response<ResponseBody>

    /**
     * Sends no body, only the id in the path.
     */
    @POST("moments/{id}/apply")
    suspend fun applyMoment(@Path("id") momentId: Int): Response<ResponseBody>
}
