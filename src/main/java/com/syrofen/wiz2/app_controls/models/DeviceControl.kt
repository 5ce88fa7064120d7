/*
 * Mutable device state keyed by controlId, with brightness held as a Float.
 */
package com.syrofen.wiz2.app_controls.models

data class DeviceControl(
    val controlId: String,
    val id: Int,
    var status: Boolean,
    var brightness: Float,
    var hasDimming: Boolean,
    var name: String,
    var roomName: String
)
