/*
 * Emits device events to the JS of the activity last resumed, found through AppState's weak
 * reference; onRejectCall uses this to report a rejected call.
 */
package events;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.AppState;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.Reference;


/**
 * Tells the messenger's React side of calls, through the React context of the messenger screen
 * last resumed. With no messenger screen there, the event is dropped.
 */
public final class ReactEvents {
  private ReactEvents() {
  }

  public static void sendEvent(Application application, String name, WritableMap params) {
    Reference<Activity> current = AppState.instance.currentActivity;
    // The weak reference may already be cleared, so get() can return null, and null then fails the
    // instanceof check.
    Activity activity = current == null ? null : current.get();
    if (!(activity instanceof ReactActivity)) {
      return;
    }
    ((ReactActivity) activity).getReactActivityDelegate().getCurrentReactContext()
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name, params);
  }

  /** The call a push bundle is about, as {conversationId}; null when it names no call. */
  public static WritableMap readCallData(Bundle bundle) {
    // A null bundle and a missing key are treated alike. For example, videoConversationId "c1"
    // becomes {conversationId: "c1"}.
    String conversationId = bundle == null ? null : bundle.getString("videoConversationId");
    if (conversationId == null) {
      return null;
    }
    WritableMap data = Arguments.createMap();
    data.putString("conversationId", conversationId);
    return data;
  }

  public static void onRejectCall(Application application, Bundle bundle) {
    // When the bundle names no call, the event still goes out, with null params.
    sendEvent(application, "onRejectVideoCall", readCallData(bundle));
  }
}
