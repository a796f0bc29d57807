/*
 * Builds a WebView as the whole content view, sets the title and loads the address taken from the
 * starting intent, then destroys the WebView when the screen goes.
 */
package app.clean.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.StringDecoder;

/**
 * Web page screen: shows the page whose address the starter puts in the extras, under the title it puts there.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_URL = StringDecoder.decode("");
    public static final String EXTRA_TITLE = StringDecoder.decode("");

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        // With a WebViewClient set, links the page opens load in this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null or empty title keeps the activity's default title; likewise a null or empty
        // address loads nothing and leaves the view blank.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView's resources along with the screen.
            webView.destroy();
        }
        super.onDestroy();
    }
}
