/*
 * Uses a web view built in code as the activity's whole content and loads the URL taken from the
 * starting intent's sourceUrl extra.
 */
package webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page given as the "sourceUrl" extra in a web view inside the app.
 */
public class WebViewActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    setContentView(webView);
    webView.loadUrl(getIntent().getStringExtra("sourceUrl"));
  }
}
