/*
 * Builds the widget's action URIs, all under the wizv2 scheme and widget_action host. Each
 * companion function picks a WidgetActionType, whose constant name becomes the path, and passes
 * its arguments to createUri as a map of strings. The class holds no state.
 */
package com.syrofen.wiz2.app_widget.models

import android.net.Uri

import com.syrofen.wiz2.app_widget.utils.createUri

class WidgetAction {

    enum class WidgetActionType {
        lightRoomOn,
        lightRoomOff,
        lightHomeOn,
        lightHomeOff,
        roomAction,
        quickAction,
        roomDimmingAdjustment
    }

    companion object {
        private const val scheme = "wizv2"
        private const val host = "widget_action"

        fun lightRoom(roomId: Int, on: Boolean): Uri {
            // For example, roomId=3 and on=true give path lightRoomOn with piloting=true and
            // roomId=3, so the on state appears twice.
            val path = if (on) WidgetActionType.lightRoomOn else  WidgetActionType.lightRoomOff

            return createUri(scheme, host, path.name, mapOf("piloting" to on.toString(), "roomId" to roomId.toString()))
        }

        fun lightHome(homeId: Int, on: Boolean): Uri {
            val path = if (on) WidgetActionType.lightHomeOn else  WidgetActionType.lightHomeOff

            // Unlike lightRoom, no on flag is added to the map; only the path carries it.
            return createUri(scheme, host, path.name, mapOf("homeId" to homeId.toString()))
        }

        fun roomAction(id: Int, roomId: Int): Uri {
            return createUri(scheme, host, WidgetActionType.roomAction.name, mapOf("id" to id.toString(), "roomId" to roomId.toString()))
        }

        fun roomDimmingAdjustment(roomId: Int, dimmingDelta: Int): Uri {
            return createUri(scheme, host, WidgetActionType.roomDimmingAdjustment.name, mapOf("roomId" to roomId.toString(), "dimmingDelta" to dimmingDelta.toString()))
        }

        fun quickAction(id: Int): Uri {
            return createUri(scheme, host, WidgetActionType.quickAction.name, mapOf("id" to id.toString()))
        }
    }
}
