/*
 * Carries an AppWidgetError in place of data for a WidgetResult.
 */
package com.syrofen.wiz2.app_widget.models

data class WidgetErrorResult<T>(val error: AppWidgetError) : WidgetResult<T>
