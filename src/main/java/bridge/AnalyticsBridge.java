/*
 * Holds, unchangeably, the channel the embedding app supplies for analytics.
 */
package bridge;

/**
 * Carries the messenger's analytics events and screens to the embedding app over its channel.
 */
public class AnalyticsBridge {
  public final EventChannel channel;

  public AnalyticsBridge(EventChannel channel) {
    this.channel = channel;
  }
}
