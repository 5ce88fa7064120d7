/*
 * Drives the full-names widget through the WidgetHost helpers. Each test stores the home data
 * under "fullNamesData" and the widget's page list under "fullNamesWidgetPages<widget id>", then
 * adds a widget and inspects what it draws. Tapping the arrows moves through the pages and saves
 * the position under "fullNamesWidgetIndex<widget id>". The tests also cover an out-of-range saved
 * index, page lists migrated from an older stored form, and page lists that cannot be read.
 */
package com.syrofen.wiz2.app_widget;

import static com.syrofen.wiz2.app_widget.WidgetHost.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.syrofen.wiz2.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullNamesWidgetTest {
    /**
     * One room (5, Kitchen). One quick control is in room 5 and one is in room 6. One quick action
     * sits in folder 7 (Evening), and there are no schedules.
     */
    static final String DATA = "{\"homeName\":\"Beach house\",\"rooms\":[{\"id\":5,\"name\":\"Kitchen\"}],\"schedules\":[],"
            + "\"quickControls\":[{\"id\":1,\"index\":0,\"roomId\":5,\"name\":\"Cosy\",\"momentId\":9},"
            + "{\"id\":2,\"index\":0,\"roomId\":6,\"name\":\"Elsewhere\",\"momentId\":8}],"
            + "\"quickActions\":[{\"id\":3,\"name\":\"Movie\",\"locationNames\":[],\"folderId\":7,\"targetedActions\":[]}],"
            + "\"quickActionFolders\":[{\"id\":7,\"name\":\"Evening\"}]}";
    /**
     * Three pages in order: the room page for room 5, the quick-action page for folder 7, then
     * schedules.
     */
    static final String PAGES = "[{\"type\":\"RoomLevelView\",\"room\":{\"id\":5,\"name\":\"Kitchen\"}},"
            + "{\"type\":\"QuickActionView\",\"folder\":{\"id\":7,\"name\":\"Evening\"}},{\"type\":\"ScheduleView\"}]";

    @Test
    public void drawsTheRoomPageOfTheStoredData() {
        data().edit().putString("fullNamesData", DATA).commit();
        config().edit().putString("fullNamesWidgetPages1", PAGES).commit();
        int id = add(FullNamesWidget.class, 1, null);

        View root = drawn(id);
        assertEquals("Beach house", text(root, R.id.fullNamesTopHome));
        assertEquals("Kitchen", text(root, R.id.fullNamesTopTitleView));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.fullNamesArrowLeftView).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.fullNamesArrowRightView).getVisibility());
        // The room page opens with On and Off, followed only by room 5's quick control.
        // "Elsewhere" belongs to room 6 and is left out, and blank cells fill the list to eight.
        assertEquals(Arrays.asList("On", "Off", "Cosy", "", "", "", "", ""),
                texts(root, R.id.fullNamesListLinearLayoutView));
    }

    @Test
    public void theArrowsMoveThroughThePagesAndRedraw() {
        data().edit().putString("fullNamesData", DATA).commit();
        config().edit().putString("fullNamesWidgetPages1", PAGES).commit();
        int id = add(FullNamesWidget.class, 1, null);

        // The redraw after a tap is not immediate, so the following checks wait with until for the
        // new title.
        tap(drawn(id), R.id.fullNamesArrowRightView);
        until(() -> text(view(id), R.id.fullNamesTopTitleView).equals("Evening"));
        // The folder page lists its one action, then an Add cell, then blanks up to eight.
        assertEquals(Arrays.asList("Movie", "Add", "", "", "", "", "", ""),
                texts(view(id), R.id.fullNamesListLinearLayoutView));
        assertEquals(View.VISIBLE, view(id).findViewById(R.id.fullNamesArrowLeftView).getVisibility());

        tap(view(id), R.id.fullNamesArrowRightView);
        until(() -> text(view(id), R.id.fullNamesTopTitleView).equals("Schedules"));
        // Index 2 is the last page, so it is saved and the right arrow is hidden.
        assertEquals(2, config().getInt("fullNamesWidgetIndex1", -1));
        // No rows arrive here (nothing binds the list's service), so the list shows its empty view.
        assertEquals(View.VISIBLE, view(id).findViewById(R.id.fullNamesBottomDefaultErrorMessage).getVisibility());
        assertEquals(View.GONE, view(id).findViewById(R.id.fullNamesListLinearLayoutView).getVisibility());
        assertEquals(View.INVISIBLE, view(id).findViewById(R.id.fullNamesArrowRightView).getVisibility());

        tap(view(id), R.id.fullNamesArrowLeftView);
        until(() -> text(view(id), R.id.fullNamesTopTitleView).equals("Evening"));
        assertEquals(1, config().getInt("fullNamesWidgetIndex1", -1));
    }

    @Test
    public void aStoredPageIndexPastTheEndFallsBackToTheFirstPage() {
        data().edit().putString("fullNamesData", DATA).commit();
        // The saved index 5 is past the three pages, so the widget shows page 0 and writes 0 back.
        config().edit().putString("fullNamesWidgetPages1", PAGES).putInt("fullNamesWidgetIndex1", 5).commit();
        assertEquals("Kitchen", text(drawn(add(FullNamesWidget.class, 1, null)), R.id.fullNamesTopTitleView));
        assertEquals(0, config().getInt("fullNamesWidgetIndex1", -1));
    }

    @Test
    public void pagesStoredByAnOlderVersionAreMigratedAndUnreadableOnesDropped() {
        data().edit().putString("fullNamesData", DATA).commit();
        // Widget 1 stores an older form: "m" with "a" becomes a QuickActionView for that folder,
        // and "u" becomes a ScheduleView. Widget 2 holds only an unreadable page.
        config().edit()
                .putString("fullNamesWidgetPages1", "[{\"type\":\"m\",\"a\":{\"id\":7,\"name\":\"Evening\"}},{\"type\":\"u\"}]")
                .putString("fullNamesWidgetPages2", "[{\"type\":\"x\"}]")
                .commit();

        assertEquals("Evening", text(drawn(add(FullNamesWidget.class, 1, null)), R.id.fullNamesTopTitleView));
        // The migrated list is written back in the current form.
        assertEquals("[{\"type\":\"QuickActionView\",\"folder\":{\"id\":7,\"name\":\"Evening\"}},{\"type\":\"ScheduleView\"}]",
                config().getString("fullNamesWidgetPages1", null));

        View empty = drawn(add(FullNamesWidget.class, 2, null));
        assertEquals("", text(empty, R.id.fullNamesTopTitleView));
        assertEquals(View.INVISIBLE, empty.findViewById(R.id.fullNamesArrowRightView).getVisibility());
        // With no readable pages, widget 2 draws an empty title with no forward arrow, and its
        // stored page list is removed.
        assertEquals(null, config().getString("fullNamesWidgetPages2", null));
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }
}
