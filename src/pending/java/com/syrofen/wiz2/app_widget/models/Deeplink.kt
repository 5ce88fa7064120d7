package com.syrofen.wiz2.app_widget.models

import android.net.Uri

import com.syrofen.wiz2.app_widget.utils.createUri

import vb.t_2

//region Deeplink
class Deeplink {

    companion object {
        private const val host = "widget"
        private const val scheme = "wizv2"

        /**
         * All three URIs share the wizv2 scheme and widget host and differ only in the third
         * argument.
         */
        val home: Uri = createUri(scheme, host, "home", t_2.a)
        val automation: Uri = createUri(scheme, host, "automation", t_2.a)
        val addQuickAction: Uri = createUri(scheme, host, "quick_action_setup", t_2.a)
    }
}
//endregion
