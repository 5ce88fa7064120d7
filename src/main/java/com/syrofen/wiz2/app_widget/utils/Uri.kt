/*
 * Builds a Uri from its parts, appending each map entry as an encoded query parameter in the map's
 * iteration order.
 */
package com.syrofen.wiz2.app_widget.utils

import android.net.Uri

fun createUri(scheme: String, host: String, path: String, queryMap: Map<String, String>): Uri {
    return Uri.Builder()
        .scheme(scheme)
        .authority(host)
        .path(path)
        .apply { queryMap.forEach { (key, value) -> appendQueryParameter(key, value) } }
        .build()
}
