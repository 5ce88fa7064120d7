// Stand-in for React Native's ReactNativeHost: makes the React context once, registers the
// packages' modules and view managers in it, and tells the listeners. No JS engine runs.
package com.facebook.react;

import android.app.Application;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public ReactApplicationContext getReactContext() {
        // Built at once on the first call here, whereas React Native creates the context in the
        // background and tells the listeners later.
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    reactContext.addNativeModule(module);
                }
                for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                    reactContext.addViewManager(manager);
                }
            }
            for (ReactInstanceEventListener listener : listeners) {
                listener.onReactContextInitialized(reactContext);
            }
        }
        return reactContext;
    }

    /** Ends the React instance: its modules are told, and the next context is a new one. */
    public void clear() {
        if (reactContext != null) {
            reactContext.destroy();
            reactContext = null;
        }
    }
}
