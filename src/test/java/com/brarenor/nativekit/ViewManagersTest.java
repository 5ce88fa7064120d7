/*
 * Creates views through the view managers registered on the context and drives them directly with
 * props, commands and accessibility events, then checks the view fields and the events emitted to
 * JavaScript. Views are created in themed, which wraps the shared context and its current
 * activity. Commands are looked up by name in the manager's commands map and sent with no
 * arguments.
 */
package com.brarenor.nativekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import accessibility.A11yFocusView;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import com.brarenor.messengerclient.Messenger;
import com.brarenor.nativekit.reactviews.animatedarc.AnimatedArcView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewManagersTest {
    private final ReactApplicationContext context = Messenger.context();
    private final ThemedReactContext themed = new ThemedReactContext(context, context.getCurrentActivity());

    @Test
    @Config(qualifiers = "xhdpi")
    @SuppressWarnings("unchecked")
    public void theArcIsCreatedWithItsPropsAndItsCommandsStartStopAndRestartTheAnimation() throws Exception {
        ViewManager<AnimatedArcView> manager = context.getViewManager("SPRAnimatedArc");
        // An animationDuration of 2.0 becomes an animator duration of 2000 ms, and a repeat count
        // of 3.0 becomes 3.
        AnimatedArcView arc = manager.createView(themed, JavaOnlyMap.of("strokeColor", 0xFFFF0000,
                "animationDuration", 2.0, "animationRepeatCount", 3.0));
        assertEquals(12, arc.radius);
        assertEquals(4, arc.strokeWidth);
        assertEquals(0xFFFF0000, arc.paint.getColor());
        assertEquals(4F, arc.paint.getStrokeWidth(), 0F);

        Map<String, Integer> commands = manager.getCommandsMap();
        manager.receiveCommand(arc, commands.get("startAnimation"), null);
        ValueAnimator started = arc.animator;
        assertTrue(started.isStarted());
        assertEquals(2000, started.getDuration());
        assertEquals(3, started.getRepeatCount());

        // Stopping clears the animator to null. The second stop runs with no animator and must not
        // throw.
        manager.receiveCommand(arc, commands.get("stopAnimation"), null);
        assertNull(arc.animator);
        manager.receiveCommand(arc, commands.get("stopAnimation"), null);

        // Restart creates a new animator and resets currentAngle to 0, whatever angle was reached
        // before.
        arc.currentAngle = 0.4F;
        manager.receiveCommand(arc, commands.get("restartAnimation"), null);
        assertNotSame(started, arc.animator);
        assertTrue(arc.animator.isStarted());
        assertEquals(0F, arc.currentAngle, 0F);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFocusViewEmitsItsEventWhenAChildGainsOrLosesAccessibilityFocus() throws Exception {
        ViewManager<A11yFocusView> manager = context.getViewManager("SPRA11yFocusView");
        // The child is attached and the view is set as content so that the child's accessibility
        // events reach the focus view.
        A11yFocusView focusView = manager.createView(themed, JavaOnlyMap.of());
        View child = new View(themed);
        focusView.addView(child);
        context.getCurrentActivity().setContentView(focusView);
        // Accessibility must be enabled, or sendAccessibilityEvent dispatches nothing.
        shadowOf((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        // Only the focused and cleared events emit, with isFocused true and then false. The click
        // in between emits nothing.
        child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        child.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
        assertEquals(List.of(
                new AbstractMap.SimpleEntry<>("onAccessibilityFocusChange", JavaOnlyMap.of("isFocused", true)),
                new AbstractMap.SimpleEntry<>("onAccessibilityFocusChange", JavaOnlyMap.of("isFocused", false))),
                context.emittedEvents);
        // The event is exported as a bubbling event under the same registration name.
        assertEquals(Map.of("phasedRegistrationNames", Map.of("bubbled", "onAccessibilityFocusChange")),
                manager.getExportedCustomBubblingEventTypeConstants().get("onAccessibilityFocusChange"));
    }
}
