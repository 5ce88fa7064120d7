/*
 * Wraps one of fourteen static library calls as a Function0: kind chooses the call, payload is
 * cast to that call's parameter type, and invoke returns the callee's result as is. Nothing is
 * evaluated at construction; the chosen call runs only when invoke runs, and again on every
 * invoke.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.Intent;

import com.braze.Braze;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.managers.b0_2;
import com.braze.models.push.BrazeNotificationPayload;
import com.braze.push.BrazeNotificationActionUtils;
import com.braze.push.BrazeNotificationUtils;
import com.braze.push.BrazePushReceiver;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;

import java.io.File;

import org.json.JSONArray;

public final class BrazeObjectStaticCall implements Function0 {
    /**
     * Kinds 0 to 12 have explicit branches; any other value, negatives included, takes the Context
     * branch.
     */
    public final int kind;
    public final Object payload;

    public BrazeObjectStaticCall(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BrazeNotificationActionUtils.a((BrazeNotificationPayload.ActionButton) payload);
            case 1:
                return BrazeNotificationUtils.b0((Integer) payload);
            case 2:
                return BrazePushReceiver.Companion.s((Intent) payload);
            case 3:
                return com.braze.requests.framework.b_2.a((com.braze.requests.framework.h_2) payload);
            case 4:
                return BrazeFileUtils.b((File) payload);
            case 5:
                return BrazeImageUtils.m((Exception) payload);
            case 6:
                return com.braze.triggers.utils.c_2.b((JSONArray) payload);
            case 7:
                return Braze.s((Class) payload);
            case 8:
                return com.braze.communication.dust.h_2.a((com.braze.communication.dust.h_2) payload);
            case 9:
                return com.braze.dispatch.f_2.b((com.braze.dispatch.f_2) payload);
            case 10:
                return com.braze.dispatch.h_2.a((com.braze.models.i_2) payload);
            case 11:
                return BrazeGeofenceManager.s((BrazeGeofenceManager) payload);
            case 12:
                // This branch passes payload without a cast, so a payload of any type reaches the
                // call here.
                return b0_2.a(payload);
            default:
                // In the default branch the payload must be a Context, or the cast throws
                // ClassCastException.
                return com.braze.managers.u_2.a((Context) payload);
        }
    }
}
