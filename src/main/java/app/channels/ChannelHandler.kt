package app.channels

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.syrofen.wiz2.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The main screen's handler of the integration channel. `target` must be the MainActivity that
 * registered it, so a mismatched pairing fails with ClassCastException on first use.
 */
class ChannelHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        val activity = target as MainActivity
        // Only this one method is served. Every other method gets notImplemented.
        if (call.method != "appToAppLaunchUrl") {
            result.notImplemented()
        } else {
            // Both URLs are required. A missing one throws here, before any reply is sent.
            val alexaAppUrl = call.argument<String>("alexaAppUrl")!!
            val lwaUrl = call.argument<String>("lwaFallBackUrl")!!
            // The app link is only used when a recent enough Alexa app is installed
            val appInstalled = try {
                // `getPackageInfo` throws NameNotFoundException when the package is
                // absent, which counts as not installed and selects the fallback URL.
                activity.packageManager.getPackageInfo("com.amazon.dee.app", 0).longVersionCode > 866607211L
            } catch (ex: PackageManager.NameNotFoundException) {
                false
            }
            val request = if (appInstalled) {
                Intent(Intent.ACTION_VIEW, Uri.parse(alexaAppUrl))
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(lwaUrl))
            }
            // `success(true)` is sent only after `startActivity` returns. If it throws,
            // this branch sends no reply.
            activity.startActivity(request, null)
            result.success(true)
        }
    }
}
