/*
 * Persists the pinned domains as one JSON array string and mirrors them in memory. getInstance
 * loads a fresh instance on every call, so instances share the store but not their lists: a change
 * made through one shows in another only after that one calls initialize again.
 */
package com.brarenor.messengerclient.react.module.sslPinning

import android.content.Context
import org.json.JSONArray

/**
 * Keeps the pinned domains, stored in the app's private preferences so that they outlive the
 * process.
 */
class SSLPinning private constructor(context: Context) {
  private val preferences = context.getSharedPreferences("SSLPinning", Context.MODE_PRIVATE)
  private var pinnedDomains = ArrayList<String>()

  /** Loads the stored domains. */
  fun initialize() {
    // A missing key reads as "[]", which gives an empty list, while a stored value that is not a
    // JSON array throws JSONException.
    val stored = JSONArray(preferences.getString(KEY_DOMAINS, "[]"))
    pinnedDomains = ArrayList((0 until stored.length()).map { stored.getString(it) })
  }

  fun getPinnedDomains(): ArrayList<String> = ArrayList(pinnedDomains)

  fun setPinnedDomains(domains: ArrayList<String>) {
    pinnedDomains = ArrayList(domains)
    // apply writes in the background, but the in-memory list is already updated, so reads on this
    // instance see the change at once.
    preferences.edit().putString(KEY_DOMAINS, JSONArray(domains).toString()).apply()
  }

  companion object {
    private const val KEY_DOMAINS = "pinnedDomains"

    /** The stored domains of the app; every instance reads and writes the same store. */
    @JvmStatic
    fun getInstance(context: Context): SSLPinning = SSLPinning(context.applicationContext).also { it.initialize() }
  }
}
