package camera.motion;

/**
 * Listener notified when camera motion is being tracked.
 */
public interface CameraMotionListener {
  /**
   * timeUs is in microseconds; rotation holds three floats per sample.
   */
  void onCameraMotion(long timeUs, float[] rotation);
  void reset();
}
