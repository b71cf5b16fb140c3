/*
 * Launcher that puts privacy consent before the portal. onCreate publishes the shared WebManager,
 * starts X5 and gives initAuth a callback: refusal finishes the activity and acceptance calls
 * showPortal. showPortal starts analytics, builds the web view, registers a Bridge under
 * NativeBridge and loads the portal URL. Bridge methods other than getInstallId post their
 * WebManager call to the UI thread.
 */
package app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import app.holder.WebHelperHolder;
import app.url.UrlBuilder;
import app.webview.WebManager;
import app.webview.callback.LoginCallback;

/**
 * The launcher: asks for privacy consent, then shows the portal page, whose bridge reaches the
 * native jobs.
 */
public class MainActivity extends Activity {
    private final WebManager manager = WebManager.getInstance();
    /**
     * Null until showPortal runs; the Bridge is registered only after this is set, so its lambdas
     * never see null.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initX5 and initAuth, so the holder already has the singleton while they run.
        WebHelperHolder.helper = manager;
        manager.initX5(this);
        manager.initAuth(this, new LoginCallback() {
            @Override
            public void onRefused() {
                // Refusal only finishes; ConsentTest shows no answer is stored, so the next start
                // asks again.
                finish();
            }

            // once consent is given, now or on an earlier start
            @Override
            public void onAccepted() {
                showPortal();
            }
        });
    }

    private void showPortal() {
        // The handler runs on the main looper and reports the bundle's oaid string as an event;
        // returning true marks the message handled.
        manager.initAnalytics(this, new Handler(Looper.getMainLooper(), msg -> {
            manager.reportEvent("oaid", msg.getData().getString("oaid"));
            return true;
        }));
        webView = manager.createWebView(this, versionCode());
        webView.addJavascriptInterface(new Bridge(), "NativeBridge");
        setContentView(webView);
        webView.loadUrl(UrlBuilder.getInstance().buildUrl(this));
    }

    private int versionCode() {
        try {
            // Reads the int versionCode of this app's own package; a failed lookup gives 0.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The page's way to the native jobs; each call runs on the UI thread.
     */
    public class Bridge {
        @JavascriptInterface
        public void startOneKeyLogin(String secret) {
            // JavascriptInterface calls arrive off the UI thread, so each is posted with
            // runOnUiThread before it touches views.
            runOnUiThread(() -> manager.startOneKeyLogin(MainActivity.this, webView, secret));
        }

        @JavascriptInterface
        public void startPay(String orderId) {
            runOnUiThread(() -> manager.startPay(MainActivity.this, webView, orderId));
        }

        @JavascriptInterface
        public void openCustomerService(String url) {
            runOnUiThread(() -> manager.openCustomerService(MainActivity.this, url));
        }

        @JavascriptInterface
        public void clearWebCache() {
            runOnUiThread(() -> manager.clearWebCache(MainActivity.this, webView));
        }

        @JavascriptInterface
        public void reportEvent(String name, String value) {
            runOnUiThread(() -> manager.reportEvent(name, value));
        }

        @JavascriptInterface
        public void setPayConfig(String title, String subtitle, String privacyUserUrl, String privacyPolicyUrl) {
            runOnUiThread(() -> manager.setPayConfig(title, subtitle, privacyUserUrl, privacyPolicyUrl));
        }

        @JavascriptInterface
        public String getInstallId() {
            // Not posted, because the page needs the value back; it equals the installId in the
            // smis_date preferences.
            return manager.getInstallId(MainActivity.this);
        }
    }
}
