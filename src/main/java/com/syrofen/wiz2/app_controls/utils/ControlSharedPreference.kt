/*
 * Reads the device list out of the private shared preferences file named by PREFERENCES. It
 * decodes the latest result stored under DataKey.devices as DeviceInHomeData and returns its
 * devices.
 */
package com.syrofen.wiz2.app_controls.utils

import android.content.Context
import android.content.SharedPreferences

import com.syrofen.wiz2.app_controls.models.DataKey
import com.syrofen.wiz2.app_controls.models.Device
import com.syrofen.wiz2.app_controls.models.DeviceInHomeData
import com.syrofen.wiz2.app_controls.models.getLatestControlResult

internal class ControlSharedPreference {
    companion object {
        private const val PREFERENCES = "FlutterSharedPreferences"

        private fun getControlPreferences(context:Context):SharedPreferences
            = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

        fun getDevices(context: Context):List<Device>{
            val data = getLatestControlResult<DeviceInHomeData>(getControlPreferences(context), DataKey.devices, DeviceInHomeData::class.java)
            // A null result, or a result whose devices are null, gives an empty list, so callers
            // get a list and not null.
            return data?.devices?: listOf()
        }
    }
}
