/*
 * Reached from AppConfig.loggerSettings, and its target can be reassigned at any time.
 */
package config;

import bridge.LoggerTarget;

/**
 * Where the messenger's JS log lines go; no target drops them.
 */
public class LoggerSettings {
  public LoggerTarget target;
}
