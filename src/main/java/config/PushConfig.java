/*
 * Held by MessengerState.pushConfig; registrationToken stays null until it is assigned.
 */
package config;

/**
 * The embedding app's push settings, reported to JS.
 */
public class PushConfig {
  public boolean pushEnabled;
  public boolean autoRequestNotificationPermissions;
  public String registrationToken;
}
