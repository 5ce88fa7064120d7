package app.api.dto

/**
 * Every field defaults to null, so an instance holds only the values passed in. As a data class,
 * its private fields still take part in equals, hashCode and toString.
 */
data class PilotDto (

    @F7.b_2("r") private val r: Int? = null,
    @F7.b_2("g") private val g: Int? = null,
    @F7.b_2("b") private val b: Int? = null,
    @F7.b_2("cw") private val cw: Int? = null,
    @F7.b_2("ww") private val ww: Int? = null,
    @F7.b_2("dimming") private val dimming: Int? = null,
    @F7.b_2("dimming_delta") private val dimmingDelta: Int? = null,
    @F7.b_2("state") private val state: Boolean? = null,

    @F7.b_2("scene_id") private val sceneId: Int? = null,
    @F7.b_2("speed") private val speed: Int? = null,
    @F7.b_2("temperature") private val temperature: Int? = null,

    @F7.b_2("fan_speed") private val fanSpeed: Int? = null,
    @F7.b_2("fan_state") private val fanState: Int? = null,
    @F7.b_2("fan_mode") private val fanMode: Int? = null,
    @F7.b_2("fan_reverse") private val fanReverse: Int? = null,

    @F7.b_2("ratio") private val ratio: Int? = null

)
