/*
 * Lets JavaScript ask, through the module "SPRI18nManager", whether the app uses right-to-left
 * layout. Both methods pass the application context to RtlUtil.isRtl; one returns the answer
 * through a promise, the other returns it directly.
 */
package com.brarerix.messenger.react.module.SPRI18nManager;

import i18n.RtlUtil;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SPRI18nManagerModule extends ReactContextBaseJavaModule {

  public SPRI18nManagerModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "SPRI18nManager";
  }

  @ReactMethod
  public void isRTL(Promise promise) {
    promise.resolve(RtlUtil.isRtl(getReactApplicationContext()));
  }

  /**
   * This blocks the JavaScript caller until the boolean comes back, so the caller gets the value
   * without awaiting a promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public Boolean isRTLSync() {
    return RtlUtil.isRtl(getReactApplicationContext());
  }
}
