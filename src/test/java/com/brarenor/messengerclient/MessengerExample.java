/*
 * Fills MessengerState with a config, a language and an analytics bridge that prints what it is
 * sent, then starts the messenger screen with launch options. It uses the screen's React context
 * to read the constants of SPRAppInfo and to invoke module methods by name with plain arguments,
 * printing each result. Callback results print as they arrive, and the promise's value is read
 * right after invoke returns.
 */
package com.brarenor.messengerclient;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import bridge.AnalyticsBridge;
import com.brarenor.messengerclient.react.module.SPRMessengerAppInfo;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import config.AppConfig;
import core.MessengerState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example for the messenger library: does the embedding app's part (its configuration
 * and a channel back to it), starts the messenger screen in the Robolectric host with the React
 * Native stand-in, calls a few modules by name as JS would, and prints what came back. It is not
 * part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class MessengerExample {

    @Test
    public void run() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        MessengerState state = MessengerState.INSTANCE;
        // Shared state is set before the activity is built, so it is in place when the screen
        // starts.
        state.appConfig = new AppConfig();
        state.appConfig.deviceId = "example-device";
        state.appConfig.appId = "example-app";
        state.language = "en";
        // Every call that reaches the bridge prints its method name and arguments.
        state.analyticsBridge = new AnalyticsBridge(
                (method, arguments) -> System.out.println("Embedding app received: " + method + " " + arguments));

        Bundle launchOptions = new Bundle();
        launchOptions.putString("type", "EXAMPLE");
        // The launchOptions extra becomes the delegate's appProperties, which are printed below.
        Intent intent = new Intent(app, SPRMessengerActivity.class).putExtra("launchOptions", launchOptions);
        SPRMessengerActivity activity = Robolectric.buildActivity(SPRMessengerActivity.class, intent).setup().get();
        ReactActivityDelegate delegate = activity.getReactActivityDelegate();
        System.out.println("Messenger screen resumed: component " + delegate.getMainComponentName()
                + ", launch options " + delegate.appProperties);

        ReactApplicationContext react = delegate.getCurrentReactContext();
        System.out.println("SPRAppInfo constants: "
                + ((SPRMessengerAppInfo) react.getNativeModule("SPRAppInfo")).getConstants());
        // Prints only the first argument a module passes back.
        Callback print = args -> System.out.println("  callback: " + args[0]);
        System.out.println("SPRAppInfo.pushInfo:");
        // invoke looks the module up by its JS name and calls the method with the remaining
        // arguments.
        react.invoke("SPRAppInfo", "pushInfo", print);
        System.out.println("SPRMessengerAnalytics.trackScreen(\"Inbox\"):");
        react.invoke("SPRMessengerAnalytics", "trackScreen", "Inbox");
        System.out.println("SPRNativeStorage.set(\"greeting\", \"hello\"), then get:");
        // A set followed by a get on the same key shows the stored value coming back through the
        // callback.
        react.invoke("SPRNativeStorage", "set", "greeting", "hello");
        react.invoke("SPRNativeStorage", "get", "greeting", print);
        // isRTL settles this promise, and its value field is printed.
        Promise rtl = new Promise();
        react.invoke("SPRI18nManager", "isRTL", rtl);
        System.out.println("SPRI18nManager.isRTL resolved: " + rtl.value);
    }
}
