/*
 * Holds three widget deep-link Uris, each built once by createUri from a shared scheme and host.
 * They differ only in the third argument and all pass an empty map.
 */
package com.syrofen.wiz2.app_widget.models

import android.net.Uri

import com.syrofen.wiz2.app_widget.utils.createUri

//region Deeplink
class Deeplink {

    companion object {
        private const val host = "widget"
        private const val scheme = "wizv2"

        val home: Uri = createUri(scheme, host, "home", emptyMap())
        val automation: Uri = createUri(scheme, host, "automation", emptyMap())
        val addQuickAction: Uri = createUri(scheme, host, "quick_action_setup", emptyMap())
    }
}
//endregion
