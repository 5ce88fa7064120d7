/*
 * No-argument supplier holding a Uri; invoking it passes the Uri to BrazeWebViewClient.g when the
 * type code is 0 and to DefaultBrazeImageLoader.g otherwise.
 */
package app.bridge.dispatch;

import kotlin.jvm.functions.Function0;

import android.net.Uri;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.ui.BrazeWebViewClient;

public final class UriSupplier implements Function0 {

    public final Uri uri;

    public final int type;

    public UriSupplier(Uri uri, int type) {
        this.type = type;
        this.uri = uri;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return BrazeWebViewClient.g(this.uri);
            default:
                return DefaultBrazeImageLoader.g(this.uri);
        }
    }
}
