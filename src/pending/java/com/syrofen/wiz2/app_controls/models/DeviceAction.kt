package com.syrofen.wiz2.app_controls.models

import com.syrofen.wiz2.app_controls.utils.JSON

/**
 * Inherits JSON; equality covers only id, brightness and isOn.
 */
data class DeviceAction(val id: Int, val brightness: Int, val isOn: Boolean) : JSON()
