/*
 * Exposes the native SSL pinning helper to JavaScript as SSLPinningModule. Every call goes to the
 * single SSLPinning instance fetched at construction, and configure, isEnabled and reset run its
 * initialize step before they answer.
 */
package com.brarenor.messengerclient.react.module.sslPinning

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray

class SSLPinningModule internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
  private var sslpinningInstance: SSLPinning = SSLPinning.getInstance(reactApplicationContext)

  override fun getName(): String {
    return "SSLPinningModule"
  }

  @ReactMethod
  fun configure(promise: Promise){
    sslpinningInstance.initialize()
    promise.resolve("")
  }

  @ReactMethod
  fun isEnabled(callback: Callback) {
    sslpinningInstance.initialize()
    // Reports false no matter what initialize did.
    callback.invoke(false)
  }

  @ReactMethod
  fun reset() {
    sslpinningInstance.initialize()
    // A reset is an initialize followed by pinning an empty domain list.
    unsetPinnedDomains()
  }

  @ReactMethod
  fun getPinnedDomains(callback: Callback) {
    callback.invoke(sslpinningInstance.getPinnedDomains())
  }

  @ReactMethod
  fun setPinnedDomains(domainArray: ReadableArray) {
    val domains = ArrayList<String>()
    val list = domainArray.toArrayList()
    for (obj in list) {
      // Each entry is turned into its string form, so non-string values are kept as text rather
      // than rejected.
      domains.add("$obj")
    }
    sslpinningInstance.setPinnedDomains(domains)
  }

  @ReactMethod
  fun unsetPinnedDomains() {
    val current = ArrayList<String>()
    sslpinningInstance.setPinnedDomains(current)
  }
}
