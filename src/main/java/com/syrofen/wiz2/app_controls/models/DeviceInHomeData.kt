/*
 * JSON-capable wrapper that holds the list of devices in a home.
 */
package com.syrofen.wiz2.app_controls.models

import com.syrofen.wiz2.app_controls.utils.JSON

data class DeviceInHomeData(val devices: List<Device>) : JSON()
