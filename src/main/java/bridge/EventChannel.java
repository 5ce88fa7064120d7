/*
 * Implemented by the host app; each method decides its own payload type.
 */
package bridge;

/**
 * A channel into the embedding app, which implements it: each call is a method name and its
 * arguments.
 */
public interface EventChannel {
  void send(String method, Object arguments);
}
