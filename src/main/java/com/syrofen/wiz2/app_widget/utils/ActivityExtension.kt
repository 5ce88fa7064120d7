/*
 * Reads the widget id from the launching intent, or INVALID_APPWIDGET_ID when it is absent.
 */
package com.syrofen.wiz2.app_widget.utils

import android.app.Activity
import android.appwidget.AppWidgetManager

fun Activity.getAppWidgetId(): Int =
    intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
