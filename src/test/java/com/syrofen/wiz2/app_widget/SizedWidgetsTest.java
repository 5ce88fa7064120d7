/*
 * Draws the quick-action, room-level and home-level widgets at launcher sizes and checks what
 * fits. Each test stores widget data, selects a folder or room in the config keyed by widget id,
 * and adds the widget with a size. resize replays the launcher's options change, and until waits
 * for the redraw. Further tests cover the brighten and dim broadcasts and the error layouts chosen
 * from stored error codes.
 */
package com.syrofen.wiz2.app_widget;

import static com.syrofen.wiz2.app_widget.WidgetHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.syrofen.wiz2.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SizedWidgetsTest {

    @Test
    public void quickActionWidgetShowsTheSelectedFolderInTheCellsItsSizeHolds() {
        // Folder 7 holds four actions. Action 5 is in folder 8 and must not appear.
        data().edit().putString("quickActionData", "{\"homeId\":\"1\",\"name\":\"Home\",\"actions\":["
                + action(1, "Read", 7) + "," + action(2, "Cook", 7) + "," + action(3, "Dine", 7) + ","
                + action(4, "Sleep", 7) + "," + action(5, "Away", 8) + "]}").commit();
        // The key suffix 2 matches the widget id passed to add, and the folder id is stored as a
        // string.
        config().edit().putString("selectedQuickActionFolderId2", "7").commit();
        int id = add(QuickActionWidget.class, 2, size(250, 240));
        // At 250x240 there are six cells: the folder's four actions, "Add new", and one blank.
        assertEquals(Arrays.asList("Read", "Cook", "Dine", "Sleep", "Add new", ""),
                texts(drawn(id), R.id.widgetContentContainer));

        // At 110x100 only two cells fit, so the redraw keeps the first two actions.
        resize(QuickActionWidget.class, id, 110, 100);
        until(() -> texts(view(id), R.id.widgetContentContainer).equals(Arrays.asList("Read", "Cook")));
    }

    @Test
    public void roomLevelWidgetShowsTheRoomControlsThenItsQuickControls() {
        // Room 5 has "Cosy" and "Bright". "Elsewhere" belongs to room 6.
        data().edit()
                .putString("roomLevelData", "{\"homeId\":1,\"homeName\":\"Home\",\"quickControls\":["
                        + "{\"id\":1,\"index\":0,\"roomId\":5,\"name\":\"Cosy\",\"momentId\":9},"
                        + "{\"id\":2,\"index\":1,\"roomId\":6,\"name\":\"Elsewhere\",\"momentId\":8},"
                        + "{\"id\":3,\"index\":2,\"roomId\":5,\"name\":\"Bright\",\"pilotDto\":{\"dimming\":100}}]}")
                .putString("roomInHomeData", "{\"rooms\":[{\"id\":5,\"name\":\"Kitchen\"},{\"id\":6,\"name\":\"Hall\"}]}")
                .commit();
        config().edit().putString("selectedRoomId3", "5").commit();
        int id = add(RoomLevelWidget.class, 3, size(320, 250));

        View root = drawn(id);
        assertEquals("Kitchen", text(root, R.id.RoomTitle));
        // The room's four fixed controls come first, followed by room 5's quick controls, and
        // blanks fill the list to eight.
        assertEquals(Arrays.asList("Lights on", "Lights off", "Brighten", "Dim", "Cosy", "Bright", "", ""),
                texts(root, R.id.linear_layout));

        resize(RoomLevelWidget.class, id, 180, 100);
        // Shrunk to 180x100, only the first two fixed controls remain.
        until(() -> texts(view(id), R.id.linear_layout).equals(Arrays.asList("Lights on", "Lights off")));
    }

    @Test
    public void withNoFolderSelectedOnlyTheAddCellShowsAndWithNoRoomNoTiles() {
        data().edit()
                .putString("quickActionData", "{\"homeId\":\"1\",\"name\":\"Home\",\"actions\":[" + action(1, "Read", 7) + "]}")
                .putString("roomLevelData", "{\"homeId\":1,\"homeName\":\"Home\",\"quickControls\":["
                        + "{\"id\":1,\"index\":0,\"roomId\":5,\"name\":\"Cosy\",\"momentId\":9}]}")
                .commit();
        // With no selected folder, only the "Add new" cell shows. With no selected room, the title
        // is empty and no tiles are drawn at all, not even the fixed controls.
        assertEquals(Arrays.asList("Add new"), texts(drawn(add(QuickActionWidget.class, 2, size(250, 240))),
                R.id.widgetContentContainer));
        View room = drawn(add(RoomLevelWidget.class, 3, size(320, 250)));
        assertEquals("", text(room, R.id.RoomTitle));
        assertEquals(Arrays.asList(), texts(room, R.id.linear_layout));
    }

    @Test
    public void brightenAndDimChangeTheRoomsDimmingByTenEitherWay() {
        data().edit()
                .putString("roomLevelData", "{\"homeId\":1,\"homeName\":\"Home\",\"quickControls\":[]}")
                .putString("roomInHomeData", "{\"rooms\":[{\"id\":5,\"name\":\"Kitchen\"}]}")
                .commit();
        config().edit().putString("selectedRoomId3", "5").commit();
        ViewGroup tiles = drawn(add(RoomLevelWidget.class, 3, size(320, 250))).findViewById(R.id.filling_linear_layout);

        // Tiles 2 and 3 are Brighten and Dim. Each tap sends a pilot command that changes dimming
        // by +10 or -10.
        assertEquals("{\"dimming_delta\":10}", tapped(tiles.getChildAt(2)));
        assertEquals("{\"dimming_delta\":-10}", tapped(tiles.getChildAt(3)));
    }

    @Test
    public void homeLevelWidgetHidesTheNameAndOnButtonInOneColumn() {
        data().edit().putString("homeLevelData", "{\"homeId\":3,\"homeName\":\"Beach house\"}").commit();
        int id = add(HomeLevelWidget.class, 4, size(180, 110));

        View root = drawn(id);
        assertEquals("Beach house", text(root, R.id.homeName));
        // At 180 wide, the name and both buttons show. At 60 wide, a single column hides the name
        // and the On button and keeps Off.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), visibility(root));

        resize(HomeLevelWidget.class, id, 60, 110);
        until(() -> visibility(view(id)).equals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE)));
    }

    @Test
    public void aStoredErrorCodeDrawsTheErrorLayout() {
        // The room-level widget has both data and an error code, and the error layout is the one
        // expected.
        data().edit()
                .putString("fullNamesErrorCode", "accessByGuest")
                .putString("quickActionErrorCode", "noRoom")
                .putString("roomLevelErrorCode", "NoNetwork")
                .putString("roomLevelData", "{\"homeId\":1,\"homeName\":\"Home\",\"quickControls\":[]}")
                .commit();
        assertError(add(FullNamesWidget.class, 1, null), "Guest access", "Widgets are not available to guests.");
        assertError(add(QuickActionWidget.class, 2, null), "No room yet", "Open the app to add a room.");
        assertError(add(RoomLevelWidget.class, 3, null), "Something went wrong", "Open the app and try again.");
        // Neither data nor an error code stored: no home yet.
        assertError(add(HomeLevelWidget.class, 4, null), "No home yet", "Open the app to set up a home.");
    }

    private static void assertError(int id, String headline, String subline) {
        View root = drawn(id);
        assertEquals(headline, text(root, R.id.headlineTv));
        assertEquals(subline, text(root, R.id.sublineTv));
    }

    /** The launcher's resize: new options for the widget, then APPWIDGET_OPTIONS_CHANGED. */
    private static void resize(Class<?> provider, int id, int width, int height) {
        // Sets the stored options first, then sends the broadcast carrying the same size, as a
        // launcher does.
        manager().updateAppWidgetOptions(id, size(width, height));
        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, size(width, height)));
    }

    /** Taps the view and returns the pilot command that the tap broadcast carries. */
    private static String tapped(View view) {
        view.performClick();
        // The tap's broadcast is the most recent one sent.
        List<Intent> sent = shadowOf((Application) context()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getBundleExtra("bundle_data").getString("pilot_dto_json_string");
    }

    private static List<Integer> visibility(View root) {
        return Arrays.asList(root.findViewById(R.id.homeName).getVisibility(),
                root.findViewById(R.id.onLightOn).getVisibility(), root.findViewById(R.id.onLightOff).getVisibility());
    }

    /**
     * The quick-action JSON for one action in the given folder, with no locations or targets.
     */
    private static String action(int id, String name, int folderId) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"locationNames\":[],\"folderId\":" + folderId
                + ",\"targetedActions\":[]}";
    }
}
