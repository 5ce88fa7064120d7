/*
 * Drives each widget's configuration screen under Robolectric, from seeded data to the redrawn
 * widget. Each test writes into data() what the widgets read, binds a widget through WidgetHost
 * and launches the configure activity named in the provider's metadata. It then works the
 * preference list, the page picker and the toolbars, and checks three things: what config() holds,
 * the result the activity returned and the widget's drawn views. Every step ends with idle, so
 * dialogs, menus and layout settle before the next step runs. Finishing with done must return
 * RESULT_OK with the widget id. Leaving through the back dialog must return RESULT_CANCELED with
 * no id, and the widget must not be redrawn.
 */
package com.syrofen.wiz2.app_widget;

import static com.syrofen.wiz2.app_widget.WidgetHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.syrofen.wiz2.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigurationTest {
    /**
     * Folders are picked by name in the dialog, but their ids are what gets stored, as strings:
     * picking "Morning" stores "8".
     */
    static final String FOLDERS = "{\"folders\":[{\"id\":7,\"name\":\"Evening\"},{\"id\":8,\"name\":\"Morning\"}]}";
    static final String ROOM_LIST = "[{\"id\":5,\"name\":\"Kitchen\"},{\"id\":6,\"name\":\"Hall\"}]";
    /**
     * ROOM_LIST is shared so the room-level data and the full-names data list the same rooms,
     * Kitchen (5) then Hall (6).
     */
    static final String ROOMS = "{\"rooms\":" + ROOM_LIST + "}";

    @Test
    public void thePickedQuickActionFolderIsStoredAndDrawnOnDone() throws Exception {
        // Each action belongs to one folder, Read to 7 and Wake to 8, so the actions drawn show
        // which folder the widget was given.
        data().edit()
                .putString("quickActionFolderData", FOLDERS)
                .putString("quickActionData", "{\"homeId\":\"1\",\"name\":\"Home\",\"actions\":["
                        + "{\"id\":1,\"name\":\"Read\",\"locationNames\":[],\"folderId\":7,\"targetedActions\":[]},"
                        + "{\"id\":2,\"name\":\"Wake\",\"locationNames\":[],\"folderId\":8,\"targetedActions\":[]}]}")
                .commit();
        // The size options set equal minimum and maximum bounds, so the widget is laid out at one
        // fixed size.
        int id = add(QuickActionWidget.class, 2, size(250, 240));
        AppCompatActivity screen = configure(QuickActionWidget.class, id);

        pick(screen, "Morning");
        done(screen, id);
        // The settings key ends with the widget id, so widget 2 stores under
        // selectedQuickActionFolderId2.
        assertEquals("8", config().getString("selectedQuickActionFolderId2", null));
        // After done the widget is redrawn from the stored folder 8, so its first text is Wake
        // rather than Read.
        assertEquals("Wake", texts(view(id), R.id.widgetContentContainer).get(0));
    }

    @Test
    public void theStoredFolderIsPreselectedAndAFolderNoLongerThereGivesWayToTheFirst() throws Exception {
        data().edit().putString("quickActionFolderData", FOLDERS).commit();
        // Widget 2 stores 8, a folder that exists; widget 4 stores 9, which is not among the
        // folders.
        config().edit().putString("selectedQuickActionFolderId2", "8").putString("selectedQuickActionFolderId4", "9").commit();
        AppCompatActivity screen = configure(QuickActionWidget.class, add(QuickActionWidget.class, 2, null));
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                screen.getSupportFragmentManager().findFragmentById(R.id.configuration_fragment);
        // The list preference shows the stored folder's name as its summary, so the stored "8"
        // reads as Morning.
        assertEquals("Morning", String.valueOf(fragment.findPreference("selectedQuickActionFolderId2").getSummary()));
        done(screen, 2);
        assertEquals("8", config().getString("selectedQuickActionFolderId2", null));

        // Widget 4 is only opened, never finished with done, yet its stored 9 is already replaced
        // by 7, the first folder, just from opening the screen.
        configure(QuickActionWidget.class, add(QuickActionWidget.class, 4, null));
        assertEquals("7", config().getString("selectedQuickActionFolderId4", null));
    }

    @Test
    public void thePickedRoomIsStoredAndDrawnOnDone() throws Exception {
        data().edit()
                .putString("roomInHomeData", ROOMS)
                .putString("roomLevelData", "{\"homeId\":1,\"homeName\":\"Home\",\"quickControls\":[]}")
                .commit();
        int id = add(RoomLevelWidget.class, 3, size(320, 250));
        AppCompatActivity screen = configure(RoomLevelWidget.class, id);

        pick(screen, "Hall");
        done(screen, id);
        assertEquals("6", config().getString("selectedRoomId3", null));
        assertEquals("Hall", text(view(id), R.id.RoomTitle));
    }

    @Test
    public void pagesAreAddedReplacedDeletedAndReorderedThenStoredAndDrawnOnDone() throws Exception {
        data().edit().putString("fullNamesData", "{\"homeName\":\"Home\",\"rooms\":" + ROOM_LIST
                + ",\"schedules\":[],\"quickControls\":[],\"quickActions\":[],"
                + "\"quickActionFolders\":[{\"id\":7,\"name\":\"Evening\"}]}").commit();
        // Two pages are stored before the screen opens, so the edits below start from Kitchen,
        // Schedule.
        config().edit().putString("fullNamesWidgetPages1", "[{\"type\":\"RoomLevelView\",\"room\":{\"id\":5,\"name\":\"Kitchen\"}},"
                + "{\"type\":\"ScheduleView\"}]").commit();
        int id = add(FullNamesWidget.class, 1, null);
        // The widget draws its first page before any configuration, which shows that the stored
        // pages are read at update time.
        assertEquals("Kitchen", text(drawn(id), R.id.fullNamesTopTitleView));
        AppCompatActivity screen = configure(FullNamesWidget.class, id);
        RecyclerView pages = list(screen, R.id.configuration_fragment);

        // The picker offers the schedule, then each room, then each folder. Add the folder:
        screen.findViewById(R.id.addButton).performClick();
        // The picker rows are schedule 0, Kitchen 1, Hall 2, Evening 3, so position 3 appends the
        // folder page: Kitchen, Schedule, Evening.
        tap(list(screen, R.id.fullNamesContainer), 3);
        // replace the schedule with the hall,
        tap(pages, 1);
        // Position 2 in the picker is Hall, giving Kitchen, Hall, Evening.
        tap(list(screen, R.id.fullNamesContainer), 2);
        // delete the kitchen, and drag the hall below the folder.
        tap(pages, 0);
        Toolbar picker = screen.findViewById(R.id.fullNamesContainer).findViewById(R.id.toolbar);
        assertTrue(picker.getMenu().performIdentifierAction(R.id.action_delete, 0));
        idle();
        // Three pages minus Kitchen leaves Hall, Evening.
        assertEquals(2, pages.getAdapter().getItemCount());
        // Dragging Hall down past Evening gives the stored order Evening, Hall.
        drag(pages, 0);

        Toolbar toolbar = screen.findViewById(R.id.configuration_fragment).findViewById(R.id.toolbar);
        // This screen's done action is action_done on the fragment's toolbar, not the menu_done
        // item the done helper presses.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_done, 0));
        finished(screen, Activity.RESULT_OK, id);
        assertEquals("[{\"type\":\"QuickActionView\",\"folder\":{\"id\":7,\"name\":\"Evening\"}},"
                + "{\"type\":\"RoomLevelView\",\"room\":{\"id\":6,\"name\":\"Hall\"}}]",
                config().getString("fullNamesWidgetPages1", null));
        // The redrawn widget shows its first page, now the Evening folder.
        assertEquals("Evening", text(view(id), R.id.fullNamesTopTitleView));
    }

    @Test
    public void aPickerOpenWhileTheScreenIsRecreatedStillAddsThePage() throws Exception {
        data().edit().putString("fullNamesData", "{\"homeName\":\"Home\",\"rooms\":" + ROOM_LIST
                + ",\"schedules\":[],\"quickControls\":[],\"quickActions\":[],\"quickActionFolders\":[]}").commit();
        // The controller is kept, not just the activity, so the screen can be recreated while the
        // picker is open.
        ActivityController<? extends Activity> controller = configuring(FullNamesWidget.class, add(FullNamesWidget.class, 1, null));
        controller.get().findViewById(R.id.addButton).performClick();
        idle();

        // Recreation builds a new activity, so every view below is looked up again on the new
        // instance.
        AppCompatActivity screen = (AppCompatActivity) controller.recreate().get();
        // In a picker with no folders, position 1 is Kitchen, after the schedule at 0.
        tap(list(screen, R.id.fullNamesContainer), 1);
        // Picking a row closes the picker, leaving its container empty.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.fullNamesContainer)).getChildCount());
        ViewGroup lists = screen.findViewById(R.id.configuration_fragment);
        // The pages list is read from the container's last child.
        RecyclerView pages = lists.getChildAt(lists.getChildCount() - 1).findViewById(R.id.recyclerView);
        // The pick made after recreation still reaches the page list: one page.
        assertEquals(1, pages.getAdapter().getItemCount());
    }

    @Test
    public void backAsksBeforeLeavingAndLeavingCancelsWithoutRedrawing() throws Exception {
        data().edit().putString("roomInHomeData", ROOMS)
                .putString("roomLevelData", "{\"homeId\":1,\"homeName\":\"Home\",\"quickControls\":[]}").commit();
        int id = add(RoomLevelWidget.class, 3, size(320, 250));
        // Before any room is configured, the widget draws an empty title.
        assertEquals("", text(drawn(id), R.id.RoomTitle));
        AppCompatActivity screen = configure(RoomLevelWidget.class, id);

        // Back does not leave at once: a dialog asks first, and its positive button keeps the
        // screen open.
        screen.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(screen.isFinishing());
        // The toolbar's home item asks the same question; the negative button is the one that
        // leaves.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        press(DialogInterface.BUTTON_NEGATIVE);
        // Leaving returns RESULT_CANCELED and no widget id.
        finished(screen, Activity.RESULT_CANCELED, -1);
        // The title is still empty: a cancelled screen neither saves the room nor redraws.
        assertEquals("", text(view(id), R.id.RoomTitle));
    }

    @Test
    public void theFullNamesScreenClosesThePickerOnBackAndAsksOnlyAtItsRoot() throws Exception {
        int id = add(FullNamesWidget.class, 1, null);
        AppCompatActivity screen = configure(FullNamesWidget.class, id);
        Toolbar toolbar = screen.findViewById(R.id.configuration_fragment).findViewById(R.id.toolbar);
        // With no pages yet, done is disabled.
        assertFalse(toolbar.getMenu().findItem(R.id.action_done).isEnabled());

        screen.findViewById(R.id.addButton).performClick();
        idle();
        // With the picker open, back only closes the picker; no dialog is shown.
        screen.onBackPressed();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.fullNamesContainer)).getChildCount());

        // At the page list, back asks, just as on the room screen.
        screen.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(screen.isFinishing());
        // The toolbar's ImageButton child is its navigation button, which is clicked here to ask
        // the same question as back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        press(DialogInterface.BUTTON_NEGATIVE);
        finished(screen, Activity.RESULT_CANCELED, -1);
        // Nothing was saved for widget 1.
        assertNull(config().getString("fullNamesWidgetPages1", null));
    }

    /**
     * Returns only the activity, for tests that never recreate it.
     */
    private static AppCompatActivity configure(Class<?> provider, int id) throws Exception {
        return (AppCompatActivity) configuring(provider, id).get();
    }

    /** Starts the screen as the launcher does: the activity the widget's info names, with the widget's id. */
    private static ActivityController<? extends Activity> configuring(Class<?> provider, int id) throws Exception {
        // The activity is found through the provider's appwidget metadata, so a test fails if the
        // provider names the wrong screen.
        PackageManager pm = context().getPackageManager();
        XmlResourceParser info = pm.getReceiverInfo(new ComponentName(context(), provider), PackageManager.GET_META_DATA)
                .loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // The parser starts before the root element; the configure attribute can only be read once
        // it sits on a start tag.
        while (info.getEventType() != XmlPullParser.START_TAG) {
            info.next();
        }
        // The attribute holds the activity's class name, which is used both for the intent and for
        // Class.forName below.
        String configure = info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure");
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClassName(context(), configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Fails when the manifest has no matching activity, even though Robolectric could build
        // the class directly.
        assertNotNull(pm.resolveActivity(intent, 0));
        ActivityController<? extends Activity> screen = Robolectric
                .buildActivity(Class.forName(configure).asSubclass(Activity.class), intent).setup();
        idle();
        return screen;
    }

    /** Opens the screen's list preference and picks the entry. */
    private static void pick(AppCompatActivity screen, String entry) {
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                screen.getSupportFragmentManager().findFragmentById(R.id.configuration_fragment);
        // Assumes the list preference is the first row of the fragment's list; clicking it opens
        // the choice dialog.
        fragment.getListView().getChildAt(0).performClick();
        idle();
        ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entries are matched by their text, and getChildAt assumes every entry row is laid out in
        // the dialog.
        for (int i = 0; i < entries.getCount(); i++) {
            if (entry.equals(String.valueOf(entries.getItemAtPosition(i)))) {
                entries.performItemClick(entries.getChildAt(i), i, i);
            }
        }
        idle();
    }

    private static void done(AppCompatActivity screen, int id) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Checking that done is enabled first means a screen that left it disabled fails here, not
        // later.
        assertTrue(toolbar.getMenu().findItem(R.id.menu_done).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.menu_done, 0);
        finished(screen, Activity.RESULT_OK, id);
    }

    /** Waits for the screen to finish, and checks what it returned to the launcher. */
    private static void finished(AppCompatActivity screen, int resultCode, int id) {
        // Finishing can come after background work, so this polls through until, which fails after
        // 10 seconds.
        until(screen::isFinishing);
        assertEquals(resultCode, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // A missing result intent and a missing id extra both read as -1, which is what cancelled
        // screens are checked against.
        assertEquals(id, result == null ? -1 : result.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    private static void press(int button) {
        // Idling first lets the dialog show before its button is looked up.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        // The button must also dismiss its dialog.
        assertFalse(dialog.isShowing());
    }

    /** The list under the container: the pages, or the open picker's options. */
    private static RecyclerView list(AppCompatActivity screen, int container) {
        // Idling first lets the list be laid out, because a picker just opened may not have its
        // rows yet.
        idle();
        return screen.findViewById(container).findViewById(R.id.recyclerView);
    }

    /** A finger taps the row: down, up, and the wait that tells a tap from a double tap. */
    private static void tap(RecyclerView list, int position) {
        // Only rows the layout manager has laid out are found; a position off screen gives null.
        View row = list.getLayoutManager().findViewByPosition(position);
        long down = SystemClock.uptimeMillis();
        // Both events carry the same down time so they read as one gesture, 10 pixels inside the
        // row's corner.
        touch(list, down, MotionEvent.ACTION_DOWN, row.getLeft() + 10, row.getTop() + 10);
        touch(list, down, MotionEvent.ACTION_UP, row.getLeft() + 10, row.getTop() + 10);
        // Waiting 400 ms, longer than the platform's double-tap timeout, lets a tap handler that
        // waits out a second tap fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        idle();
    }

    /** A finger holds the row until the drag starts, then moves it down past the next row. */
    private static void drag(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        long down = SystemClock.uptimeMillis();
        int x = row.getLeft() + 10;
        int y = row.getTop() + 10;
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        // Holding for 1000 ms, past the platform's long-press timeout, lets the list start the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The first move hands the gesture to the drag; the next one moves the row.
        touch(list, down, MotionEvent.ACTION_MOVE, x, y + row.getHeight() / 2);
        // The row ends one and a half row heights below where it started, past the middle of an
        // equal-height next row, so the two swap.
        touch(list, down, MotionEvent.ACTION_MOVE, x, y + row.getHeight() * 3 / 2);
        touch(list, down, MotionEvent.ACTION_UP, x, y + row.getHeight() * 3 / 2);
        // Runs the drop and any settle animation before the adapter is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static void touch(View view, long down, int action, float x, float y) {
        // Metastate 0: no modifier keys; the event time is the current uptime, so later events in
        // a gesture are never older than the down.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events come from a pool; recycling returns this one after dispatch.
        event.recycle();
    }

    /** Runs the main looper a few frames on: menus and layout wait for the next frame. */
    private static void idle() {
        // idleFor moves the looper's clock 100 ms and runs whatever falls due, which includes
        // delayed posts such as menu updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
