// Stand-in for React Native's ReactContext (com.facebook.react:react-android cannot run here: its
// bridge needs native JS libraries). It holds the modules and view managers that the host
// registered, the current activity, and plays the JS side: invoke() calls a module's @ReactMethod
// by name as the bridge does, and the JS modules it hands out record what native code emitted.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    /** Events emitted to JS, in order: the event name and its data. */
    public final List<Map.Entry<String, Object>> emittedEvents = new ArrayList<>();
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    /** Tells each module that the React instance goes away, and lets go of the activity. */
    public void destroy() {
        for (NativeModule module : nativeModules.values()) {
            module.onCatalystInstanceDestroy();
        }
        currentActivity = null;
    }

    public NativeModule getNativeModule(String name) {
        return nativeModules.get(name);
    }

    public void addViewManager(ViewManager manager) {
        viewManagers.put(manager.getName(), manager);
    }

    public ViewManager getViewManager(String name) {
        return viewManagers.get(name);
    }

    /** Calls the named module's @ReactMethod of that name and arity, as a call from JS does. */
    public Object invoke(String module, String method, Object... args) throws Throwable {
        NativeModule target = getNativeModule(module);
        if (target == null) {
            throw new IllegalArgumentException("No native module " + module);
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(ReactMethod.class)) {
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new IllegalArgumentException("No method " + module + "." + method);
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        Object module;
        // Only these two emitters are handed out here, and what they emit goes into emittedEvents;
        // React Native gives a proxy that calls into JS for any JavaScriptModule interface.
        if (type == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            module = (DeviceEventManagerModule.RCTDeviceEventEmitter) this::record;
        } else if (type == RCTEventEmitter.class) {
            module = (RCTEventEmitter) (viewId, name, data) -> record(name, data);
        } else {
            throw new IllegalArgumentException("No JS module " + type.getName());
        }
        return type.cast(module);
    }

    private void record(String name, Object data) {
        emittedEvents.add(new AbstractMap.SimpleEntry<>(name, data));
    }
}
