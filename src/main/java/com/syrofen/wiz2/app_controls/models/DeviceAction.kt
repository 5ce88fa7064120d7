package com.syrofen.wiz2.app_controls.models

import com.syrofen.wiz2.app_controls.utils.JSON

/**
 * Inherits JSON; equality covers only deviceId, percents and status.
 */
data class DeviceAction(val deviceId: Int, val percents: Int, val status: Boolean) : JSON()
