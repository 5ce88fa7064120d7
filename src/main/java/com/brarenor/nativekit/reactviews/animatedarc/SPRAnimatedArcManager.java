/*
 * Registers the React Native view "SPRAnimatedArc", backed by AnimatedArcView, and passes
 * JavaScript props and commands through to it. createViewInstance builds each view by setting its
 * fields directly: default geometry, colour and animation timing, then a stroke Paint. Later prop
 * updates go through the view's own setters. Command names from getCommandsMap reach
 * receiveCommand as integer ids, and receiveCommand calls the matching view method. The stop
 * command is handled here by cancelling and clearing the view's animator field.
 */
package com.brarenor.nativekit.reactviews.animatedarc;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class SPRAnimatedArcManager extends SimpleViewManager<AnimatedArcView> {
    /**
     * These ids must match the values in getCommandsMap, because receiveCommand switches on the
     * integer that JavaScript sends.
     */
    private static final int COMMAND_START_ANIMATION = 1;
    private static final int COMMAND_STOP_ANIMATION = 2;
    private static final int COMMAND_RESTART_ANIMATION = 3;

    public SPRAnimatedArcManager() {}

    @Override
    public String getName() {
        return "SPRAnimatedArc";
    }

    @Override
    public AnimatedArcView createViewInstance(ThemedReactContext reactContext) {
        AnimatedArcView view = new AnimatedArcView(reactContext);
        view.radius = 6;
        view.strokeColor = Color.WHITE;
        view.strokeWidth = 2;
        view.strokeEndAngle = 0.5F;
        view.strokeStartAngle = 0.0F;
        view.animationStartAngle = 0.0F;
        view.animationEndAngle = 1.0F;
        view.animationDuration = 1.0F;
        view.animationDelay = 0.0F;
        // ValueAnimator.INFINITE makes the animation repeat by default until it is stopped.
        view.animationRepeatCount = ValueAnimator.INFINITE;
        view.currentAngle = 0.0F;
        // Default radius and stroke width are given in dp and converted to pixels
        view.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0F, reactContext.getResources().getDisplayMetrics());
        // The cast truncates the result. At a display density of 2.625, 6 dp becomes 15.75 and is
        // stored as 15 px, and 2 dp becomes 5.25 and is stored as 5 px.
        view.strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F, reactContext.getResources().getDisplayMetrics());
        // updateSize runs after the conversion, so it receives pixel values rather than dp.
        view.updateSize(view.radius, view.strokeWidth);
        // The paint is built after the pixel conversion, so it takes the converted stroke width.
        // STROKE style draws only the arc's outline, and ROUND caps give the arc rounded ends.
        view.paint = new Paint();
        view.paint.setColor(view.strokeColor);
        view.paint.setAntiAlias(true);
        view.paint.setStyle(Paint.Style.STROKE);
        view.paint.setStrokeWidth(view.strokeWidth);
        view.paint.setStrokeCap(Paint.Cap.ROUND);
        return view;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // The keys are the command names JavaScript uses, and the values are the ids passed to
        // receiveCommand.
        return MapBuilder.of(
                "stopAnimation", COMMAND_STOP_ANIMATION,
                "startAnimation", COMMAND_START_ANIMATION,
                "restartAnimation", COMMAND_RESTART_ANIMATION
        );
    }

    @Override
    public void receiveCommand(AnimatedArcView root, int commandId, ReadableArray args) {
        // An unknown id matches no case and is ignored. The args array is not read by any command.
        switch (commandId) {
            case COMMAND_START_ANIMATION: {
                root.startAnimation();
                break;
            }
            case COMMAND_STOP_ANIMATION: {
                // The null check makes stop do nothing when no animator exists. Clearing the field
                // afterwards records that the view has no active animator.
                if (root.animator != null) {
                    root.animator.cancel();
                    root.animator = null;
                }
                break;
            }
            case COMMAND_RESTART_ANIMATION: {
                root.restartAnimation();
                break;
            }
        }
    }



    /**
     * Each prop setter passes the JavaScript value to the matching view setter unchanged. Unlike
     * the defaults above, no dp conversion happens here.
     */
    @ReactProp(name = "radius")
    public void setRadius(AnimatedArcView animatedArc, int radius) {
        animatedArc.setRadius(radius);
    }

    @ReactProp(name = "strokeColor")
    public void setStrokeColor(AnimatedArcView animatedArc, int color) {
        animatedArc.setStrokeColor(color);
    }

    @ReactProp(name = "strokeWidth")
    public void setStrokeWidth(AnimatedArcView animatedArc, int width) {
        animatedArc.setStrokeWidth(width);
    }

    @ReactProp(name = "strokeStartAngle")
    public void setStrokeStartAngle(AnimatedArcView animatedArc, float angle) {
        animatedArc.setStrokeStartAngle(angle);
    }

    @ReactProp(name = "strokeEndAngle")
    public void setStrokeEndAngle(AnimatedArcView animatedArc, float angle) {
        animatedArc.setStrokeEndAngle(angle);
    }

    @ReactProp(name = "animationDelay")
    public void setAnimationDelay(AnimatedArcView animatedArc, float delay) {
        animatedArc.setAnimationDelay(delay);
    }

    @ReactProp(name = "animationStartAngle")
    public void setAnimationStartAngle(AnimatedArcView animatedArc, float angle) {
        animatedArc.setAnimationStartAngle(angle);
    }

    @ReactProp(name = "animationEndAngle")
    public void setAnimationEndAngle(AnimatedArcView animatedArc, float angle) {
        animatedArc.setAnimationEndAngle(angle);
    }

    @ReactProp(name = "animationDuration")
    public void setAnimationDuration(AnimatedArcView animatedArc, float duration) {
        animatedArc.setAnimationDuration(duration);
    }

    /**
     * -1 equals ValueAnimator.INFINITE, so passing it restores endless repetition.
     */
    @ReactProp(name = "animationRepeatCount")
    public void setAnimationRepeatCount(AnimatedArcView animatedArc, int repeatCount) {
        animatedArc.setAnimationRepeatCount(repeatCount);
    }
}
