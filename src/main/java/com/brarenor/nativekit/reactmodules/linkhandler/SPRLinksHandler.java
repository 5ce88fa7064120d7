/*
 * Opens a URL from JavaScript inside the app's WebViewActivity. openURL and canOpenURL both reject
 * a null or empty URL. For any other URL, openURL hands it to start, which launches the web view
 * from the current activity, and canOpenURL accepts it without further checks.
 */
package com.brarenor.nativekit.reactmodules.linkhandler;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import webview.WebViewActivity;

public class SPRLinksHandler extends ReactContextBaseJavaModule { 
    /**
     * Identifies this launch in the result that the activity later receives from the web view.
     */
    private static final int REQUEST_CODE_WEB_VIEW = 12001;
    private static final String MODULE_NAME = "SPRLinksHandler";
    

    public SPRLinksHandler(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void openURL(final String url, Promise promise) {
        if (url == null || url.isEmpty() == true) {
            promise.reject(new JSApplicationIllegalArgumentException(
                    "Invalid URL: " + url));
        } else {
            try {
                // If there is no current activity, start returns without launching anything and
                // the promise below still resolves true; only an exception thrown while starting
                // leads to the rejection.
                start(this.getCurrentActivity(),url);
                promise.resolve(true);
            } catch (Exception e) {
                promise.reject(new JSApplicationIllegalArgumentException(
                        "Could not open URL '" + url + "': " + e.getMessage())
                );
            }
        }
    }

    @ReactMethod
    public void canOpenURL(final String url, Promise promise){
        if (url == null || url.isEmpty() == true) {
            promise.reject(new JSApplicationIllegalArgumentException(
                    "Invalid URL: " + url));
        } else {
            // No parsing takes place, so any non-empty string, such as "abc", resolves true.
            promise.resolve(true);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return SPRLinksHandler.MODULE_NAME;
    }

      public void start(@Nullable Activity activity, String url){
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        // WebViewActivity receives the URL under the "sourceUrl" extra key.
        intent.putExtra("sourceUrl", url);
          activity.startActivityForResult(intent, REQUEST_CODE_WEB_VIEW);
    }

}
