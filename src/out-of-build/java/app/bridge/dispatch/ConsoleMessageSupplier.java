/*
 * No-argument supplier holding a WebView ConsoleMessage; invoking it passes the message to
 * BrazeWebViewActivity$createWebChromeClient$1.a when the type code is 0 and to
 * InAppMessageHtmlBaseView$messageWebView$7.f for any other code, returning that call's result.
 */
package app.bridge.dispatch;

import kotlin.jvm.functions.Function0;

import android.webkit.ConsoleMessage;

import com.braze.ui.BrazeWebViewActivity$createWebChromeClient$1;
import com.braze.ui.inappmessage.views.InAppMessageHtmlBaseView$messageWebView$7;

public final class ConsoleMessageSupplier implements Function0 {

    public final ConsoleMessage message;

    public final int type;

    public ConsoleMessageSupplier(ConsoleMessage message, int type) {
        this.type = type;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return BrazeWebViewActivity$createWebChromeClient$1.a(this.message);
            default:
                return InAppMessageHtmlBaseView$messageWebView$7.f(this.message);
        }
    }
}
