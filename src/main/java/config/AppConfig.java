/*
 * A plain mutable holder, read through MessengerState.appConfig and AppState.getConfig.
 */
package config;

/**
 * The embedding app's messenger configuration.
 */
public class AppConfig {
  public String deviceId;
  public String appId;
  public String environment;
  public String environmentUrl;
  public LoggerSettings loggerSettings;
  public NotificationIcons notificationIcons;
}
