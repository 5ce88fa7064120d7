/*
 * Carries an optional set of light and fan control values, serialized by Gson under the snake_case
 * keys in SerializedName. Every field defaults to null, and Gson leaves out null fields unless it
 * is configured otherwise, so the JSON holds only the values passed in.
 */
package app.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so only the generated equals, hashCode, toString and copy expose them.
 */
data class PilotDto (

    @SerializedName("r") private val r: Int? = null,
    @SerializedName("g") private val g: Int? = null,
    @SerializedName("b") private val b: Int? = null,
    @SerializedName("cw") private val cw: Int? = null,
    @SerializedName("ww") private val ww: Int? = null,
    @SerializedName("dimming") private val dimming: Int? = null,
    @SerializedName("dimming_delta") private val dimmingDelta: Int? = null,
    @SerializedName("state") private val state: Boolean? = null,

    @SerializedName("scene_id") private val sceneId: Int? = null,
    @SerializedName("speed") private val speed: Int? = null,
    @SerializedName("temperature") private val temperature: Int? = null,

    @SerializedName("fan_speed") private val fanSpeed: Int? = null,
    @SerializedName("fan_state") private val fanState: Int? = null,
    @SerializedName("fan_mode") private val fanMode: Int? = null,
    @SerializedName("fan_reverse") private val fanReverse: Int? = null,

    @SerializedName("ratio") private val ratio: Int? = null

)
