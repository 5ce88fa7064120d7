/*
 * Turns incoming push bundles into Android notifications and call-screen signals, with
 * AppState.instance supplying the context, config and current activity throughout. onPushMessage
 * routes on the bundle's "type". A starting video call either posts the call notification at once
 * or hands the bundle to PushImageCallback and starts an image download. The four end-like types
 * cancel the tagged call notification, then notify either a visible CallActivity or the React
 * side. Posting and cancelling agree on the tag "CALL_NOTIFICATION_TAG" and on the
 * "mobilePusherId" value as the notification ID, and that pairing must be kept when either side
 * changes.
 */
package com.brarenor.messengerclient

import callbacks.PushImageCallback

import config.NotificationIcons

import android.app.Activity
import android.app.Application
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.facebook.react.bridge.Arguments
import com.brarenor.messengerclient.react.module.callKit.CallActivity

import events.ReactEvents

import utils.ChannelUtils

import tasks.ImageDownloadTask

import app.AppState

import java.lang.ref.Reference
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Calendar
import java.util.Random

class PusherController {

    /**
     * Types other than the five named below fall through with no effect.
     */
    fun onPushMessage(bundle: Bundle) {
        val appState: AppState = AppState.instance
        // Every push is dropped while AppState holds no pusher.
        if (appState.pusher == null) return

        val type: String? = bundle.getString("type")

        if (type == "VIDEO_CALL_STARTING") {
            val participantImageUrl = bundle.getString("participantImageUrl")
            // Without an image URL the notification is posted immediately with no bitmap;
            // otherwise this method posts nothing itself, and the download task runs
            // asynchronously with the callback.
            if (participantImageUrl == null) {
                showCallNotification(bundle, null)
                return
            }

            val callback = PushImageCallback(this, bundle)
            val task = ImageDownloadTask(participantImageUrl, callback)
            task.execute()
        } else if (type == "VIDEO_CALL_ENDED" || type == "VIDEO_CALL_MISSED"
            || type == "VIDEO_CALL_DROPPED" || type == "VIDEO_CALL_DECLINED") {

            // A missing "mobilePusherId" falls back to -1, and a non-numeric value makes toInt
            // throw NumberFormatException. For example, "42" cancels the notification with tag
            // "CALL_NOTIFICATION_TAG" and ID 42, matching what showCallNotification posted for the
            // same payload.
            val notificationId = bundle.getString("mobilePusherId", (-1).toString()).toInt()
            NotificationManagerCompat.from(appState.context)
                .cancel("CALL_NOTIFICATION_TAG", notificationId)

            val conversationId = bundle.getString("videoConversationId")
            // Without a conversation ID, only the cancel above happens.
            if (conversationId == null) return
            val notificationType = bundle.getString("type")

            // A visible call screen is told directly through the "onEndCall" action; otherwise the
            // React side receives an "onEndVideoCall" event carrying the same two values.
            if (isCallActivityVisible()) {
                val intent = Intent(appState.context, CallActivity::class.java)
                intent.putExtra("intentAction", "onEndCall")
                intent.putExtra("conversationId", conversationId)
                intent.putExtra("notificationType", notificationType)
                // Request code 1 is shared with the "closeCallActivity" intent in
                // showCallNotification, and both intents target CallActivity. With
                // FLAG_UPDATE_CURRENT, the newer extras therefore replace the older ones on that
                // shared PendingIntent.
                val endCallActClosePendingIntent = PendingIntent.getActivity(appState.context, 1,intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    endCallActClosePendingIntent.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            } else {
                val endCallData = Bundle()
                endCallData.putString("conversationId", conversationId)
                endCallData.putString("notificationType", notificationType)

                // The cast throws ClassCastException if applicationContext is not an Application.
                val application = appState.context.applicationContext as Application
                val params = Arguments.createMap()
                params.putString("conversationId", conversationId)
                params.putString("notificationType", notificationType)
                ReactEvents.sendEvent(
                        application,
                        "onEndVideoCall",
                        params
                )
            }
        }
    }

    companion object {
        @JvmField
        var instance: PusherController? = null

        @JvmField
        val notificationTypes = arrayOf("LIVE_CHAT_MOBILE_NOTIFICATION", "VIDEO_CALL_MOBILE_NOTIFICATION")

        /**
         * Posts a single expandable text notification that opens SPRMessengerActivity with the
         * push bundle attached. The context may be null only when the bundle carries a non-empty
         * title, because the fallback title dereferences it with !!.
         */
        @JvmStatic
        fun showMessageNotification(context: Context?, bundle: Bundle) {
            val appState: AppState = AppState.instance
            val notificationManager = appState.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationIcons: NotificationIcons? = appState.config.notificationIcons
            var defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            var notificationSound: String? = null
            if (notificationIcons == null) {
                defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notificationSound = null
            }
            // The channel is created before the initialization check below, so it is registered
            // even when that check returns early.
            val channelId = ChannelUtils.getChannelId(defaultSoundUri, "spr_push_notification_channel_id")
            ChannelUtils.createChannel(notificationManager, channelId, "push-notification-channel", notificationSound, defaultSoundUri, NotificationManager.IMPORTANCE_DEFAULT, null)
            var title = bundle.getString("title")
            val message = bundle.getString("message")
            // Both a null and an empty title fall back to the application's label.
            if (TextUtils.isEmpty(title)) {
                val applicationInfo = context!!.applicationInfo
                title = context.packageManager.getApplicationLabel(applicationInfo).toString()
            }
            var timeStamp = Calendar.getInstance().timeInMillis
            // If AppState is not initialized, the error is logged and no notification is shown.
            if (!appState.isInitialized) {
                Log.e("SPRLaunchError", "takeOff should be called before starting application")
                return
            }
            // The intent is given the shape of a launcher intent: MAIN plus LAUNCHER, with an
            // explicit component. The push bundle travels twice, under "launchOptions" → "data"
            // beside type "NOTIFICATION", and again as "notification".
            val launchComponent = Intent(context, SPRMessengerActivity::class.java).component
            val intent = Intent(Intent.ACTION_MAIN)
            intent.component = launchComponent
            intent.addCategory(Intent.CATEGORY_LAUNCHER)

            val launchExtras = Bundle()
            launchExtras.putBundle("data", bundle)
            launchExtras.putString("type", "NOTIFICATION")

            intent.putExtra("launchOptions", launchExtras)
            intent.putExtra("fromNative", true)
            intent.putExtra("notification", bundle)
            // Request code 0 with FLAG_UPDATE_CURRENT means all message notifications share one
            // PendingIntent, and it always carries the latest bundle.
            val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            val mBuilder = NotificationCompat.Builder(appState.context, channelId)
            mBuilder.setAutoCancel(true)
            mBuilder.setContentTitle(title)
            mBuilder.setContentText(message)
            val style = NotificationCompat.BigTextStyle()
            style.bigText(message)
            mBuilder.setStyle(style)
            mBuilder.setTicker(message)
            mBuilder.setContentIntent(pendingIntent)
            mBuilder.setWhen(timeStamp)
            mBuilder.setPriority(NotificationManager.IMPORTANCE_LOW)
            mBuilder.setSound(defaultSoundUri)
            // A resource ID of 0 means the icon is not configured. The small icon then falls back
            // to the system info icon, and the large icon is skipped.
            var smallIcon = notificationIcons?.smallIcon ?: 0
            smallIcon = if (smallIcon != 0) smallIcon else android.R.drawable.ic_dialog_info
            mBuilder.setSmallIcon(smallIcon)

            var largeIcon = notificationIcons?.largeIcon ?: 0
            if (largeIcon != 0) {
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(appState.context.resources,
                        largeIcon))
            }
            // The fixed ID 1 with no tag makes each new message notification replace the previous
            // one.
            notificationManager.notify(1, mBuilder.build())
        }

        /**
         * Closes any visible call screen, then builds three PendingIntents sharing one ID:
         * full-screen, pickup and reject. It fills a custom layout with the caller's name, the
         * optional image and the call kind, computes a timeout, and cancels every call
         * notification already shown. Last, it posts an insistent notification under the call tag.
         */
        @JvmStatic
        fun showCallNotification(bundle: Bundle, image: Bitmap?) {
            val callActIsVisible = isCallActivityVisible()

            var random: Random
            // getInstanceStrong throws NoSuchAlgorithmException when no strong algorithm is
            // configured, and the default SecureRandom is used instead. The random value matters
            // only when the bundle lacks "mobilePusherId".
            try {
                random = SecureRandom.getInstanceStrong()
            } catch (e: NoSuchAlgorithmException) {
                random = SecureRandom()
            }

            // close CallAct
            val appState: AppState = AppState.instance
            // The "closeCallActivity" action goes through the same request-code-1 PendingIntent
            // that onPushMessage uses for ending calls.
            if (callActIsVisible) {
                val intent = Intent(appState.context, CallActivity::class.java)
                intent.putExtra("intentAction", "closeCallActivity")
                val endCallActClosePendingIntent = PendingIntent.getActivity(appState.context, 1,intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                try {
                    endCallActClosePendingIntent.send()
                } catch (e: PendingIntent.CanceledException) {
                    e.printStackTrace()
                }
            }
            // The same ID serves as request code for all three PendingIntents, so calls with
            // different IDs get separate intents. A non-numeric "mobilePusherId" throws
            // NumberFormatException here.
            val notificationId = bundle.getString("mobilePusherId", random.nextInt().toString()).toInt()
            // The caller's bundle is modified in place, so these keys are visible to whoever
            // passed it in.
            bundle.putLong("notificationReceivedTime", System.currentTimeMillis())

            val fullScreenIntent = Intent(appState.context, CallActivity::class.java)
            fullScreenIntent.putExtra("bundle", bundle)
            fullScreenIntent.putExtra("notificationId", notificationId)
            fullScreenIntent.putExtra("notificationTag", "CALL_NOTIFICATION_TAG")
            // NEW_TASK is set because the activity is started from a non-activity context.
            fullScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent for this request
            // code keeps its original extras.
            val fullScreenPendingIntent = PendingIntent.getActivity(appState.context.applicationContext, notificationId,
                    fullScreenIntent, PendingIntent.FLAG_IMMUTABLE)

            // The flag is set before the pickup intent below is built from this bundle.
            bundle.putBoolean("callPicked", true)
            val launchExtras = Bundle()
            launchExtras.putBundle("data", bundle)
            launchExtras.putString("type", "NOTIFICATION")

            val launchIntent = Intent(appState.context, SPRMessengerActivity::class.java)
            launchIntent.putExtra("notification", bundle)
            launchIntent.putExtra("notificationId", notificationId)
            launchIntent.putExtra("notificationTag", "CALL_NOTIFICATION_TAG")
            launchIntent.putExtra("launchOptions", launchExtras)
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With SINGLE_TOP, an instance already on top receives the intent instead of a new
            // instance being created.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            val launchPendingIntent = PendingIntent.getActivity(appState.context, notificationId, launchIntent,
                    PendingIntent.FLAG_IMMUTABLE)

            val rejectIntent = Intent(appState.context, NotificationActionService::class.java).setAction("REJECT_CALL_ACTION")
            rejectIntent.putExtra("bundle", bundle)
            rejectIntent.putExtra("notificationId", notificationId)
            val rejectPendingIntent = PendingIntent.getService(appState.context, notificationId, rejectIntent,
                    PendingIntent.FLAG_IMMUTABLE)

            val packageName = appState.context.packageName
            val customContentView = RemoteViews(packageName, R.layout.call_notification_content)

            val callerName = bundle.getString("participantName")
            if (callerName != null) {
                customContentView.setTextViewText(R.id.caller_name, callerName)
            }

            if (image != null) {
                customContentView.setImageViewBitmap(R.id.imageLabel, image)
            }

            // Only the exact string "true" selects the audio text; any other value, or a missing
            // key, shows the video text.
            val audioOnly = bundle.getString("audioOnly", "false")
            val callConnectionText = appState.context.getString(
                if (audioOnly == "true") R.string.incoming_audio else R.string.incoming_video)
            customContentView.setTextViewText(R.id.call_connection_text, callConnectionText)

            customContentView.setOnClickPendingIntent(R.id.pickup_button, launchPendingIntent)
            customContentView.setOnClickPendingIntent(R.id.close_button, rejectPendingIntent)

            // The timeout is in milliseconds. For example, "2" with "MINUTES" gives 120000, "45"
            // with "SECONDS" gives 45000, an unknown unit gives 60000, and a computed 0 also
            // becomes 60000.
            var timeOut = 60000
            try {
                val agentWaitTime = bundle.getString("agentWaitTime", "60").toInt()
                val agentWaitTimeUnit = bundle.getString("agentWaitTimeUnit", "SECONDS")
                timeOut = if (agentWaitTimeUnit == "MINUTES") agentWaitTime * 60 * 1000
                else if (agentWaitTimeUnit == "SECONDS") agentWaitTime * 1000
                else 60 * 1000
                if (timeOut == 0) timeOut = 60000
            } catch (ex: Exception) {
                // a malformed wait time keeps the default timeout
            }

            val sound: Uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + packageName + "/" + R.raw.call_sound)

            val channelId = "spr_call_notification_channel_id";

            val builder = NotificationCompat.Builder(appState.context, channelId)
            builder.setContentTitle(callConnectionText)
            builder.setPriority(NotificationManager.IMPORTANCE_LOW)
            builder.setCategory(Notification.CATEGORY_CALL);
            builder.setAutoCancel(true)
            builder.setCustomContentView(customContentView);
            builder.setCustomBigContentView(customContentView);
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            builder.setTimeoutAfter(timeOut.toLong());
            builder.setSound(sound)
            builder.setChannelId(channelId);
            builder.setDefaults(Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            builder.setFullScreenIntent(fullScreenPendingIntent, true)

            val notificationManager = appState.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The call channel gets IMPORTANCE_HIGH and the call sound, and it is created before
            // notify is called.
            ChannelUtils.createChannel(notificationManager, channelId, "spr-call-push-notification-channel", null, sound, NotificationManager.IMPORTANCE_HIGH, null);
            val callNotificationTag = "CALL_NOTIFICATION_TAG";
            // Every active notification with the call tag is cancelled first, so the new call
            // replaces rather than stacks on earlier ones.
            val notifications = appState.context.getSystemService(NotificationManager::class.java)!!
                .activeNotifications
            val callNotifications: Array<StatusBarNotification> =
                Arrays.stream(notifications)
                    .filter { it.tag == callNotificationTag }
                    .toArray { size -> arrayOfNulls<StatusBarNotification>(size) } as Array<StatusBarNotification>
            for (statusBarNotification in callNotifications) {
                val oldNotificationId = statusBarNotification.id
                notificationManager.cancel(callNotificationTag, oldNotificationId)
            }
            var smallIcon = 0
            val notificationIcons: NotificationIcons? = appState.config.notificationIcons
            if (notificationIcons != null) {
                smallIcon = notificationIcons.smallIcon
            }
            // With no configured small icon, the system info icon is used, as for messages.
            if (smallIcon != 0) {
                builder.setSmallIcon(smallIcon)
            } else {
                builder.setSmallIcon(android.R.drawable.ic_dialog_info)
            }
            val packageManager = appState.context.applicationContext.packageManager
            var applicationInfo: ApplicationInfo?
            var appLabel = ""
            // If the package lookup fails, the label stays empty and no subtext is set.
            try {
                applicationInfo = packageManager.getApplicationInfo(appState.context.packageName, 0)
                appLabel = packageManager.getApplicationLabel(applicationInfo) as String
            } catch (e: PackageManager.NameNotFoundException) {
                applicationInfo = null
            }
            if (applicationInfo == null) {
                appLabel = ""
            }

            if (!appLabel.isEmpty()) {
                builder.setSubText(appLabel)
            }
            val incomingCallnotification: Notification = builder.build()
            // FLAG_INSISTENT repeats the sound until the notification is cancelled or the
            // notification shade is opened. The timeout set earlier bounds this.
            incomingCallnotification.flags = incomingCallnotification.flags or Notification.FLAG_INSISTENT
            notificationManager.notify(callNotificationTag, notificationId, incomingCallnotification)
        }

        @JvmStatic
        fun isCallActivityVisible(): Boolean {
            var visibleActivityName: String?
            val callActivityName = CallActivity::class.java.name

            val activityReference: Reference<Activity?>? = AppState.instance.currentActivity
            var visibleName = ""
            val visibleActivity = activityReference?.get()
            if (visibleActivity != null) {
                try {
                    val packageManager = visibleActivity.packageManager
                    val activityInfo = packageManager.getActivityInfo(visibleActivity.componentName, 0)
                    visibleActivityName = activityInfo.name
                } catch (e: PackageManager.NameNotFoundException) {
                    visibleActivityName = null
                }
            } else visibleActivityName = null

            if (visibleActivityName != null)
                visibleName = visibleActivityName

            return visibleName == callActivityName
        }
    }

    /**
     * Handles the reject button from the call notification.
     */
    class NotificationActionService : IntentService(null) {
        override fun onHandleIntent(intent: Intent?) {
            // A null intent makes !! throw, and so does a missing "bundle" extra on the next
            // lines.
            val action = intent!!.action

            val extras = intent.getBundleExtra("bundle")
            // The ID is resolved from "mobilePusherId", then the "notificationId" extra, then -1.
            // Only the notification posted under that exact tag and ID is cancelled.
            val notificationId = extras!!.getString("mobilePusherId",
                intent.getIntExtra("notificationId", -1).toString()).toInt()
            NotificationManagerCompat.from(this).cancel("CALL_NOTIFICATION_TAG", notificationId)

            // handle Action
            if (action == "REJECT_CALL_ACTION") {
                val bundle: Bundle? = intent.getBundleExtra("bundle")

                // Rejection reaches React only when the bundle yields call data.
                if (ReactEvents.readCallData(bundle) != null) {
                    ReactEvents.onRejectCall(application, bundle)
                }
            }
        }
    }
}
