/*
 * Successful control result that wraps a payload of type T.
 */
package com.syrofen.wiz2.app_controls.models

data class ControlDataResult<T>(val data: T) : ControlResult<T>
