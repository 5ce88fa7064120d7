/*
 * Clock implementation that builds Handlers on a given Looper and callback, wrapped in
 * HandlerWrapper, and reads time from SystemClock.elapsedRealtime.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class HandlerFactory implements Clock {
    @Override
    public final HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new HandlerWrapper(new Handler(looper, callback));
    }

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
