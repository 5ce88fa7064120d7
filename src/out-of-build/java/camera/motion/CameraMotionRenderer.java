package camera.motion;

import C0.H_2;
import C0.w_2;

import C9.z_2;

import G0.f_2;
import G0.n0_2;

import java.nio.ByteBuffer;

import z0.l_2;

/** A renderer that parses camera motion samples. */
public final class CameraMotionRenderer extends f_2 {

  public final F0.f_2 inputBuffer;
  public final w_2 scratchBuffer;
  public long lastTimestampUs;
  public CameraMotionListener listener;

  public CameraMotionRenderer() {
    super(6);
    inputBuffer = new F0.f_2(1);
    scratchBuffer = new w_2();
  }

  @Override
  public final String getName() {
    return "CameraMotionRenderer";
  }

  @Override
  public final int b(l_2 format) {
    // Returns the capability built from 4 only when format.n equals application/x-camera-motion,
    // and the one built from 0 for any other format.
    return "application/x-camera-motion".equals(format.n)
        ? n0_2.l(4, 0, 0, 0)
        : n0_2.l(0, 0, 0, 0);
  }

  @Override
  public final boolean a() {
    return true;
  }


  @Override
  public final void s(int messageType, Object message) {
    if (messageType == 8) {
      listener = (CameraMotionListener) message;
    }
  }

  @Override
  public final void G() {
    if (listener != null) {
      listener.reset();
    }
  }

  @Override
  public final void I(long positionUs, boolean joining) {
    lastTimestampUs = Long.MIN_VALUE;
    if (listener != null) {
      listener.reset();
    }
  }

  @Override
  public final void r(long positionUs, long elapsedRealtimeUs) {
    // Reads ahead until a sample lies at least 100000 us past positionUs. At position 2000000, for
    // example, the loop stops once it reads a sample stamped 2100000 or later.
    while (!f() && lastTimestampUs < positionUs + 100000) {
      inputBuffer.s();
      z_2 formatHolder = c;
      formatHolder.a();
      if (O(formatHolder, inputBuffer, 0) != -4
          || inputBuffer.r(4)) {
        return;
      }
      // Samples before field l still advance lastTimestampUs, but they are not delivered.
      boolean isAfterMinStartPositionUs = inputBuffer.f >= l;
      lastTimestampUs = inputBuffer.f;
      if (listener != null && isAfterMinStartPositionUs) {
        inputBuffer.v();
        ByteBuffer buffer = inputBuffer.d;
        int ignored = H_2.a_5;
        // A sample carries a 4-byte prefix followed by three rotation floats.
        if (buffer.remaining() == 16) {
          byte[] bytes = buffer.array();
          int size = buffer.limit();
          float[] rotation = new float[3];
          scratchBuffer.F(size, bytes);
          scratchBuffer.H(buffer.arrayOffset() + 4);
          for (int i = 0; i < 3; ++i) {
            rotation[i] = Float.intBitsToFloat(scratchBuffer.k());
          }

          listener.onCameraMotion(lastTimestampUs - k, rotation);
        }
      }
    }
  }
}
