/*
 * When the image arrives, onImage passes it, together with the push bundle kept at construction,
 * to PusherController's static showCallNotification.
 */
package callbacks;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.brarenor.messengerclient.PusherController;

/**
 * Takes the participant's image of an incoming-call push, once downloaded (null when it could not
 * be had), and posts the call notification with it.
 */
public class PushImageCallback {
  private final Bundle bundle;

  public PushImageCallback(PusherController pusher, Bundle bundle) {
    this.bundle = bundle;
  }

  public void onImage(Bitmap image) {
    PusherController.showCallNotification(bundle, image);
  }
}
