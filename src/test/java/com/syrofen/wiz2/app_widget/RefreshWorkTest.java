/*
 * Checks that each widget provider manages its own periodic refresh work through WorkManager.
 * Sending APPWIDGET_ENABLED should enqueue unique periodic work under the provider's name, tagged
 * with that name and set to linear backoff. Sending APPWIDGET_DISABLED should cancel that work.
 * WorkManager must be initialized first, because the tests call the providers directly.
 */
package com.syrofen.wiz2.app_widget;

import static com.syrofen.wiz2.app_widget.WidgetHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import androidx.work.BackoffPolicy;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshWorkTest {

    @Test
    public void theFirstWidgetOfAKindEnqueuesItsPeriodicRefreshAndTheLastCancelsIt() throws Exception {
        // What the library's start-up initializer (declared in the manifest) does when the app starts.
        WorkManager.initialize(context(), new Configuration.Builder().build());
        // Each provider has its own unique work name, so enabling one does not touch the others'
        // work.
        check(FullNamesWidget.class, "refresh_full_names_widget_periodically");
        check(QuickActionWidget.class, "refresh_quick_action_widget_periodically");
        check(RoomLevelWidget.class, "refresh_room_level_widget_periodically");
        check(HomeLevelWidget.class, "refresh_widget_periodically");
    }

    private static void check(Class<?> provider, String name) throws Exception {
        // ENABLED is the broadcast a provider gets when its first instance is placed. Enqueuing is
        // asynchronous, so the check polls until the work exists.
        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        until(() -> infos(name).size() == 1);
        WorkInfo work = infos(name).get(0);
        assertTrue(work.getTags().contains(name));
        // The library's database is read off the main thread, as the library itself does.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(context())
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString())).get();
        assertTrue(spec.isPeriodic());
        assertEquals(BackoffPolicy.LINEAR, spec.backoffPolicy);
        // A 10-second linear backoff, read from the stored WorkSpec because WorkInfo does not
        // expose it.
        assertEquals(10_000L, spec.backoffDelayDuration);

        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // DISABLED is sent when the last instance is removed. The unique work is expected to end
        // up cancelled rather than disappear.
        until(() -> infos(name).get(0).getState() == WorkInfo.State.CANCELLED);
    }

    private static List<WorkInfo> infos(String name) {
        try {
            // The future's checked exceptions are rethrown as an AssertionError, so infos can be
            // called inside the lambdas passed to until.
            return WorkManager.getInstance(context()).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
