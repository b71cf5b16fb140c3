/*
 * Shows one web page full screen. onCreate inflates the layout, configures the WebView and wires
 * the back area to finish the activity. It then sets the header and loads the URL, both taken from
 * the launching intent's extras.
 */
package app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.webview.ui.LayoutIds;
import app.webview.ui.ViewIds;

public class WebActivity extends Activity {
    /**
     * Intent extra keys read in onCreate: one for the URL to load and one for the header text.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public WebView webView;
    public TextView webTitle;

    public WebSettings webSettings;

    private void closePage(View view) {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.webPageId);

        webView = findViewById(ViewIds.webViewId);
        webTitle = findViewById(ViewIds.webTitleId);
        webSettings = webView.getSettings();
        LinearLayout backLayout = findViewById(ViewIds.backLayoutId);

        // Script and DOM storage are enabled so page scripts can run and keep local data, which is
        // why the lint warning is suppressed on onCreate.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A cached copy is served whenever one exists, even if stale, and the network is used only
        // when there is no cache entry.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationEnabled(false);
        // Neither passwords nor form input are stored by the WebView.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        backLayout.setOnClickListener(this::closePage);

        webTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
