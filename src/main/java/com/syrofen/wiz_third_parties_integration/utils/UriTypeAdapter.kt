/*
 * Gson adapter that converts android.net.Uri to and from a JSON string primitive.
 */
package com.syrofen.wiz_third_parties_integration.utils

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

object UriTypeAdapter : JsonDeserializer<Uri>, JsonSerializer<Uri> {

    override fun deserialize(
            json: JsonElement?,
            type: Type?,
            context: JsonDeserializationContext?
    ): Uri {
        // A null element becomes the text "null" through toString, which is then parsed as a Uri
        // rather than giving null.
        return Uri.parse(json?.asString.toString())
    }

    override fun serialize(src: Uri?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // A null src is written as the string "null".
        return JsonPrimitive(src.toString())
    }
}
