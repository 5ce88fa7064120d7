/*
 * Draws an arc whose place is a fixed stroke span plus an animated offset, both in fractions of a
 * turn. Setters store their values, and the stroke setters redraw at once. Animation values take
 * effect only at the next startAnimation, which builds a linear ValueAnimator whose updates write
 * currentAngle and invalidate.
 */
package com.brarenor.nativekit.reactviews.animatedarc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An arc of a circle that turns. Angles are fractions of a whole turn; the animation turns the arc
 * from animationStartAngle to animationEndAngle in animationDuration seconds, after
 * animationDelay seconds, repeating animationRepeatCount times (-1: without end).
 */
public class AnimatedArcView extends View {
  public int radius;
  public int strokeColor;
  public int strokeWidth;
  public float strokeStartAngle;
  public float strokeEndAngle;
  public float animationStartAngle;
  public float animationEndAngle;
  public float animationDuration;
  public float animationDelay;
  public int animationRepeatCount;
  public float currentAngle;
  public Paint paint = new Paint();
  public ValueAnimator animator;
  private final RectF oval = new RectF();

  public AnimatedArcView(Context context) {
    super(context);
  }

  /** Fits the arc's circle, its stroke included, in the top left of the view. */
  public void updateSize(int radius, int strokeWidth) {
    // Half the stroke lies outside the oval's edge, so insetting by it keeps the stroke whole at
    // the top and left. For example, radius 20 and stroke 4 give an oval from 2 to 42 and a
    // minimum size of 44.
    float inset = strokeWidth / 2F;
    oval.set(inset, inset, inset + 2 * radius, inset + 2 * radius);
    setMinimumWidth(2 * radius + strokeWidth);
    setMinimumHeight(2 * radius + strokeWidth);
    invalidate();
  }

  public void startAnimation() {
    if (animator != null) {
      // Cancelling first stops an older animator from also writing currentAngle.
      animator.cancel();
    }
    animator = ValueAnimator.ofFloat(animationStartAngle, animationEndAngle);
    // Seconds become milliseconds, so 1.5 becomes 1500. A repeat count of -1 equals
    // ValueAnimator.INFINITE.
    animator.setDuration((long) (animationDuration * 1000));
    animator.setStartDelay((long) (animationDelay * 1000));
    animator.setRepeatCount(animationRepeatCount);
    animator.setInterpolator(new LinearInterpolator());
    animator.addUpdateListener(animation -> {
      currentAngle = (float) animation.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  /** Starts again from the start angle. */
  public void restartAnimation() {
    // Without this reset the arc would keep its last angle through the start delay, because the
    // animator writes currentAngle only once it runs.
    currentAngle = animationStartAngle;
    startAnimation();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Canvas angles are degrees clockwise from three o'clock, so subtracting 90 puts zero at
    // twelve. For example, a stroke from 0 to 0.25 with currentAngle 0.5 starts at 90 degrees, six
    // o'clock, and sweeps a quarter turn.
    float start = (strokeStartAngle + currentAngle) * 360 - 90;
    canvas.drawArc(oval, start, (strokeEndAngle - strokeStartAngle) * 360, false, paint);
  }

  public void setRadius(int radius) {
    this.radius = radius;
    // Uses the current stroke width, just as setStrokeWidth uses the current radius, so the two
    // can be set in either order.
    updateSize(radius, strokeWidth);
  }

  public void setStrokeColor(int color) {
    strokeColor = color;
    paint.setColor(color);
    invalidate();
  }

  public void setStrokeWidth(int width) {
    strokeWidth = width;
    paint.setStrokeWidth(width);
    updateSize(radius, width);
  }

  public void setStrokeStartAngle(float angle) {
    strokeStartAngle = angle;
    invalidate();
  }

  public void setStrokeEndAngle(float angle) {
    strokeEndAngle = angle;
    invalidate();
  }

  public void setAnimationDelay(float delay) {
    animationDelay = delay;
  }

  public void setAnimationStartAngle(float angle) {
    animationStartAngle = angle;
  }

  public void setAnimationEndAngle(float angle) {
    animationEndAngle = angle;
  }

  public void setAnimationDuration(float duration) {
    animationDuration = duration;
  }

  public void setAnimationRepeatCount(int repeatCount) {
    animationRepeatCount = repeatCount;
  }
}
