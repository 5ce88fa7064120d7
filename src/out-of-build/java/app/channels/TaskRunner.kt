/*
 * Runs one of several unrelated jobs, chosen by the integer kind given at construction, with
 * target as the object that job acts on. Each branch of run casts target to the type it needs, so
 * pairing a kind with the wrong target throws ClassCastException only when run is called. Most
 * branches forward to a single call. The longer branches build emoji font metadata under trace
 * sections, and sync application locales with the platform on Android 13 and later.
 */
package app.channels

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Build
import android.os.LocaleList
import android.os.Trace

import androidx.activity.ComponentActivity
import androidx.media3.exoplayer.dash.DashMediaSource

import com.google.android.gms.internal.measurement.E2_2
import com.google.firebase.messaging.FirebaseMessaging

import io.flutter.embedding.engine.renderer.FlutterRenderer

import java.lang.ref.WeakReference
import java.nio.MappedByteBuffer

import org.webrtc.SurfaceTextureHelper

import actions.Action
import delegate.AppDelegate
import delegate.LocaleStorage
import fonts.FontResult
import graphics.FontFiles
import graphics.TypefaceHelper
import owners.Owner
import reports.Reason
import reports.Reporter
import results.Callback
import support.Locales
import support.PlatformLocales
import support.SdkVersions
import tracing.TraceLabel

class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {
    /**
     * Any kind outside 0 to 10 falls to the else branch, which treats target as an Action.
     */
    override fun run() {
        when (kind) {
            // Reads the popup's showing state once and stores that same value through the setter
            // and in wasPopupShowing, so the two stay equal.
            0 -> (target as PopupHolder).let { holder ->
                val showing = holder.popup.isPopupShowing
                holder.setPopupShowing(showing)
                holder.wasPopupShowing = showing
            }
            // Delivers a new, empty map as the result. Any Exception thrown by onResult goes to
            // onFailure on the same callback instead of escaping run.
            1 -> (target as Callback).let { callback ->
                try {
                    callback.onResult(hashMapOf<String, Any>())
                } catch (e: Exception) {
                    callback.onFailure(e)
                }
            }
            2 -> (target as DashMediaSource).C(false)
            3 -> (target as Owner).refresh()
            4 -> (target as ComponentActivity).invalidateMenu()
            5 -> FirebaseMessaging.h(target as FirebaseMessaging)
            6 -> (target as androidx.emoji2.text.f_2.b_2).let { loader ->
                synchronized(loader.d) {
                    // Returning here when h is already null means no fetch is made and no trace
                    // section is opened.
                    if (loader.h == null) return
                }
                try {
                    val result = loader.c()
                    val code = result.resultCode
                    if (code == 2) {
                        // only takes the lock
                        synchronized(loader.d) {}
                    }
                    // Any non-zero code, including 2, throws here. The catch below then reports
                    // the error through h.
                    if (code != 0) throw
                        RuntimeException("fetchFonts result is not OK. ($code)")
                    val metadataRepo = try {
                        // The outer section is closed by the outer finally once the metadata is
                        // built. The inner sections each close in their own finally, so begin and
                        // end calls stay balanced even when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        Trace.beginSection(TraceLabel.format("TypefaceCompat.createFromFontInfo"))
                        val typeface: Typeface? = try {
                            TypefaceHelper.impl.createFromFontInfo(
                                loader.a, arrayOf<FontResult>(result), 0
                            )
                        } finally {
                            Trace.endSection()
                        }
                        val buffer: MappedByteBuffer? = FontFiles.mapFile(loader.a, result.uri)
                        // A missing mapped buffer and a missing typeface end in the same
                        // exception, so the failure path cannot tell them apart.
                        if (buffer == null || typeface == null) throw
                            RuntimeException("Unable to open file.")
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.g_2(typeface, E2_2.h(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // h is read again under the lock with a null-safe call, so delivery is skipped
                    // if it is null by now. b() runs on both the success and the failure path.
                    synchronized(loader.d) {
                        loader.h?.b(metadataRepo)
                    }
                    loader.b()
                } catch (t: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(t)
                    }
                    loader.b()
                }
            }
            7 -> {
                // Below Android 13 no locales are synced, but the checked flag is still set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    val context = target as Context
                    val service = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // The enabled state of this component serves as a marker. Once it is enabled
                    // at the end of this block, later runs skip the whole sync.
                    if (context.packageManager.getComponentEnabledSetting(service)
                        != PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    ) {
                        val appLocales: Locales = if (SdkVersions.isAtLeastT()) {
                            // locale service of the first delegate that has a context
                            var localeManager: Any? = null
                            // Delegates are held by weak references. Cleared references and
                            // delegates without a context are skipped, and the first usable
                            // context supplies the locale service.
                            val iterator = AppDelegate.activeDelegates.ItemIterator()
                            while (iterator.hasNext()) {
                                val delegate = (iterator.next() as WeakReference<*>).get() as AppDelegate?
                                    ?: continue
                                val ctx = delegate.context ?: continue
                                localeManager = ctx.getSystemService("locale")
                                break
                            }
                            if (localeManager != null) {
                                val list: LocaleList = AppDelegate.Api33.getApplicationLocales(localeManager)
                                Locales(PlatformLocales(list))
                            } else {
                                Locales.empty
                            }
                        } else {
                            AppDelegate.requestedLocales ?: Locales.empty
                        }
                        // The stored tags are read and applied only when the platform reports no
                        // application locales, so locales already set are never overwritten here.
                        if (appLocales.impl.localeList.isEmpty()) {
                            val tags = LocaleStorage.readLocales(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                AppDelegate.Api33.setApplicationLocales(
                                    localeManager, AppDelegate.Api24.forLanguageTags(tags))
                            }
                        }
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(
                            service,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
                AppDelegate.frameworkSyncChecked = true
            }
            // type check only
            8 -> target as FlutterRenderer.d_2
            9 -> SurfaceTextureHelper.g(target as SurfaceTextureHelper)
            10 -> Reporter.report(target as Reason)
            else -> (target as Action).perform()
        }
    }
}
