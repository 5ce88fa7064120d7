/*
 * Immutable device snapshot with brightness, on/off status, dimming support and room.
 */
package com.syrofen.wiz2.app_controls.models

data class Device(
    val id: Int,
    val brightness: Int,
    val status: Boolean,
    val hasDimming: Boolean,
    val name: String,
    val roomName: String
)
