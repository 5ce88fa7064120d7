/*
 * Holds, unchangeably, the channel the embedding app supplies for actions.
 */
package bridge;

/**
 * Carries the messenger's messenger actions to the embedding app over its channel.
 */
public class ActionsBridge {
  public final EventChannel channel;

  public ActionsBridge(EventChannel channel) {
    this.channel = channel;
  }
}
