/*
 * Holds one flag value that is read from several sources and cached until a process-wide
 * generation counter changes. Companion c sets the shared holder g once, from the application
 * context, and then increments h. b recomputes e whenever its stored generation d is behind h,
 * reading in turn from a cached content provider reader, the Gservices fallback and the default c;
 * a present snapshot then overrides all of these. Subclasses supply a, which the code applies to
 * each raw value it reads.
 */
package com.google.android.gms.internal.auth

import android.content.Context
import android.content.pm.PackageManager

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.k_2

import lookup.CompactMap
import memo.Memoizer
import suppliers.ContextSupplier

abstract class D_2(a: A_2, b: String, c: Any?) {
    @JvmField
    val a: A_2

    @JvmField
    val b: String

    @JvmField
    val c: Any?

    @Volatile
    @JvmField
    var e: Any? = null

    /**
     * This is the generation that e was computed for. -1 is below h's starting value of 0, so the
     * first call to b always computes.
     */
    @Volatile
    @JvmField
    var d = -1

    init {
        // a.a is also the URI used for reader lookups and snapshot overrides in b, so every flag
        // needs it.
        if (a.a == null) {
            throw IllegalArgumentException("Must pass a valid SharedPreferences file name or ContentProvider URI")
        }
        this.a = a
        this.b = b
        this.c = c
    }

    companion object {
        @Volatile
        @JvmField
        var g: l_2? = null

        /**
         * Lock object that keeps two threads from setting g at the same time.
         */
        @JvmField
        val f = Any()

        init {
            AtomicReference<Any?>()
        }

        /**
         * Incremented each time c installs a holder, which makes the cached e of every flag whose
         * d is older out of date.
         */
        @JvmField
        val h = AtomicInteger()

        @JvmStatic
        fun c(context: Context?) {
            // The unlocked test skips locking once g is set, and the re-check under f stops two
            // threads from both installing a holder.
            if (g == null && context != null) {
                synchronized(f) {
                    if (g == null) {
                        val current = g
                        // The application context is preferred, and the context that was passed in
                        // is kept only when applicationContext is null.
                        var appContext: Context = context
                        val applicationContext: Context? = context.applicationContext
                        if (applicationContext != null) {
                            appContext = applicationContext
                        }
                        if (current == null || current.a != appContext) {
                            n_2.b()
                            E_2.a()
                            // Drops the previous Gservices observer
                            synchronized(r_2::class.java) {
                                val settings = r_2.c
                                if (settings != null) {
                                    val settingsContext = settings.a
                                    if (settingsContext != null && settings.b != null) {
                                        settingsContext.contentResolver.unregisterContentObserver(settings.b)
                                    }
                                }
                                r_2.c = null
                            }
                            val supplier = Memoizer.memoize(ContextSupplier(appContext))
                            g = l_2(appContext, supplier)
                            // h is incremented after g is written, so a thread that reads the new
                            // generation in b also finds the new holder.
                            h.incrementAndGet()
                        }
                    }
                }
            }
        }
    }

    abstract fun a(p0: Any): Any?

    fun b(): Any? {
        // The generation is read once so that the whole recompute belongs to one value. For
        // example, with d at 2 and h at 3, b recomputes and then stores d = 3.
        val currentGeneration = h.get()
        if (d < currentGeneration) {
            // Double-checked so that a thread which waited for the lock reuses a value another
            // thread has just computed.
            synchronized(this) {
                if (d < currentGeneration) {
                    val holder = g
                    var snapshotResult: G_2 = F_2.a
                    var gservicesResult: Any? = null
                    val snapshotValue: String?

                    // Overrides stored per content URI
                    if (holder != null) {
                        snapshotResult = holder.b.b() as G_2
                        if (snapshotResult.b()) {
                            // The overrides are looked up by this flag's URI string and then by
                            // key b. A missing URI map or key leaves snapshotValue null.
                            val overrides = snapshotResult.a() as p_2
                            val overridesUri = a.a
                            val key = b
                            val uriMap: CompactMap? = if (overridesUri != null) {
                                overrides.a.get(overridesUri.toString()) as CompactMap?
                            } else {
                                null
                            }
                            snapshotValue = if (uriMap != null) uriMap.get(key) as String? else null
                        } else {
                            snapshotValue = null
                        }
                    } else {
                        snapshotValue = null
                    }

                    // b must not run before c has set g.
                    if (holder == null) {
                        throw IllegalStateException("Must call PhenotypeFlag.init() first")
                    }

                    val uri = a.a
                    if (uri == null) {
                        E_2.a
                        throw NullPointerException()
                    }
                    var reader: n_2? = null

                    // Content provider readers are cached per URI
                    if (t_2.a(holder.a, uri)) {
                        val resolver = holder.a.contentResolver
                        val readerUri = a.a

                        synchronized(n_2::class.java) {
                            val cache = n_2.g
                            reader = cache.get(readerUri) as n_2?
                            if (reader == null) {
                                // A SecurityException leaves reader null and caches nothing, so
                                // the next recompute tries again.
                                try {
                                    reader = n_2(resolver, readerUri)
                                    cache.put(readerUri, reader)
                                } catch (ignored: SecurityException) {
                                }
                            }
                        }
                    }

                    val rawValue = reader?.a(b)
                    var result: Any? = null

                    // If there is no reader or no raw value, a is skipped and result stays null,
                    // which sends the lookup to the fallback.
                    if (reader != null && rawValue != null) {
                        result = a(rawValue)
                    }

                    if (result == null) {
                        // Gservices fallback
                        if (!a.b) {
                            val context = holder.a
                            val settings = synchronized(r_2::class.java) {
                                if (r_2.c == null) {
                                    // Built with the context only when the permission is
                                    // granted. Otherwise the instance is built without one.
                                    r_2.c = if (k_2.j(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == PackageManager.PERMISSION_GRANTED) {
                                        r_2(context)
                                    } else {
                                        r_2()
                                    }
                                }
                                r_2.c
                            }
                            val gservicesValue: String? = settings.a(if (a.b) null else b)
                            if (gservicesValue != null) {
                                gservicesResult = a(gservicesValue)
                            }
                        }

                        // For example, with no reader value and no Gservices value, result is the
                        // default c passed to the constructor.
                        result = gservicesResult ?: c
                    }

                    // A present snapshot wins over everything above: its value for key b if one
                    // was found, otherwise the default c, even when a reader value existed.
                    if (snapshotResult.b()) {
                        result = if (snapshotValue == null) c else a(snapshotValue)
                    }

                    // e is written before the volatile d, so a thread that sees the new d in the
                    // unlocked check also sees the new e.
                    e = result
                    d = currentGeneration
                }
            }
        }
        // When d already matches h, the cached value is returned without taking the lock.
        return e
    }
}
