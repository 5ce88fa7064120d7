/*
 * Static wrappers around single Android platform calls: one builds an RGBA image reader whose
 * buffers the GPU can use, and one clears a notification delegate. Callers need no instance and no
 * setup order.
 */
package app.compat;

import android.app.NotificationManager;
import android.graphics.PixelFormat;
import android.hardware.HardwareBuffer;
import android.media.ImageReader;

public final class AndroidApiCompat {

    public static ImageReader createImageReader(int width, int height) {
        // Up to three images may be held at once. The usage flags let each buffer be sampled as a
        // GPU texture and also rendered into.
        return ImageReader.newInstance(
                width, height,
                PixelFormat.RGBA_8888,
                3,
                HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE
                        | HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
        );
    }

    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // Passing null removes any delegate that was previously allowed to post notifications for
        // this app.
        notificationManager.setNotificationDelegate(null);
    }

    public static void doNothing() {
    }
}
