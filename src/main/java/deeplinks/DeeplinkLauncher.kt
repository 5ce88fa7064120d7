/*
 * Adds the JSON as an encoded query parameter and fires a view intent. The new-task flag lets a
 * non-activity context start it, and with no matching activity startActivity throws
 * ActivityNotFoundException.
 */
package deeplinks

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the app on a deep link: the link is url, with the action's JSON as its "data" query
 * parameter. Only this app's own activities are asked to handle it.
 */
object DeeplinkLauncher {
    fun launch(context: Context, url: String, json: String) {
        val uri = Uri.parse(url).buildUpon().appendQueryParameter("data", json).build()
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
