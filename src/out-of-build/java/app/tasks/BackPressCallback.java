/*
 * Receives the string result of a JavaScript evaluation in the chat fragment's web view, logs it,
 * and forwards it as a boolean to the fragment's main activity when one is attached.
 */
package app.tasks;

import android.webkit.ValueCallback;

import com.helpshift.activities.HSMainActivity;

import logging.SupportLog;

public final class BackPressCallback implements ValueCallback {
    public final ChatFragment fragment;

    public BackPressCallback(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String result = (String) obj;
        SupportLog.log("HSChatFragment", "Back press handle from webchat" + result, null);
        HSMainActivity hSMainActivity = this.fragment.mainActivity;
        if (hSMainActivity != null) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; null or any
            // other text, such as a quoted JSON string, gives false.
            hSMainActivity.k(Boolean.parseBoolean(result));
        }
    }
}
