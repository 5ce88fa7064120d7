/*
 * Adapts an Android Handler to the Executor interface, so each submitted task runs later on the
 * thread that owns the handler's Looper.
 */
package app.compat;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable r) {
        handler.post(r);
    }
}
