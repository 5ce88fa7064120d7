/*
 * Widget error states. fromRawValue matches names exactly and case-sensitively, and any unknown
 * string becomes systemError.
 */
package com.syrofen.wiz2.app_widget.models

//region Enums
enum class AppWidgetError {
    noHome,
    noRoom,
    accessByGuest,
    systemError;

    companion object {
        fun fromRawValue(rawValue: String) = values().find { it.name == rawValue } ?: systemError
    }
}
//endregion
