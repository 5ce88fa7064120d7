/*
 * Each emit passes an action, its data string and an event key.
 */
package bridge;

/**
 * Receives the messenger's events in the embedding app, which implements it.
 */
public interface EventsBridge {
  void emit(String action, String data, String eventKey);
}
