/*
 * Reports accessibility focus moving onto or off its child views to JS. A child's focus event
 * bubbles up through onRequestSendAccessibilityEvent, which turns it into an event for this React
 * view and then lets the original event carry on.
 */
package accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Wraps child views and tells JS, as the "onAccessibilityFocusChange" event, when accessibility
 * focus moves onto one of them or off it.
 */
public class A11yFocusView extends FrameLayout {
  private final ThemedReactContext reactContext;

  public A11yFocusView(ThemedReactContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(View child, AccessibilityEvent event) {
    int type = event.getEventType();
    if (type == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
        || type == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
      WritableMap focus = Arguments.createMap();
      focus.putBoolean("isFocused", type == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
      // The event is addressed by getId(), the React tag of this wrapper, so it reaches the JS
      // component that renders the wrapper, whichever child changed focus.
      reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "onAccessibilityFocusChange", focus);
    }
    // Handing on to super keeps the event travelling to the parent, so the system's own
    // accessibility handling still receives it.
    return super.onRequestSendAccessibilityEvent(child, event);
  }
}
