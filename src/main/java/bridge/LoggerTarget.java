/*
 * Holds, unchangeably, the channel that LoggerSettings points log lines at.
 */
package bridge;

/**
 * Carries the messenger's log lines to the embedding app over its channel.
 */
public class LoggerTarget {
  public final EventChannel channel;

  public LoggerTarget(EventChannel channel) {
    this.channel = channel;
  }
}
