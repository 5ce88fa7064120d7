/*
 * Derives a channel id from a base id plus the sound's last path segment, and creates a
 * notification channel that plays the given sound with notification usage.
 */
package utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;

/**
 * Notification channels of the messenger. A channel keeps the sound it was made with, so a
 * channel's id names its sound.
 */
public final class ChannelUtils {
  private ChannelUtils() {
  }

  public static String getChannelId(Uri sound, String baseId) {
    // For a sound whose path ends in ring and the base id calls, the id is calls_ring; a URI with
    // no path segment gives calls_null.
    return baseId + "_" + sound.getLastPathSegment();
  }

  /** Makes the channel with that sound; soundName and description are given by no caller. */
  public static void createChannel(NotificationManager manager, String id, String name, String soundName,
      Uri sound, int importance, String description) {
    // NotificationChannel exists only from API 26, so this must run on Android O or later.
    NotificationChannel channel = new NotificationChannel(id, name, importance);
    channel.setSound(sound, new AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
    channel.setDescription(description);
    manager.createNotificationChannel(channel);
  }
}
