/*
 * Wraps view intents for MainActivity as immutable PendingIntents with request code 0. The system
 * matches PendingIntents by action, data and component, so each deep link gets its own, and
 * FLAG_UPDATE_CURRENT reuses a matching one.
 */
package intents

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrofen.wiz2.MainActivity

/**
 * PendingIntents that open the app's main screen from a widget.
 */
object PendingIntentFactory {
    /**
     * Opens MainActivity with the deep link as its data, or without data when deeplink is null.
     */
    fun getActivityForDeeplink(context: Context, deeplink: Uri?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(deeplink)
        return PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
