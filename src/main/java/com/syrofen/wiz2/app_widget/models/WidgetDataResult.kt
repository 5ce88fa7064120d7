/*
 * Wraps a decoded value of type T as a WidgetResult.
 */
package com.syrofen.wiz2.app_widget.models

data class WidgetDataResult<T>(val data: T) : WidgetResult<T>
