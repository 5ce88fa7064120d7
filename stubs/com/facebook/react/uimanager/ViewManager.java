// Stand-in for React Native's ViewManager: makes a native view for a JS component, applies its
// props through the @ReactProp setters, and takes its commands.
package com.facebook.react.uimanager;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Makes the view and applies the initial props, as the UI manager does for a new component. */
    public T createView(ThemedReactContext reactContext, ReadableMap props) throws ReflectiveOperationException {
        T view = createViewInstance(reactContext);
        updateProperties(view, props);
        return view;
    }

    /** Calls the setter whose @ReactProp name matches each prop, with the value in its type. */
    public void updateProperties(T view, ReadableMap props) throws ReflectiveOperationException {
        Map<String, Object> values = props.toHashMap();
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop != null && values.containsKey(prop.name())) {
                // Only int and float props work in this stub: any other value type throws
                // ClassCastException, and a null value, which React Native turns into the setter's
                // default, fails here.
                Number value = (Number) values.get(prop.name());
                Class<?> type = method.getParameterTypes()[1];
                method.invoke(this, view, type == int.class ? (Object) value.intValue() : (Object) value.floatValue());
            }
        }
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
