/*
 * Checks the row factory behind the schedule list. It should show only schedules that fall due
 * within the next 24 hours, soonest first, each with its room name and a 12-hour time. Schedules
 * are built relative to one fixed NOW and stored with the room list, and then the factory is
 * created. Each row is inflated and read back as name, room and time.
 */
package com.syrofen.wiz2.app_widget;

import static com.syrofen.wiz2.app_widget.WidgetHost.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import com.syrofen.wiz2.R;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleItemServiceTest {
    /**
     * Read once, so the expected clock strings and the stored hours and minutes come from the same
     * instant.
     */
    private static final LocalDateTime NOW = LocalDateTime.now();
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    @Test
    public void listsOnlyTheSchedulesDueInTheNext24HoursSoonestFirst() {
        // DayOfWeek runs from Monday=1 to Sunday=7; modulo 7 maps Sunday to 0 to match DAYS. For
        // example, a Sunday gives 7 % 7 = 0, which is "Sunday".
        int today = NOW.getDayOfWeek().getValue() % 7;
        // Only "Soon" (+60 minutes, every day) and "Later" (+150) are due. The schedule three days
        // away is too far, the one an hour ago has passed, and "Never" has no repeat days.
        String schedules = String.join(",",
                schedule("Later", 150, DAYS),
                schedule("In three days", 60, DAYS[(today + 3) % 7]),
                schedule("Soon", 60, DAYS),
                schedule("An hour ago", -60, DAYS[NOW.minusMinutes(60).getDayOfWeek().getValue() % 7]),
                schedule("Never", 60));
        data().edit()
                .putString("fullNamesData", "{\"homeName\":\"Home\",\"rooms\":[],\"quickControls\":[],\"quickActions\":[],"
                        + "\"quickActionFolders\":[],\"schedules\":[" + schedules + "]}")
                .putString("roomInHomeData", "{\"rooms\":[{\"id\":5,\"name\":\"Kitchen\"}]}")
                .commit();

        RemoteViewsFactory rows = Robolectric.setupService(ScheduleItemService.class)
                .onGetViewFactory(new Intent(context(), ScheduleItemService.class));
        // The factory is created before its rows are counted, as the host would do.
        rows.onCreate();

        List<List<String>> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Applying the RemoteViews inflates a real view tree, so the text helpers can read it.
            View row = rows.getViewAt(i).apply(context(), null);
            shown.add(Arrays.asList(text(row, R.id.schedule_name), text(row, R.id.room_name), text(row, R.id.time)));
        }
        assertEquals(Arrays.asList(
                Arrays.asList("Soon", "Kitchen", clock(60)),
                Arrays.asList("Later", "Kitchen", clock(150))), shown);
    }

    /** The time in minutes from now, on the 12-hour clock. */
    private static String clock(int minutesFromNow) {
        // For example, 14:05 becomes "2:05 PM". Locale.US fixes the AM/PM text.
        return NOW.plusMinutes(minutesFromNow).format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
    }

    private static String schedule(String name, int minutesFromNow, String... days) {
        LocalDateTime at = NOW.plusMinutes(minutesFromNow);
        // Every schedule uses room 5, which roomInHomeData names Kitchen. Each named day adds a
        // "repeat<Day>":true flag.
        StringBuilder json = new StringBuilder("{\"id\":1,\"roomId\":5,\"name\":\"" + name + "\",\"hours\":" + at.getHour()
                + ",\"minutes\":" + at.getMinute());
        for (String day : days) {
            json.append(",\"repeat").append(day).append("\":true");
        }
        return json.append("}").toString();
    }
}
