/*
 * Lists what the messenger exposes to JS: native modules, each built on the React application
 * context it is given, and two view managers. ActivityHost creates one new package per host, and
 * every call here builds new instances, so no module instance is shared between React instances.
 */
package com.brarenor.messengerclient;

import com.brarenor.messengerclient.react.module.AppState;
import com.brarenor.messengerclient.react.module.SPRMessengerActionsHandler;
import com.brarenor.messengerclient.react.module.SPRMessengerAnalytics;
import com.brarenor.messengerclient.react.module.SPRMessengerAppInfo;
import com.brarenor.messengerclient.react.module.SPRMessengerEventsCenter;
import com.brarenor.messengerclient.react.module.SPRMessengerLoggerTransport;
import com.brarenor.messengerclient.react.module.sslPinning.SSLPinningModule;
import com.brarenor.nativekit.reactmodules.audioDeviceManager.SPRAudioDeviceManagerModule;
import com.brarenor.nativekit.reactmodules.linkhandler.SPRLinksHandler;
import com.brarenor.nativekit.reactmodules.nativeStorage.SPRNativeStorageModule;
import com.brarenor.nativekit.reactmodules.softinput.SoftInputModule;
import com.brarenor.nativekit.reactmodules.splash.SPRSplashScreenModule;
import com.brarenor.nativekit.reactmodules.stylesheet.SPRNativeKitStyleSheet;
import com.brarenor.nativekit.reactmodules.textToSpeech.SPRTextToSpeechModule;
import com.brarenor.nativekit.reactmodules.updateManager.SPRAppUpdateManager;
import com.brarenor.nativekit.reactviews.animatedarc.SPRAnimatedArcManager;
import com.brarerix.messenger.react.module.SPRA11yFocusView.SPRA11yFocusViewManager;
import com.brarerix.messenger.react.module.SPRI18nManager.SPRI18nManagerModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

/**
 * The messenger's native modules and view managers, as registered with the React Native host.
 */
public class MessengerPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext context) {
    // The AppState imported here is the React module class, not app.AppState. A module left off
    // this list cannot be reached from JS, and Arrays.asList gives a fixed-size list that callers
    // cannot add to or remove from.
    return Arrays.asList(
      new AppState(context),
      new SPRMessengerActionsHandler(context),
      new SPRMessengerAnalytics(context),
      new SPRMessengerAppInfo(context),
      new SPRMessengerEventsCenter(context),
      new SPRMessengerLoggerTransport(context),
      new SSLPinningModule(context),
      new SPRAudioDeviceManagerModule(context),
      new SPRLinksHandler(context),
      new SPRNativeStorageModule(context),
      new SoftInputModule(context),
      new SPRSplashScreenModule(context),
      new SPRNativeKitStyleSheet(context),
      new SPRTextToSpeechModule(context),
      new SPRAppUpdateManager(context),
      new SPRI18nManagerModule(context));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext context) {
    // A native view type JS renders needs its manager listed here; as with the modules, each call
    // creates new manager instances.
    return Arrays.asList(new SPRAnimatedArcManager(), new SPRA11yFocusViewManager());
  }
}
