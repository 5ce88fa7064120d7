/*
 * Renders a soft round glow in one color as a square bitmap. Both public overloads build eight
 * colors at the same stop positions and pass them to one helper that paints a dithered
 * radial-gradient circle. The Color overload sets fixed alphas, while the Int overload scales the
 * color's own alpha.
 */
package com.syrofen.wiz2.app_widget.utils

import kotlin.math.roundToInt
import androidx.core.graphics.ColorUtils
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader

fun getCustomBacklightBitmap(color: Color, diameterPx: Int): Bitmap {
    val colorInt = color.toArgb()
    // Fixed alpha values, replacing the color's own alpha
    val gradientColors = intArrayOf(
        ColorUtils.setAlphaComponent(colorInt, 230),
        ColorUtils.setAlphaComponent(colorInt, 179),
        ColorUtils.setAlphaComponent(colorInt, 153),
        ColorUtils.setAlphaComponent(colorInt, 163),
        ColorUtils.setAlphaComponent(colorInt, 97),
        ColorUtils.setAlphaComponent(colorInt, 77),
        ColorUtils.setAlphaComponent(colorInt, 61),
        ColorUtils.setAlphaComponent(colorInt, 31)
    )
    // Stops are fractions of the radius and pair one-to-one with the colors. Past 0.88, CLAMP
    // keeps the last, faintest color out to the edge.
    val gradientPositions = floatArrayOf(
        0.0f, 0.3f, 0.4f, 0.46f, 0.62f, 0.7f, 0.76f, 0.88f
    )
    return generateGradientCircleBitmap(gradientColors, gradientPositions, diameterPx)
}

/**
 * For an opaque color, 255 × 0.70 = 178.5 rounds to 179, so each stop matches the Color overload's
 * fixed alphas. A half-transparent color gives a glow about half as strong.
 */
fun getCustomBacklightBitmap(colorInt: Int, diameterPx: Int): Bitmap {
    val gradientColors = intArrayOf(
        adjustAlpha(colorInt, 0.90f),
        adjustAlpha(colorInt, 0.70f),
        adjustAlpha(colorInt, 0.60f),
        adjustAlpha(colorInt, 0.64f),
        adjustAlpha(colorInt, 0.38f),
        adjustAlpha(colorInt, 0.30f),
        adjustAlpha(colorInt, 0.24f),
        adjustAlpha(colorInt, 0.12f)
    )
    val gradientPositions = floatArrayOf(
        0.0f, 0.3f, 0.4f, 0.46f, 0.62f, 0.7f, 0.76f, 0.88f
    )
    return generateGradientCircleBitmap(gradientColors, gradientPositions, diameterPx)
}

private fun adjustAlpha(color: Int, factor: Float): Int {
    return Color.argb(
        (Color.alpha(color) * factor).roundToInt(),
        Color.red(color),
        Color.green(color),
        Color.blue(color)
    )
}

private fun generateGradientCircleBitmap(colors: IntArray, stops: FloatArray, size: Int): Bitmap {
    // With size 100, the circle is centered at (50, 50) with radius 50 and touches every edge. The
    // corners stay transparent in the new bitmap.
    val center = size / 2f
    val radius = size / 2f
    val gradient =
        RadialGradient(center, center, radius, colors, stops, Shader.TileMode.CLAMP)
    val paint = Paint().apply {
        isDither = true
        shader = gradient
    }
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawCircle(center, center, radius, paint)
    return bitmap
}
