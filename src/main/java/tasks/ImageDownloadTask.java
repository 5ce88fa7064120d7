/*
 * Fetches an image URL on AsyncTask's background thread and returns the decoded bitmap to a
 * callback on the main thread.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import callbacks.PushImageCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads and decodes an image off the main thread, then hands it to the callback there (null
 * when the download or the decoding fails).
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
  private final String url;
  private final PushImageCallback callback;

  public ImageDownloadTask(String url, PushImageCallback callback) {
    this.url = url;
    this.callback = callback;
  }

  @Override
  protected Bitmap doInBackground(Void... nothing) {
    // try-with-resources closes the stream whether decoding returns or throws.
    try (InputStream stream = new URL(url).openStream()) {
      // decodeStream returns null when the bytes are not an image, so the callback also gets null
      // in that case.
      return BitmapFactory.decodeStream(stream);
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  protected void onPostExecute(Bitmap image) {
    // Runs on the main thread; a null callback would throw here.
    callback.onImage(image);
  }
}
