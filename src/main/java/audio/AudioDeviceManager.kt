/*
 * Maps system outputs onto the four AudioDeviceType kinds and infers the one in use from the audio
 * manager's flags. Whenever outputs are added or removed, it pushes a fresh list to every
 * observer.
 */
package audio

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * Lists the audio outputs for a call, tells which one is in use, and tells the observers when
 * outputs come or go.
 */
class AudioDeviceManager(context: Context) {
  val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  val observers = ArrayList<DeviceChangeObserver>()

  init {
    // With a null Handler these callbacks arrive on the main looper, so observers run there.
    audioManager.registerAudioDeviceCallback(object : AudioDeviceCallback() {
      override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) = notifyObservers()
      override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) = notifyObservers()
    }, null)
  }

  private fun notifyObservers() {
    val devices = ArrayList(availableDevices())
    // A copy is iterated, so an observer may add or remove itself during the call.
    for (observer in ArrayList(observers)) {
      observer.onDevicesChanged(devices)
    }
  }

  /**
   * Other kinds are dropped. The name is the enum name, such as SPEAKER, and a Bluetooth output
   * reported as both SCO and A2DP gives two BLUETOOTH entries.
   */
  fun availableDevices(): List<AudioDevice> =
    audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).mapNotNull {
      when (it.type) {
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> AudioDeviceType.EARPIECE
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> AudioDeviceType.SPEAKER
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_USB_HEADSET -> AudioDeviceType.WIRED_HEADSET
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> AudioDeviceType.BLUETOOTH
        else -> null
      }
    }.map { AudioDevice(it.name, it) }

  /** The device the audio goes to now: Bluetooth or the speaker when switched on, else a wired headset or the earpiece. */
  fun selectedDevice(): AudioDevice? {
    val devices = availableDevices()
    val type = when {
      // The order of checks settles ties: with the speaker on and a headset plugged in, the result
      // is SPEAKER.
      audioManager.isBluetoothScoOn -> AudioDeviceType.BLUETOOTH
      audioManager.isSpeakerphoneOn -> AudioDeviceType.SPEAKER
      devices.any { it.type == AudioDeviceType.WIRED_HEADSET } -> AudioDeviceType.WIRED_HEADSET
      else -> AudioDeviceType.EARPIECE
    }
    // Null when that kind is not listed, as when SCO is on but no Bluetooth output is reported.
    return devices.firstOrNull { it.type == type }
  }
}
