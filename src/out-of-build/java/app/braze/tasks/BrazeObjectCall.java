/*
 * Bundles many zero-argument callbacks into one Function0 type: the int kind fixed at construction
 * picks which static call invoke makes, and the single payload is cast to that call's parameter
 * type and passed on. Kinds 0 to 17 forward to library helpers and return their result unchanged.
 * Every other kind runs a job cleanup instead: it cancels scheduled JobScheduler jobs, reschedules
 * work from a WorkRuntime and returns Unit. Nothing runs at construction, and each invoke repeats
 * the call.
 */
package app.braze.tasks;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.impl.WorkDatabase;

import com.braze.Braze;
import com.braze.configuration.BrazeConfig;
import com.braze.events.BrazeUserChangeEvent;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.models.cards.Card;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.push.BrazePushReceiver;
import com.braze.ui.BrazeWebViewClient;
import com.braze.ui.actions.UriAction;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import kotlin.Unit;
import jobs.JobSchedulerHelper;
import jobs.JobSchedulers;
import work.WorkRuntime;
import work.WorkScheduling;

public final class BrazeObjectCall implements Function0 {
    /**
     * Selects the branch in invoke; values outside 0 to 17, negatives included, fall to the
     * job-cleanup branch.
     */
    public final int kind;
    /**
     * Untyped argument that each kind casts to its own type, so a payload of the wrong type for
     * the kind fails with ClassCastException only when invoke runs, not at construction.
     */
    public final Object payload;

    public BrazeObjectCall(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BrazePushReceiver.Companion.d((NotificationManagerCompat) payload);
            case 1:
                return com.braze.requests.b_2.b((com.braze.requests.b_2) payload);
            case 2:
                return com.braze.support.d_2.a(payload);
            case 3:
                return com.braze.triggers.actions.c_2.a((com.braze.triggers.actions.c_2) payload);
            case 4:
                return com.braze.triggers.managers.g_2.a((com.braze.triggers.actions.a_2) (com.braze.triggers.actions.g_2) payload);
            case 5:
                return BrazeWebViewClient.b((Uri) payload);
            case 6:
                return UriAction.d((ResolveInfo) payload);
            case 7:
                return BrazeInAppMessageManager.l((IInAppMessage) payload);
            case 8:
                return Braze.i2((JSONObject) payload);
            case 9:
                return Braze.e((BrazeConfig) payload);
            case 10:
                return Braze.Companion.w((File) payload);
            case 11:
                return com.braze.u_2.a((Function0) payload);
            case 12:
                return com.braze.communication.dust.h_2.b((com.braze.communication.dust.h_2) payload);
            case 13:
                return BrazeGeofenceManager.d((ArrayList) payload);
            case 14:
                return com.braze.managers.g_2.c((com.braze.managers.d_2) payload);
            case 15:
                return com.braze.managers.h_2.b((BrazeUserChangeEvent) payload);
            case 16:
                return com.braze.managers.m_2.b((Activity) payload);
            case 17:
                return Card.h((Card) payload);
            default:
                // In the cleanup branch the payload must be a WorkRuntime, whose context,
                // database, configuration and schedulers are all used below.
                WorkRuntime workRuntime = (WorkRuntime) payload;
                Context context = workRuntime.context;
                // On API 34 and above all jobs from JobSchedulers.forContext are cancelled first;
                // the pending-job sweep below runs on every API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    JobSchedulers.forContext(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                // A null or empty pending list skips the loop, so nothing is cancelled by id in
                // that case.
                ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler);
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    Iterator it = pendingJobs.iterator();
                    while (it.hasNext()) {
                        JobInfo jobInfo = (JobInfo) it.next();
                        // Jobs are cancelled one at a time by their JobInfo id through the helper.
                        JobSchedulerHelper.cancelJob(jobScheduler, jobInfo.getId());
                    }
                }
                WorkDatabase workDatabase = workRuntime.database;
                workDatabase.u().D();
                // Rescheduling runs only after the cancellations and the database call above, and
                // it uses the same database instance.
                WorkScheduling.reschedule(workRuntime.configuration, workDatabase, workRuntime.schedulers);
                // Returns Unit so the cleanup kind still gives Function0 an Object result.
                return Unit.INSTANCE;
        }
    }
}
