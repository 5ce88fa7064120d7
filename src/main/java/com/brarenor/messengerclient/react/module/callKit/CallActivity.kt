/*
 * Shows a full-screen incoming-call screen that rings, counts down a wait time, and hands off to
 * SPRMessengerActivity when the call is answered or rejected. onCreate reads the call data from
 * the "bundle" extra: wait time and unit, arrival time, participant name and image URL, the
 * audio-only flag and the conversation id. With that data it starts a looping ringtone, schedules
 * WaitTimerTask every second, holds a wake lock and asks to dismiss the keyguard. Answer starts
 * SPRMessengerActivity directly, while reject first unlocks through KeyguardDismissListener, which
 * calls back into launchFromNotification. onNewIntent can close the screen, and onStop and
 * onDestroy silence the ringtone and cancel the timer.
 */
package com.brarenor.messengerclient.react.module.callKit

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.ViewCompat

import callscreen.WaitTimerTask

import com.google.android.flexbox.FlexboxLayout
import com.brarenor.messengerclient.R
import com.brarenor.messengerclient.SPRMessengerActivity

import java.net.URL
import java.util.Timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallActivity : AppCompatActivity() {
    /**
     * Seconds left to wait; it stays 60 when there is no bundle or the unit is unknown.
     */
    var remainingWaitTime = 60
    /**
     * Seconds in the whole wait; it is saved in onSaveInstanceState so a recreated activity keeps
     * the first value.
     */
    var totalTime = 60
    /**
     * Placeholder so the property is non-null before onCreate, which releases it and puts a
     * prepared player in its place.
     */
    var ringtonePlayer: MediaPlayer = MediaPlayer()
    /**
     * A java.util.Timer runs its tasks on its own thread and cannot schedule again once cancelled
     * in onStop or onDestroy.
     */
    val countdownTimer = Timer()
    /**
     * Null until onCreate acquires the lock; kept so onDestroy can release it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    companion object {
        /**
         * Opens the URL and decodes it on the IO dispatcher, returning null for a null URL or for
         * any exception while opening or decoding.
         */
        suspend fun loadBitmap(activity: CallActivity, url: String?): Bitmap? {
            if (url == null) {
                return null
            }
            try {
                return withContext(Dispatchers.IO) {
                    // use closes the stream even when decoding throws.
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                }
            }
            catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    /**
     * Logs without calling super, so the back key does not leave the call screen.
     */
    override fun onBackPressed() {
        Log.d("CallActivity", "Back Pressed Blocked");

    }
    /**
     * Called from KeyguardDismissListener once unlocking succeeds after reject; it passes the call
     * bundle both as "notification" and wrapped in launchOptions with type NOTIFICATION.
     */
    fun launchFromNotification(bundle: Bundle?) {
        // finish only marks the activity to close, so the lines below still run and start
        // SPRMessengerActivity.
        finish()
        val launchOptions = Bundle()
        launchOptions.putBundle("data", bundle)
        launchOptions.putString("type", "NOTIFICATION")
        val intent = Intent(
            this,
            SPRMessengerActivity::class.java
        )
        // SINGLE_TOP reuses an instance already on top, which then gets the intent through
        // onNewIntent.
        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("notification", bundle)
        intent.putExtra("launchOptions", launchOptions)
        startActivity(intent)
    }


    @SuppressLint("InvalidWakeLockTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        val themeDataSharedPreferences = getSharedPreferences("SPR_THEME_CONTEXT", Context.MODE_PRIVATE)
        val primaryColor = themeDataSharedPreferences.getInt("SPR_PRIMARY_COLOR", Color.BLACK)

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Replaces the placeholder player, released first, with one already prepared, so start()
        // needs no prepare().
        ringtonePlayer.release()
        ringtonePlayer = MediaPlayer.create(this, R.raw.incoming_call)


        ringtonePlayer.setAudioAttributes(
            AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            .build())

        // Rings until onStop or onDestroy stops the player.
        ringtonePlayer.isLooping = true
        ringtonePlayer.start()

        val waitingLayout = findViewById<RelativeLayout>(R.id.waitingLayout)
        val endedLayout = findViewById<RelativeLayout>(R.id.endedLayout)
        val bundle = intent.getBundleExtra("bundle")

        if (bundle != null) {
            // Both values arrive as strings; missing keys default to "60" and "SECONDS", and a
            // non-numeric time falls back to 60.
            val agentWaitTimeString = bundle.getString("agentWaitTime", "60")
            val agentWaitTimeUnit = bundle.getString("agentWaitTimeUnit", "SECONDS")
            var agentWaitTime = try{
                agentWaitTimeString!!.toInt()
            } catch (e: NumberFormatException){
                60
            }
            // For example, "2" with "MINUTES" gives 120 seconds, while an unknown unit keeps the
            // current 60.
            remainingWaitTime = when (agentWaitTimeUnit) {
                "SECONDS" -> {
                    agentWaitTime
                }
                "MINUTES" -> {
                    agentWaitTime * 60
                }
                else -> {
                    remainingWaitTime
                }
            }

            // A zero wait is read as unset and becomes 60; negative values pass through.
            if(remainingWaitTime == 0){
                remainingWaitTime = 60
            }

            // Subtract the time already elapsed since the notification arrived
            val notificationReceivedTime = bundle.getLong("notificationReceivedTime")
            // For example, a 120-second wait whose notification arrived 15 seconds ago leaves 105.
            remainingWaitTime -= ((System.currentTimeMillis() - notificationReceivedTime) / 1000).toInt()
            // On first creation the total equals the remaining time just computed; after
            // recreation it is restored while the remaining time is recomputed from the arrival
            // time.
            totalTime = when(savedInstanceState){
                null -> {
                    remainingWaitTime
                }
                else -> {
                    savedInstanceState.getInt("totalTime")
                }
            }
            // Runs at once and then every 1000 ms, and it is only scheduled when there is a
            // bundle.
            countdownTimer.scheduleAtFixedRate(WaitTimerTask(this,waitingLayout,endedLayout) , 0, 1000)
        }

        if (bundle != null) {
            val participantName = bundle.getString("participantName")
            if (participantName != null) {
                findViewById<TextView>(R.id.participantNameTextView)!!.setText(participantName);
            }
        };


        val answerButtonCard = findViewById<CardView>(R.id.answerButtonCard)!!;
        val rejectButtonCard = findViewById<CardView>(R.id.rejectButtonCard)!!;
        val buttonsLayout = findViewById<FlexboxLayout>(R.id.buttonsLayout)!!;
        buttonsLayout.setBackgroundColor(primaryColor);

        val answerButton = findViewById<ImageView>(R.id.answerButton)!!
        // 0 is read as no secondary color.
        val secondaryColor = getSharedPreferences("SPR_THEME_CONTEXT", Context.MODE_PRIVATE).getInt("SPR_SECONDARY_COLOR" , 0)
        // Without a secondary color, tint white or black depending on how dark the primary color is
        answerButton.setColorFilter(
            if (secondaryColor==0)  {
                // Perceived brightness weights red, green and blue by 0.299, 0.587 and 0.114;
                // darkness of 0.5 or more tints white. The default black primary gives darkness
                // 1.0, so white, and a white primary gives 0, so black.
                if (!((1.0- (0.299 * Color.red(primaryColor) + 0.587 * Color.green(primaryColor) + 0.114 * Color.blue(primaryColor)) / 255) < 0.5))
                    Color.rgb(255,255,255)
                else
                    Color.rgb(0,0,0)
            }
            else
                secondaryColor
        )
        val videoConversationId = bundle?.getString("videoConversationId")
        // Kept as a string and compared with "true"; a null bundle leaves the video text and icon.
        val audioOnly = bundle?.getString("audioOnly", "false")
        if (audioOnly == "true"){
            val incomingBeeText = findViewById<TextView>(R.id.textView5)!!
            incomingBeeText.text = getString(R.string.incoming_comminity_call)
            answerButton.setImageResource(R.drawable.call_green)
        }

        // Lets the screen show over the lock screen and turn the display on.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        val acquireTag = "TAG"
        val pm: PowerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at once, and acquire has no timeout, so the
        // lock is held until onDestroy.
        val showTurnScreenOnWakeLock = pm.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, acquireTag)
        showTurnScreenOnWakeLock.acquire()
        wakeLock = showTurnScreenOnWakeLock
        val keyguardManager = applicationContext.getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        keyguardManager.requestDismissKeyguard(this , null)


        // Brings an existing SPRMessengerActivity to the front instead of creating one; this
        // screen is not finished here, but once hidden, onStop silences it.
        answerButtonCard.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val notificationIntent = Intent(applicationContext, SPRMessengerActivity::class.java)
            notificationIntent.putExtra("videoConversationId" , videoConversationId)
            notificationIntent.putExtra("bundle" , bundle)
            notificationIntent.putExtra("audioOnly" , audioOnly)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(notificationIntent)
        }})

        // Unlocks before leaving; the listener finishes on cancel or error, or calls
        // launchFromNotification on success.
        rejectButtonCard.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                keyguardManager.requestDismissKeyguard(
                this@CallActivity,
                    KeyguardDismissListener(bundle, this@CallActivity)
                )
            }})

        // Both cards are announced as buttons rather than plain views.
        ViewCompat.setAccessibilityDelegate(answerButtonCard,FirstButtonAccessibilityDelegate())
        ViewCompat.setAccessibilityDelegate(rejectButtonCard,SecondButtonAccessibilityDelegate())

        val participantImageImageView = findViewById<ImageView>(R.id.participantImageImageView)!!
        // Starts on the main dispatcher; loadBitmap moves the download to IO, so the bitmap is set
        // back on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            loadBitmap(this@CallActivity, bundle?.getString("participantImageUrl"))?.let {
                participantImageImageView.setImageBitmap(it)
            }
        }
        }



    /**
     * Stop comes before release; takeIf skips release of an unheld wake lock, which would throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        ringtonePlayer.stop()
        ringtonePlayer.release()
        wakeLock?.takeIf { it.isHeld }?.release()
        countdownTimer.cancel()
    }

    /**
     * Receives intents sent while this instance is running; "closeCallActivity" always finishes,
     * "onEndCall" only when the ended conversation is this call.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val intentAction = intent.getStringExtra("intentAction")
        if(intentAction == "closeCallActivity"){
            finish()
        }

        if(intentAction == "onEndCall"){
            val conversationId = intent.getStringExtra("conversationId")
            // Compare against the call this activity was started for
            val bundle = this.intent.getBundleExtra("bundle")
            if(conversationId == bundle?.getString("videoConversationId")){
                finish()
            }
        }
    }

    override fun onResume() {
        // Each time the screen comes to the front, cancels the call notification by its tag and
        // id.
        val notificationId = intent.getIntExtra("notificationId", -1)
        val notificationTag : String = intent.getStringExtra("notificationTag").toString()
        if(notificationTag.length > 0){
            val notificationManager = NotificationManagerCompat.from(this)
            notificationManager.cancel(notificationTag , notificationId)
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("totalTime", totalTime)
    }

    /**
     * Returning after this point restarts neither the ringtone nor the countdown, since both start
     * only in onCreate.
     */
    override fun onStop() {
        super.onStop()
        ringtonePlayer.stop()
        countdownTimer.cancel()
    }
}
