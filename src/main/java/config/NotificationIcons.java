/*
 * Reached through AppConfig.notificationIcons; both fields start at 0.
 */
package config;

/**
 * The icons of the messenger's notifications, as resource ids of the embedding app; 0 leaves one
 * unset.
 */
public class NotificationIcons {
  public int smallIcon;
  public int largeIcon;
}
