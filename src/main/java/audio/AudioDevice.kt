/*
 * Value types for call audio routing: each device pairs a name with one of four output kinds.
 */
package audio

/** An audio output the messenger can route a call to. */
data class AudioDevice(val name: String, val type: AudioDeviceType)

enum class AudioDeviceType { EARPIECE, SPEAKER, WIRED_HEADSET, BLUETOOTH }

/** Told the devices available whenever outputs are added or removed. */
abstract class DeviceChangeObserver {
  abstract fun onDevicesChanged(devices: ArrayList<AudioDevice>)
}
