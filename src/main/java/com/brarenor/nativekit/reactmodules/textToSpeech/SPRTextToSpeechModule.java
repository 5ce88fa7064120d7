/*
 * Speaks text for JavaScript through Android's TextToSpeech engine and reports playback as device
 * events. The engine is created with the module, and onInit sets ready asynchronously. Every speak
 * call first passes through notReady, which rejects until initialisation has finished, or for good
 * if it failed. Accepted text is queued under a hash-based utterance id that resolves the promise,
 * and the listener registered in the constructor emits start, progress, finish, error and cancel
 * events carrying that id.
 */
package com.brarenor.nativekit.reactmodules.textToSpeech;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class SPRTextToSpeechModule extends ReactContextBaseJavaModule {

    /**
     * Has three states: null until onInit runs, true after a successful init, and false when the
     * engine failed to initialise.
     */
    private Boolean ready;
    /**
     * Field initialisers run after the superclass constructor, so the react context is already set
     * when the engine is built, and tts is non-null by the time the constructor body registers the
     * listener.
     */
    private TextToSpeech tts = new TextToSpeech(this.getReactApplicationContext(), new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
            ready = status == TextToSpeech.SUCCESS;
        }
    });

    public SPRTextToSpeechModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        setUtteranceProgress();
    }

    @Override
    @NonNull
    public String getName() {
        return "SPRTextToSpeech";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        // Stopping and then shutting down releases the engine when the bridge instance goes away.
        super.onCatalystInstanceDestroy();

        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * Both listener methods keep no state; sendEvent emits whether or not JavaScript has
     * subscribed.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }

    @ReactMethod
    public void speak(String text, Promise promise) {
        if (notReady(promise)) { return; }

        // Equal texts give equal ids. For example, "a" has hash code 97, so its utterance id is
        // "97", and two queued copies of it report events under the same id.
        String utteranceId = Integer.toString(text.hashCode());
        int result = this.speak(text, utteranceId);

        if (result == TextToSpeech.SUCCESS) {
            promise.resolve(utteranceId);
        } else {
            promise.reject("error",
              "Error code: " + Integer.toString(result));
        }
    }

    private boolean notReady(Promise promise){
        if (ready == null) {
            promise.reject("not_ready", "TTS is not ready");
            return true;
        } else if (ready != true) {
            // Here ready is false, so resolveReadyPromise takes its rejection branch with
            // no_engine.
            this.resolveReadyPromise(promise);
            return true;
        }
        return false;
    }

    private void resolveReadyPromise(Promise promise) {
        if (ready == true) {
            promise.resolve("success");
        } else {
            promise.reject("no_engine", "No TTS engine installed");
        }
    }

    private void sendEvent(String eventName, String utteranceId) {
        WritableMap map = Arguments.createMap();
        map.putString("utteranceId", utteranceId);
        this.sendEvent(eventName, map);
    }

    private void sendEvent(String eventName, WritableMap map) {
        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule
          .RCTDeviceEventEmitter.class).emit(eventName, map);
    }

    private int speak(String text, String utteranceId){
        Bundle bundle = new Bundle();
        bundle.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM,
                TextToSpeech.Engine.DEFAULT_STREAM);
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, 1.0f);
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_PAN, 0.0f);

        // QUEUE_ADD appends to speech already playing instead of interrupting it. The bundle
        // selects the default stream at full volume with a centred pan.
        return tts.speak(text, TextToSpeech.QUEUE_ADD, bundle, utteranceId);
    }

    private void setUtteranceProgress() {
        if (tts == null) { return; }

        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onDone(String utteranceId) {
                sendEvent("tts-finish", utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                sendEvent("tts-error", utteranceId);
            }

            @Override
            public void onRangeStart(String utteranceId, int start, int end, int frame) {
                WritableMap map = Arguments.createMap();
                map.putString("utteranceId", utteranceId);
                map.putInt("start", start);
                map.putInt("end", end);
                map.putInt("frame", frame);
                sendEvent("tts-progress", map);
            }

            @Override
            public void onStart(String utteranceId) {
                sendEvent("tts-start", utteranceId);
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                // The tts-cancel event is sent whether or not the interrupted flag is set.
                sendEvent("tts-cancel", utteranceId);
            }
        });
    }
}
