/*
 * GLSurfaceView subclass whose methods do nothing, return null or throw. setUseSensorRotation is
 * empty and the three getters return null. setDefaultStereoMode throws a NullPointerException
 * through throw null, and onDetachedFromWindow does the same after calling super.
 */
package camera.motion;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import c1.j_2;

/**
 * Placeholder view whose rendering operations are not implemented.
 */
public final class SphericalGlSurfaceView extends GLSurfaceView {

  protected SphericalGlSurfaceView() {
    super(null);
  }

  public void setUseSensorRotation(boolean useSensorRotation) {
  }


  public void setDefaultStereoMode(int defaultStereoMode) {
    throw null;
  }

  public j_2 getVideoFrameMetadataListener() {
    return null;
  }

  public CameraMotionListener getCameraMotionListener() {
    return null;
  }

  public Surface getVideoSurface() {
    return null;
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    throw null;
  }
}
