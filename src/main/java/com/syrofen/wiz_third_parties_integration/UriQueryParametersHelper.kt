/*
 * Parses a URI's encoded query into a map from decoded parameter names to lists of decoded values,
 * keeping repeated names in order; the extension function runs the same parser and is named
 * splitUriQuery for Java callers.
 */
package com.syrofen.wiz_third_parties_integration

import android.net.Uri

import java.net.URLDecoder
import java.util.LinkedList

/**
 * Splits the query of [uri] into its decoded values per parameter name; a parameter without a value adds null.
 */
fun splitQuery(uri: Uri): Map<String, List<String?>> {
    val parametersToValue: MutableMap<String, MutableList<String?>> = mutableMapOf()
    uri.encodedQuery?.split("&".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.forEach { parameter ->
        val idx = parameter.indexOf("=")
        val key = if (idx > 0) URLDecoder.decode(parameter.substring(0, idx), "UTF-8") else parameter
        if (!parametersToValue.containsKey(key)) {
            parametersToValue[key] = LinkedList()
        }
        // A part without '=' keeps its raw text as the key, and an empty value becomes null: for
        // "a=1&a&b=" the map is a→[1, null], b→[null].
        val value = if (idx > 0 && parameter.length > idx + 1) URLDecoder.decode(parameter.substring(idx + 1), "UTF-8") else null
        parametersToValue[key]!!.add(value)
    }
    return parametersToValue
}

@JvmName("splitUriQuery") fun Uri.splitQuery(): Map<String, List<String?>> = splitQuery(this)
