/*
 * Holds one shared Gson instance set up for polymorphic JSON. Its RuntimeTypeAdapterFactory over
 * the JSON base type knows DeviceInHomeData and DeviceAction, so values declared as JSON are
 * written and read as their concrete class. fromJson and toJson are thin wrappers over that
 * instance.
 */
package com.syrofen.wiz2.app_controls.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import com.syrofen.wiz2.app_controls.models.DeviceAction
import com.syrofen.wiz2.app_controls.models.DeviceInHomeData

import com.google.gson.typeadapters.RuntimeTypeAdapterFactory

import java.lang.reflect.Type

class WizGson {
    companion object {
        private val gson: Gson = GsonBuilder().apply {
            // registerSubtype with no label uses the class's simple name as the type label. A JSON
            // subtype that is not registered here cannot be written or read through the base type.
            val factory = RuntimeTypeAdapterFactory.of(JSON::class.java)
                .registerSubtype(DeviceInHomeData::class.java)
                .registerSubtype(DeviceAction::class.java)
            // register the polymorphic adapter factory on the builder
            registerTypeAdapterFactory(factory)
        }.create()

        fun <T> fromJson(json: String, typeOfT: Type): T = gson.fromJson(json, typeOfT)
        fun <T> toJson(o: T): String{
            return gson.toJson(o)
        }
    }
}
