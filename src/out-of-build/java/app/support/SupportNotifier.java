/*
 * Builds and posts a support notification that opens a given activity, using icon, large icon,
 * sound and channel settings read from a config reader. The static showNotification resolves each
 * configured resource, falling back to the app's logo or icon. On apps targeting Android O or
 * later it rebuilds the notification with a channel. It posts only when a notification manager
 * exists and notifications are enabled, using a tag derived from the activity class.
 */
package app.support;

import util.AppUtils;

import content.TitleProvider;

import notifications.NotificationController;

import config.ConfigReader;
import config.ConfigSource;

import text.StringUtils;

import logging.SupportLog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.m_2;

import com.syrofen.wiz2.MainApplication;

import java.lang.ref.WeakReference;

public final class SupportNotifier {
    public MainApplication application;
    public ConfigReader configReader;
    public NotificationController controller;
    public WeakReference<SupportCallback> listenerRef;
    public TitleProvider titleProvider;

    public static void showNotification(SupportNotifier notifier, String message, Class activityClass) {
        ConfigReader configReader = notifier.configReader;
        // An id of 0 means not configured: the small icon falls back, no large icon is used, and
        // no custom sound is set.
        int notificationIcon = configReader.getInt("notificationIcon");
        int notificationLargeIcon = configReader.getInt("notificationLargeIcon");
        int notificationSoundId = configReader.getInt("notificationSoundId");
        String title = notifier.titleProvider.getTitle();
        // An invalid message becomes an empty string rather than stopping the notification.
        if (!StringUtils.isValid(message)) {
            message = "";
        }
        SupportLog.log("SDKXNotif", "Creating Support notification :\n Title : ".concat(title), null);
        MainApplication mainApplication = notifier.application;
        // The fallback is the application logo, or the application icon when no logo is set (logo
        // 0).
        int fallbackIcon = mainApplication.getApplicationInfo().logo;
        if (fallbackIcon == 0) {
            fallbackIcon = mainApplication.getApplicationInfo().icon;
        }
        // A configured small icon is kept only if its name resolves; either a null name or a
        // NotFoundException switches to the fallback.
        if (notificationIcon != 0) {
            try {
                if (mainApplication.getResources().getResourceName(notificationIcon) == null) {
                    notificationIcon = fallbackIcon;
                }
            } catch (Resources.NotFoundException unused) {
                notificationIcon = fallbackIcon;
            }
        } else {
            notificationIcon = fallbackIcon;
        }
        // The large icon is only used when its resource can be resolved.
        boolean largeIconFound = false;
        if (notificationLargeIcon != 0) {
            try {
                largeIconFound = mainApplication.getResources().getResourceName(notificationLargeIcon) != null;
            } catch (Resources.NotFoundException unused) {
                largeIconFound = false;
            }
        }
        Bitmap bitmap = null;
        // Decoding happens only for an id that resolved, so a bad id gives no large icon instead
        // of an exception.
        if (largeIconFound) {
            bitmap = BitmapFactory.decodeResource(mainApplication.getResources(), notificationLargeIcon);
        }
        Intent intent = new Intent(mainApplication, activityClass);
        intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG");
        intent.putExtra("source", "notification");
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fixed request code 50 with FLAG_CANCEL_CURRENT makes each call replace the previous
        // pending intent, and FLAG_IMMUTABLE keeps its extras from being changed by the sender's
        // recipient.
        PendingIntent contentIntent = PendingIntent.getActivity(mainApplication, 50, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        m_2 builder = new m_2(mainApplication, null);
        builder.J.icon = notificationIcon;
        builder.e = m_2.b(title);
        builder.f = m_2.b(message);
        builder.g = contentIntent;
        builder.d(16, true);
        if (bitmap != null) {
            builder.e(bitmap);
        }
        // An unset sound id (0) yields a null URI, which selects the branch without a custom
        // sound.
        Uri soundUri = ResourceUris.toResourceUri(mainApplication, notificationSoundId);
        if (soundUri == null) {
            if (AppUtils.isLegacyDevice(mainApplication)) {
                builder.c(-1);
            } else {
                builder.c(5);
            }
        } else {
            builder.f(soundUri);
            if (AppUtils.isLegacyDevice(mainApplication)) {
                builder.c(6);
            } else {
                builder.c(4);
            }
        }
        Notification notification = builder.a();
        // If the target SDK cannot be read it stays 0, so the channel step below is skipped.
        int targetSdkVersion = 0;
        try {
            targetSdkVersion = mainApplication.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            SupportLog.log("AppUtil", "Target SDK version not found", e);
        }
        if (targetSdkVersion >= Build.VERSION_CODES.O) {
            // The built notification is turned back into a platform Notification.Builder so the
            // channel id can be set and the notification rebuilt.
            Notification.Builder recoverBuilder = Notification.Builder.recoverBuilder(mainApplication, notification);
            String notificationChannelId = ((ConfigSource) configReader.source).getString("notificationChannelId");
            // Without a configured notificationChannelId, notifications go to the fixed
            // "In-app Support" channel; with one, they go to the configured channel.
            if (!StringUtils.isNotBlank(notificationChannelId)) {
                NotificationManager notificationManager = AppUtils.getNotificationManager(mainApplication);
                if (notificationManager != null && notificationManager.getNotificationChannel("In-app Support") == null) {
                    NotificationChannel notificationChannel = new NotificationChannel("In-app Support", "In-app Support", NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setDescription("");
                    // The sound is applied only when the channel is first created; an existing
                    // channel keeps its sound, because Android does not let apps change a
                    // channel's sound after creation.
                    Uri channelSoundUri = ResourceUris.toResourceUri(mainApplication, configReader.getInt("notificationSoundId"));
                    if (channelSoundUri != null) {
                        notificationChannel.setSound(channelSoundUri, new AudioAttributes.Builder().build());
                    }
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                notificationChannelId = "In-app Support";
            } else {
                // With a channel configured, a previously created support channel is removed.
                NotificationManager notificationManager = AppUtils.getNotificationManager(mainApplication);
                if (notificationManager != null && notificationManager.getNotificationChannel("In-app Support") != null) {
                    notificationManager.deleteNotificationChannel("In-app Support");
                }
            }
            recoverBuilder.setChannelId(notificationChannelId);
            notification = recoverBuilder.build();
        }
        SupportLog.log("notifMngr", "Notification built, trying to post now.", null);
        if (notification == null) {
            SupportLog.log("AppUtil", "notification is null, not showing.", null);
            return;
        }
        NotificationManager notificationManager = AppUtils.getNotificationManager(mainApplication);
        if (notificationManager == null) {
            SupportLog.log("AppUtil", "NotificationManager is null, not showing.", null);
            return;
        }
        try {
            // Posting is skipped when the user has disabled the app's notifications, and any
            // exception while checking or posting is logged rather than thrown.
            boolean areNotificationsEnabled = NotificationManagerCompat.from(mainApplication).areNotificationsEnabled();
            SupportLog.log("AppUtil", "areNotificationAllowed : " + areNotificationsEnabled, null);
            if (areNotificationsEnabled) {
                // The tag together with the fixed id 121 makes a new notification for the same
                // activity class replace the earlier one.
                String tag = "hsft_notification_tag_" + activityClass.getName();
                SupportLog.log("AppUtil", "Showing notification : Tag : " + tag, null);
                notificationManager.notify(tag, 121, notification);
            }
        } catch (Exception e) {
            SupportLog.logError("AppUtil", "Error showing notification", e);
        }
    }
}
