/*
 * Failed control result that holds an AppControlError and no payload.
 */
package com.syrofen.wiz2.app_controls.models

data class ControlErrorResult<T>(val error: AppControlError) : ControlResult<T>
