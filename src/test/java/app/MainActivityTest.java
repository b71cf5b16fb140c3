/*
 * Robolectric tests that start the launcher, accept consent and check the portal and the bridge.
 * The static helpers are reused by other tests: one starts an accepted launcher, one finds the X5
 * web view, one reads its last loaded URL and one fetches the registered bridge. The tests cover
 * the portal URL, cache clearing, escaping in page callbacks, payment answers and OAID delivery.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.vutimes.manager.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.login.LoginConfig;
import app.webview.WebManager;
import app.webview.ui.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts the launcher as a new user and accepts the consent dialog. */
    public static MainActivity startAccepted() {
        // setup() drives create, start and resume, so the consent dialog is already the latest
        // dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The accept click runs onAccepted at once, so the portal is loaded when this returns.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.acceptButton).performClick();
        return activity;
    }

    public static WebView webView(MainActivity activity) {
        // setContentView(webView) makes the X5 view the first child of the content frame.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static String lastUrl(MainActivity activity) {
        // The X5 view wraps a platform WebView reached through getView(); its shadow records the
        // loaded URLs.
        return shadowOf((android.webkit.WebView) webView(activity).getView()).getLastLoadedUrl();
    }

    public static MainActivity.Bridge bridge(MainActivity activity) {
        // Looked up under the same name MainActivity registers.
        return (MainActivity.Bridge) shadowOf((android.webkit.WebView) webView(activity).getView())
                .getJavascriptInterface("NativeBridge");
    }

    @Test
    public void startShowsConsentThenThePortal() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("[screen] consent dialog: "
                + ((TextView) dialog.findViewById(ViewIds.privacyText)).getText());
        dialog.findViewById(ViewIds.acceptButton).performClick();

        // The install id lives in the smis_date preferences under installId.
        String installId = activity.getSharedPreferences("smis_date", 0).getString("installId", "");
        String userAgent = webView(activity).getSettings().getUserAgentString();
        System.out.println("[screen] accepted; X5 web view loaded " + lastUrl(activity));
        System.out.println("[screen] user agent: " + userAgent);
        assertFalse(dialog.isShowing());
        assertTrue(installId.endsWith("_ANDROID"));
        // v takes any digits, because the version code comes from the package.
        assertTrue(lastUrl(activity).matches("https://portal\\.example/\\?chid=4572&platid=6&installId="
                + installId + "&v=\\d+"));
        assertTrue(userAgent.endsWith(" Avu/1"));
        assertEquals(installId, bridge(activity).getInstallId());
    }

    @Test
    public void bridgeClearsWebCache() throws Exception {
        MainActivity activity = startAccepted();
        // The web cache folder sits beside the cache dir, under the app's data folder.
        File dir = new File(activity.getCacheDir().getParent(), "app_webview/Cache");
        assertTrue(dir.mkdirs());
        File old = new File(dir, "data_1");
        assertTrue(old.createNewFile());
        // Backdated by 60 000 ms so the file counts as old when clearWebCache runs.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 60_000));

        // Called on the test's main thread, so runOnUiThread runs the work before this returns.
        bridge(activity).clearWebCache();

        assertFalse(old.exists());
        // The toast text means that the cleanup is finished.
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageCallbacksAreEscaped() {
        MainActivity activity = startAccepted();
        // Quote, backslash and newline are each escaped: a'b\c<newline>d becomes 'a\'b\\c\nd'.
        WebManager.getInstance().notifyPage(webView(activity), "cb", "a'b\\c\nd");
        assertEquals("javascript:cb('a\\'b\\\\c\\nd')", lastUrl(activity));
        // An empty callback name loads a no-op script URL.
        WebManager.getInstance().notifyPage(webView(activity), "", "x");
        assertEquals("javascript:void(0);", lastUrl(activity));
    }

    @Test
    public void paymentAnswersThroughTheBridge() {
        MainActivity activity = startAccepted();
        String portal = lastUrl(activity);
        bridge(activity).startPay("order-7");
        // With no paid answer the page gets nothing, and only a cancel toast shows.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals(portal, lastUrl(activity));

        PayActivity.answerPaid(true);
        try {
            bridge(activity).startPay("order-7");
        } finally {
            // Reset in finally so later tests see the cancel answer again.
            PayActivity.answerPaid(false);
        }
        assertEquals("javascript:onPayResult('paid:order-7')", lastUrl(activity));
    }

    @Test
    public void oaidReachesTheHandlerThenIsResent() {
        // A non-empty OAID is cached first, to show that initAnalytics clears it.
        LoginConfig.getInstance().cachedOaid = "0";
        List<String> received = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> received.add(msg.getData().getString("oaid")));

        WebManager.getInstance().initAnalytics(RuntimeEnvironment.getApplication(), handler);
        WebManager.getInstance().initAnalytics(RuntimeEnvironment.getApplication(), handler);
        // Runs the posted messages; both calls deliver, so the OAID is sent again.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("", ""), received);
        assertEquals("", LoginConfig.getInstance().cachedOaid);
    }
}
