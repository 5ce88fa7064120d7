/*
 * A process-wide singleton whose public fields any code can assign. They all start null, so
 * readers such as AppState.getConfig must expect null until the embedding app fills them in.
 */
package core;

import bridge.ActionsBridge;
import bridge.AnalyticsBridge;
import bridge.EventsBridge;

import config.AppConfig;
import config.PushConfig;

/**
 * What the embedding app gives the messenger: its configuration, the language, and the bridges
 * that carry actions, analytics and events back to it. A bridge left null drops what it would carry.
 */
public final class MessengerState {
  public static final MessengerState INSTANCE = new MessengerState();

  public AppConfig appConfig;
  public PushConfig pushConfig;
  public String language;
  public ActionsBridge actionsBridge;
  public AnalyticsBridge analyticsBridge;
  public EventsBridge eventsBridge;

  private MessengerState() {
  }
}
