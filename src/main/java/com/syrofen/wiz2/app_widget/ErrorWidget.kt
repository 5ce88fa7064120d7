/*
 * Draws a widget's error state. It uses a fixed layout with alert and logo bitmaps loaded from
 * Flutter assets. A tap opens the app through PendingIntentFactory with a null deeplink. The title
 * and subtitle are string resources chosen by the AppWidgetError value. The two extension
 * functions map each error case to its header and body strings, and renderErrorWidget combines
 * them into a single widget update.
 */
package com.syrofen.wiz2.app_widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.drawable.Icon
import android.widget.RemoteViews

import com.syrofen.wiz2.app_widget.models.AppWidgetError
import com.syrofen.wiz2.app_widget.models.Assets
import com.syrofen.wiz2.app_widget.utils.FlutterAssetsLoader

import com.syrofen.wiz2.R
import intents.PendingIntentFactory

/**
 * Suspends while the two bitmaps load. The widget is changed only once, by the single
 * updateAppWidget call after every view is set.
 */
internal suspend fun renderErrorWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, error: AppWidgetError) {
    val views = RemoteViews(context.packageName, R.layout.app_widget_error).apply {
        val assetsLoader = FlutterAssetsLoader.from(context)

        val alert = assetsLoader.loadBitmap(Assets.IconAlert.path)
        setImageViewIcon(R.id.alertIcon, Icon.createWithBitmap(alert))

        val wizLogo = assetsLoader.loadBitmap(Assets.IconWiz.path)
        setImageViewIcon(R.id.logoIcon, Icon.createWithBitmap(wizLogo))

        setOnClickPendingIntent(R.id.mainBtn, PendingIntentFactory.getActivityForDeeplink(context, null))
        setTextViewText(R.id.headlineTv, error.getErrorTitle(context))
        setTextViewText(R.id.sublineTv, error.getErrorSubtitle(context))
    }
    appWidgetManager.updateAppWidget(appWidgetId, views)
}

internal fun AppWidgetError.getErrorTitle(context: Context): String {
    // This when is used as an expression and has no else branch, so it must cover every
    // AppWidgetError case. A new case will not compile until it gets a string here and in
    // getErrorSubtitle.
    val resId = when(this){
        AppWidgetError.noHome -> R.string.app_widget_error_no_home_header
        AppWidgetError.noRoom -> R.string.app_widget_error_no_room_header
        AppWidgetError.systemError -> R.string.app_widget_error_system_error_header
        AppWidgetError.accessByGuest -> R.string.app_widget_error_guess_header
    }
    return context.getString(resId)
}

internal fun AppWidgetError.getErrorSubtitle(context: Context): String {
    // Uses the same case order as getErrorTitle, so each header and body pair comes from the same
    // error.
    val resId = when(this){
        AppWidgetError.noHome -> R.string.app_widget_error_no_home_body
        AppWidgetError.noRoom -> R.string.app_widget_error_no_room_body
        AppWidgetError.systemError -> R.string.app_widget_error_system_error_body
        AppWidgetError.accessByGuest -> R.string.app_widget_error_guess_body
    }
    return context.getString(resId)
}
