/*
 * Enumerates control failure kinds, parsed by exact constant name.
 */
package com.syrofen.wiz2.app_controls.models

enum class AppControlError {
    noHome, noRoom, accessByGuest, systemError;

    companion object {
        fun fromRawValue(rawValue: String): AppControlError {
            // Unmatched names, including case mismatches, become systemError.
            return values().find { it.name == rawValue } ?: systemError
        }
    }
}
