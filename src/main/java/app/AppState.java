/*
 * A process-wide singleton that the embedding app fills in. It hands over its pusher, and through
 * setContext its context, after which lifecycle callbacks keep a weak reference to whichever
 * activity resumed last. isInitialized only checks the pusher, and getConfig reads MessengerState,
 * so both depend on what other code has assigned.
 */
package app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brarenor.messengerclient.PusherController;

import config.AppConfig;

import core.MessengerState;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The messenger's push side: what the embedding app gives it to post call and message
 * notifications, and the activity last resumed. The configuration is the messenger's own.
 */
public final class AppState implements Application.ActivityLifecycleCallbacks {
  public static final AppState instance = new AppState();

  /** The pusher the embedding app hands its push messages to; until it is set, pushes are dropped. */
  public PusherController pusher;
  /** The activity last resumed, until it is destroyed. */
  public Reference<Activity> currentActivity;
  private Context context;

  private AppState() {
  }

  public Context getContext() {
    return context;
  }

  /** The embedding app's context; from then on the activity last resumed is kept. */
  public void setContext(Context context) {
    // Each call registers this object once more, so a second call would have every lifecycle
    // callback delivered twice.
    this.context = context;
    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
  }

  public AppConfig getConfig() {
    return MessengerState.INSTANCE.appConfig;
  }

  /** The messenger is set up once the embedding app has handed over its pusher. */
  public boolean isInitialized() {
    return pusher != null;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // The reference is weak, so the activity can still be garbage-collected, and readers must
    // expect get() to return null.
    currentActivity = new WeakReference<>(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Cleared only when the destroyed activity is the one held: if A resumes, then B, and A is
    // later destroyed, B stays current.
    if (currentActivity != null && currentActivity.get() == activity) {
      currentActivity = null;
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }
}
