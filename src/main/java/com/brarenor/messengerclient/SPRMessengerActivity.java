/*
 * Hosts the React Native screen for the messenger and ties notification cleanup to its lifecycle.
 * It names the JS root component and builds a MessengerDelegate around itself. It rebroadcasts
 * configuration changes as an intent. It cancels the notification named by the "notificationTag"
 * and "notificationId" extras both when a new intent arrives and on each resume.
 */
package com.brarenor.messengerclient;

import activity.ActivityHost;
import activity.ActivityListener;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import delegate.MessengerDelegate;

public class SPRMessengerActivity extends ReactActivity {
  private static final String EXTRA_NOTIFICATION_ID = "notificationId";
  private static final String EXTRA_NOTIFICATION_TAG = "notificationTag";
  /**
   * Id passed to cancel when the intent has no "notificationId" extra.
   */
  private static final int DEFAULT_VALUE = -1;
  public static final int INITIAL_VALUE;

  static {
    INITIAL_VALUE = 0;
  }

  @Override // ReactActivity
  public final String getMainComponentName() {
    // ReactActivity loads the JS component registered under exactly this name, so it must match
    // the JS side.
    return "MessengerNativeLibrary";
  }

  @Override // ReactActivity
  public final ReactActivityDelegate createReactActivityDelegate() {
    return new MessengerDelegate(this, new ActivityHost(this), new ActivityListener(this));
  }

  @Override // android.app.Activity
  public final void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);

    // Receivers registered for the "onConfigurationChanged" action get the new Configuration under
    // the "newConfig" extra.
    Intent intent = new Intent("onConfigurationChanged");
    intent.putExtra("newConfig", configuration);
    this.sendBroadcast(intent);
  }

  @Override // android.app.Activity
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, DEFAULT_VALUE);
    String tag = intent.getStringExtra(EXTRA_NOTIFICATION_TAG);
    // A missing or empty tag skips the cancel even when an id is present.
    if (tag != null && !tag.isEmpty()) {
      NotificationManagerCompat.from(this).cancel(tag, id);
    }
  }

  @Override // android.app.Activity
  public final void onResume() {
    // Because onNewIntent does not call setIntent, getIntent() here still returns the intent that
    // started the activity; the cancel runs before super.onResume().
    Intent intent = getIntent();
    int id = intent.getIntExtra(EXTRA_NOTIFICATION_ID, DEFAULT_VALUE);
    String tag = intent.getStringExtra(EXTRA_NOTIFICATION_TAG);
    if (tag != null && !tag.isEmpty()) {
      NotificationManagerCompat.from(this).cancel(tag, id);
    }
    super.onResume();
  }

}
