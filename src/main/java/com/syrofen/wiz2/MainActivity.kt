/*
 * Hosts the Flutter UI, attaches a method channel handler and a shared callback when the engine is
 * configured, and claims NFC tag intents while the activity is in the foreground. Foreground
 * dispatch is turned on in onResume and off in onPause, so the claim lasts only while the activity
 * is visible.
 */
package com.syrofen.wiz2

import callbacks.IndexedCallback
import app.channels.ChannelHandler
import hooks.CallbackHolder
import wrappers.IndexedWrapper

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.Ndef

import com.syrofen.wiz2.app_widget.utils.FlutterAssetsLoader

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

import io.flutter.embedding.android.FlutterActivity

class MainActivity : FlutterActivity() {
    private val channelName = "com.syrofen.wiz2/integration"
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        FlutterAssetsLoader.from(this).refreshAppBundlePath()

        // Custom channel logic
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, channelName).setMethodCallHandler(ChannelHandler(13, this))

        val callback = IndexedCallback(0)
        // Replaces whatever callback CallbackHolder held before, each time an engine is
        // configured.
        CallbackHolder.callback = IndexedWrapper(10, callback)
    }

    override fun onPause() {
        super.onPause()
        val adapter = NfcAdapter.getDefaultAdapter(this)
        // getDefaultAdapter returns null on devices without NFC, and the safe call then skips the
        // step, both here and in onResume.
        adapter?.disableForegroundDispatch(this)
    }

    override fun onResume() {
        super.onResume()
        // With SINGLE_TOP, a tag scan is delivered to this running instance instead of starting a
        // new copy of the activity.
        val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_MUTABLE lets the system add the tag extras to the intent when it fires.
        val pendingIntent = PendingIntent.getActivity(
            this,
            DEFAULT_CODE,
            intent,
            PendingIntent.FLAG_MUTABLE
        )
        val filters = arrayOf<IntentFilter>(
            IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
        )
        // The tech list only applies to TECH_DISCOVERED, where tags that offer Ndef match.
        val techLists = arrayOf<Array<String>>(
            arrayOf(Ndef::class.java.name)
        )
        val nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        nfcAdapter?.enableForegroundDispatch(this, pendingIntent, filters, techLists)
    }
}
