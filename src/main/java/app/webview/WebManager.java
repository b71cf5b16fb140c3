/*
 * Singleton that links a page in an X5 WebView to native features. It sets up the X5 kernel and
 * the view, clears web caches, keeps a persistent install id, and starts the privacy dialog,
 * analytics helper, customer service screen, payment and one-key login. Payment and login results
 * go back to the page as a call to a named JavaScript function through notifyPage, which hands off
 * to WebUtils.callJavaScript. The LoginConfig and WebUtils singletons are shared through fields.
 * setPayConfig writes texts and privacy links into that LoginConfig.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.vutimes.manager.kf.UDeskActivity;
import com.vutimes.manager.pay.PayActivity;

import app.login.LoginConfig;
import app.login.WebUtils;
import app.login.callback.ActionListener;
import app.login.callback.LoginListener;
import app.login.ui.LoginHelper;
import app.login.ui.LoginResult;
import app.webview.callback.LoginCallback;
import sdk.oaid.model.OaidData;
import sdk.oaid.privacy.OaidHelper;
import sdk.oaid.privacy.PrivacyDialog;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class WebManager {

    /**
     * These are the shared singletons, so changes that setPayConfig makes to config are visible to
     * every other caller of LoginConfig.getInstance.
     */
    public final LoginConfig config = LoginConfig.getInstance();
    public final WebUtils service = WebUtils.getInstance();

    public WebManager() {
    }

    /**
     * The JVM initialises this class once, the first time getInstance touches it, so INSTANCE is
     * built lazily and only one exists.
     */
    public static class WebManagerHolder {
        public static final WebManager INSTANCE = new WebManager();

        public static WebManager getInstance() {
            return INSTANCE;
        }
    }

    public static WebManager getInstance() {
        return WebManagerHolder.getInstance();
    }

    /**
     * The dialog is created but not kept. The LoginCallback passed in is handed to it.
     */
    public void initAuth(Context context, LoginCallback loginCallback) {
        new PrivacyDialog(context, loginCallback);
    }

    public void clearWebCache(Context context, WebView webView) {
        webView.clearFormData();
        webView.clearHistory();
        webView.clearCache(true);
        // getCacheDir().getParent() is the app's data directory, so this points at the app_webview
        // folder beside the cache. The current time is passed as the cutoff to deleteOldFiles.
        File file = new File(context.getCacheDir().getParent() + "/app_webview");
        service.deleteOldFiles(file, System.currentTimeMillis());
        Toast.makeText(context, "清理完成", Toast.LENGTH_SHORT).show();
    }

    public void openCustomerService(Context context, String url) {
        UDeskActivity.startUDesk(context, url);
    }

    public void reportEvent(String name, String value) {
        service.log(name, value);
    }

    /**
     * Reads installId from the private "smis_date" preferences. Only when it is empty does it
     * create and save a new id, so later calls return the same value.
     */
    public String getInstallId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("smis_date", Context.MODE_PRIVATE);
        String installId = sp.getString("installId", "");
        if (installId.isEmpty()) {
            // Example: UUID 1b4e28ba-2fa1-11d2-883f-0016d3cca427 becomes
            // 1B4E28BA_2FA1_11D2_883F_0016D3CCA427_ANDROID.
            installId = UUID.randomUUID().toString().toUpperCase().replaceAll("-", "_") + "_ANDROID";
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("installId", installId);
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the id, so an immediate second call sees it.
            editor.apply();
        }
        return installId;
    }

    public void initAnalytics(Context context, Handler handler) {
        // The helper is created and dropped; the handler is passed on to it.
        new OaidHelper(context, handler);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView createWebView(Context context, int versionCode) {
        WebView view = new WebView(context);
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // This mode serves any cached copy, even an expired one, before going to the network.
        // Stale content therefore stays until the cache is cleared, for example by clearWebCache.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDisplayZoomControls(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        view.setWebChromeClientExtension(new ProxyWebChromeClientExtension() {
            @Override
            public boolean onSavePassword(ValueCallback<String> callback, String host, String username, String password, String formUsername, String formPassword, boolean withConfirmationDialog) {
                callback.onReceiveValue("false");
                return true;
            }
        });
        // Appends " Avu/" and the version code to the default user agent; versionCode 12 gives
        // "... Avu/12".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " Avu/" + versionCode);
        return view;
    }

    public void startPay(Context context, WebView view, String orderId) {
        // onShow only shows a toast, and onHide does nothing. onResult logs the oaid and passes it
        // to the page's onPayResult function.
        PayActivity.startPay(context, orderId, new ActionListener() {
            @Override
            public void onShow() {
                Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(OaidData oaidData) {
                service.log("支付回调触发", oaidData.oaid);
                notifyPage(view, "onPayResult", oaidData.oaid);
            }

            @Override
            public void onHide() {
            }
        });
    }

    /**
     * Only stores the four strings on the shared LoginConfig; nothing is sent or started here.
     */
    public void setPayConfig(String title, String subtitle, String privacyUserUrl, String privacyPolicyUrl) {
        config.title = title;
        config.subtitle = subtitle;
        config.privacyUserUrl = privacyUserUrl;
        config.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void initX5(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // The settings, the download policy and the listener are all set before initX5Environment
        // starts the kernel. setDownloadWithoutWifi(true) allows the kernel download on any
        // connection.
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                service.logInt("X5 onDownloadFinish", i);
            }

            @Override
            public void onInstallFinish(int i) {
                service.logInt("X5 onInstallFinish", i);
            }

            @Override
            public void onDownloadProgress(int i) {
                service.logInt("X5 onDownloadProgress", i);
            }
        });
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isSuccess) {
                service.logBoolean("X5内核已加载", isSuccess);
            }

            @Override
            public void onCoreInitFinished() {
                service.log("X5内核", "初始化完成");
            }
        });
    }

    public void startOneKeyLogin(Activity context, WebView view, String secret) {
        // The LoginHelper is not kept. The token goes to the page's oneKeyLoginSuccess, and a
        // failure code goes to oneKeyLoginFail.
        new LoginHelper(context, secret, new LoginListener() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                notifyPage(view, "oneKeyLoginSuccess", loginResult.token);
            }

            @Override
            public void onLoginFailed(String code) {
                notifyPage(view, "oneKeyLoginFail", code);
            }
        });
    }

    /**
     * The single route from native code to the page: func names the JavaScript function and value
     * is its one argument.
     */
    public void notifyPage(WebView view, String func, String value) {
        service.callJavaScript(view, func, value);
    }
}
