/*
 * Acts as the widget host for the tests, all through static methods over the Robolectric
 * application. It opens the two SharedPreferences files the widgets read and write, and binds
 * widget ids the caller picks through the shadow AppWidgetManager. Broadcasts are delivered by
 * calling a new provider instance's onReceive directly. until polls the main looper and lets
 * background threads run, because a widget's drawing may not be finished when its broadcast
 * returns. The views read back are those the shadow manager inflates for a widget id.
 */
package com.syrofen.wiz2.app_widget;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Plays the launcher: binds widgets, sends their broadcasts and reads what they drew. */
final class WidgetHost {
    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static AppWidgetManager manager() {
        return AppWidgetManager.getInstance(context());
    }

    /** The file the Flutter side writes the widgets' data to. */
    static SharedPreferences data() {
        return context().getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
    }

    /** The file the configuration screens write each widget's settings to. */
    static SharedPreferences config() {
        // The default preferences name, package name plus _preferences, is the file androidx
        // preference screens write to unless told otherwise.
        return context().getSharedPreferences(context().getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** Binds a new widget of the provider with these options and sends it APPWIDGET_UPDATE. */
    static int add(Class<?> provider, int id, Bundle options) {
        // Without this permission on the shadow, bindAppWidgetIdIfAllowed refuses to bind.
        shadowOf(manager()).setAllowedToBindAppWidgets(true);
        manager().bindAppWidgetIdIfAllowed(id, new ComponentName(context(), provider), options);
        // The update goes straight to the provider, so its onReceive, not the system, decides what
        // is drawn.
        send(provider, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        return id;
    }

    static Bundle size(int width, int height) {
        Bundle options = new Bundle();
        // Minimum and maximum are equal, so width 250 gives the widget exactly 250 in either
        // orientation.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        return options;
    }

    /** Delivers the broadcast as the system does to a manifest receiver: to a new instance. */
    static void send(Class<?> provider, Intent intent) {
        try {
            ((BroadcastReceiver) provider.getDeclaredConstructor().newInstance())
                    .onReceive(context(), intent.setComponent(new ComponentName(context(), provider)));
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a provider with no no-argument constructor, fails
            // the test.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds: drawing waits for images loaded off it. */
    static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, 10 seconds, because the work waited on can run on other
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the widget was not drawn");
            }
            // idle runs only what is due now without moving the clock; the 5 ms sleep lets other
            // threads post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the widget's first drawing and returns it. */
    static View drawn(int widgetId) {
        until(() -> view(widgetId) != null);
        return view(widgetId);
    }

    static View view(int widgetId) {
        // Null until the widget has been updated at least once.
        return shadowOf(manager()).getViewFor(widgetId);
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if it is
        // not found.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    /** The texts of the TextViews under the group, in order. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root.findViewById(id), out);
        return out;
    }

    /**
     * Depth-first, children in index order, so texts come out in layout order; any TextView
     * subclass, buttons included, is collected.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private WidgetHost() {}
}
