/*
 * Exposes A11yFocusView to React Native as the container view "SPRA11yFocusView", which can hold
 * child views. It also declares the onAccessibilityFocusChange event so JavaScript can subscribe
 * to it.
 */
package com.brarerix.messenger.react.module.SPRA11yFocusView;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.Map;

import accessibility.A11yFocusView;

public class SPRA11yFocusViewManager extends ViewGroupManager<A11yFocusView> {
    @Override
    public String getName() {
        return "SPRA11yFocusView";
    }

    @Override
    public A11yFocusView createViewInstance(ThemedReactContext reactContext) {
        return new A11yFocusView(reactContext);
    }

    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        // The bubbled registration name is the JavaScript prop that receives the event. Here that
        // prop has the same name as the native event.
        builder.put("onAccessibilityFocusChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAccessibilityFocusChange")));
        return builder.build();
    }
}
