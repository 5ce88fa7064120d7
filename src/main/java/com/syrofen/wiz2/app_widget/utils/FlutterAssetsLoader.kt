package com.syrofen.wiz2.app_widget.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import coil.size.Size
import coil.transform.Transformation
import com.syrofen.wiz2.R
import dimension.DimensionUtils
import io.flutter.FlutterInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

class FlutterAssetsLoader(private val context: Context) {

    companion object {

        fun from(context: Context): FlutterAssetsLoader {
            return FlutterAssetsLoader(context)
        }
    }

    private val defaultIconSize: Size = DimensionUtils.dpToPx(context, 48).let { size ->
        Size(size.toInt(), size.toInt())
    }

    // Image loader whose component registry adds one extra decoder factory
    private val imageLoader: ImageLoader = ImageLoader.Builder(context).let { builder ->
        val componentsBuilder = ComponentRegistry.Builder()
        componentsBuilder.add(SvgDecoder.Factory())
        val components = componentsBuilder.build()
        builder.components(components).build()
    }

    /**
     * Loads an asset from Flutter assets and returns a Bitmap
     *
     * @param asset The path to the asset relative to the flutter_assets directory
     * @param size Optional size for the loaded image
     * @param tintColor Optional tint color to apply to the image
     * @param fallbackDrawableResId Optional resource ID for fallback drawable
     * @return The loaded Bitmap, or fallback/null if loading fails
     */
    suspend fun loadBitmap(
        asset: String,
        size: Size = defaultIconSize,
        @ColorInt tintColor: Int? = null,
        @DrawableRes fallbackDrawableResId: Int = R.drawable.baseline_lightbulb_empty_300,
    ): Bitmap? {
        // The key is resolved before switching to IO, so preference reads and loader setup run on
        // the caller's dispatcher.
        val lookupKey = getLookupKeyForAsset(asset)
        return withContext(Dispatchers.IO) {
            var assetStream: FileInputStream? = null
            var assetData: Any? = null
            try {
                // openFd throws for compressed assets, which then end up with the fallback
                // drawable.
                assetStream = context.resources.assets.openFd(lookupKey).createInputStream()
                assetData = assetStream!!.readBytes()
            } catch (e: Exception) {
                // assetData stays null and the fallback drawable is used
            } finally {
                assetStream?.close()
            }
            if (assetData == null) {
                return@withContext drawableToBitmap(fallbackDrawableResId)
            }

            try {
                val requestBuilder = ImageRequest.Builder(context)
                requestBuilder.data(assetData)
                requestBuilder.size(size)
                if (tintColor != null) {
                    // The cache key joins the asset path and the tint, so each tint is cached
                    // separately; "icon.png" with -1 gives "icon.png-1".
                    requestBuilder.transformations(
                        arrayOf<Transformation>(TintColorTransformation(asset.plus(tintColor), tintColor)).toList()
                    )
                }
                requestBuilder.allowConversionToBitmap(true)
                val assetImageRequest = requestBuilder.build()
                // A drawable that is not a BitmapDrawable yields null and, like any exception,
                // leads to the fallback.
                imageLoader.execute(assetImageRequest).drawable.let { (it as? BitmapDrawable)?.bitmap }
            } catch (e: Exception) {
                null
            } ?: drawableToBitmap(fallbackDrawableResId)
        }
    }
    /**
     * Gets the flutter assets directory from shared preferences.
     * If not found or null, retrieves the app bundle path, or else returns the default value.
     */
    fun getFlutterAssetsDir(): String {
        val sharedPrefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // Order: stored directory, then a freshly resolved bundle path (which also gets stored),
        // then the literal "flutter_assets".
        return sharedPrefs.getString("PrefKey_FlutterAssetsDir", null)
            ?: refreshAppBundlePath()
            ?: "flutter_assets"
    }

    /**
     * Retrieves the lookup key for an asset relative to the Flutter assets directory.
     */
    fun getLookupKeyForAsset(asset: String): String {
        // With dir "flutter_assets" and asset "icons/bulb.png" this gives
        // "flutter_assets/icons/bulb.png".
        return "${getFlutterAssetsDir()}${File.separator}$asset"
    }

    /**
     * Refreshes the app bundle path and saves it to SharedPreferences.
     */
    fun refreshAppBundlePath(): String? {
        var appBundlePath: String? = null
        // Failures are swallowed; null makes the caller fall back to the default directory.
        try {
            val flutterLoader = FlutterInjector.instance().flutterLoader()
            if (!flutterLoader.initialized()) {
                flutterLoader.startInitialization(context)
            }
            appBundlePath = flutterLoader.findAppBundlePath()
        } catch (e: Exception) {
        }

        // Only a non-null path is persisted, so later calls read it from preferences instead.
        appBundlePath?.let {
            context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("PrefKey_FlutterAssetsDir", it)
                .apply()
        }
        return appBundlePath
    }

    private fun drawableToBitmap(drawableResId: Int): Bitmap? {
        return try {
            context.resources.getDrawable(drawableResId, context.theme)?.let { drawable ->
                val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                    Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                }
                bitmap.also {
                    val canvas = Canvas(it)
                    // Bounds must be set before drawing, or the drawable paints nothing.
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            }
        } catch (e: Exception) {
            null
        }
    }


    class TintColorTransformation(
        override val cacheKey: String,
        @ColorInt private val tintColor: Int,
    ) : Transformation {

        /**
         * size is ignored; the output keeps the input's dimensions.
         */
        override suspend fun transform(input: Bitmap, size: Size): Bitmap {
            val output = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
            val paint = Paint().apply {
                // SRC_IN keeps the input's alpha but paints every pixel tintColor, giving a solid
                // silhouette.
                colorFilter = PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
            }
            Canvas(output).drawBitmap(input, 0f, 0f, paint)
            return output
        }

    }

}
