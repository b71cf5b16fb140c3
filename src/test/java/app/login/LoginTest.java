/*
 * Robolectric tests of one-key login through the bridge, using the stub sign-in helper. Success
 * sends the stub's token to oneKeyLoginSuccess. The back area, the back key and an empty secret
 * reach oneKeyLoginFail with -1, 700000 and 1.
 */
package app.login;

import static app.MainActivityTest.bridge;
import static app.MainActivityTest.lastUrl;
import static app.MainActivityTest.startAccepted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.MainActivity;
import app.webview.TitleStrings;
import app.webview.ui.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginButtonSendsTheTokenToThePage() {
        MainActivity activity = startAccepted();
        bridge(activity).startOneKeyLogin("secret");
        assertEquals(TitleStrings.toastMessage, ShadowToast.getTextOfLatestToast());

        Dialog page = ShadowDialog.getLatestDialog();
        // The stub gives its login button android.R.id.button1.
        Button login = page.findViewById(android.R.id.button1);
        assertEquals("本机号码一键登录", login.getText().toString());
        // Showing the page does not reload the portal.
        assertTrue(lastUrl(activity).startsWith("https://portal.example/"));
        login.performClick();

        // 36 characters is the UUID token the stub makes on a click.
        assertTrue(lastUrl(activity).matches("javascript:oneKeyLoginSuccess\\('[0-9a-f-]{36}'\\)"));
        assertFalse(page.isShowing());
    }

    @Test
    public void cancelBackKeyAndEmptySecretReachThePageAsFailures() {
        MainActivity activity = startAccepted();
        bridge(activity).startOneKeyLogin("secret");
        Dialog page = ShadowDialog.getLatestDialog();
        // The back area comes from the custom layout the stub inflates.
        page.findViewById(ViewIds.backLayoutId).performClick();
        assertEquals("javascript:oneKeyLoginFail('-1')", lastUrl(activity));
        assertFalse(page.isShowing());

        bridge(activity).startOneKeyLogin("secret");
        page = ShadowDialog.getLatestDialog();
        page.onBackPressed();
        // A dialog's cancel listener runs from a posted message, so the looper must idle before
        // the failure arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:oneKeyLoginFail('700000')", lastUrl(activity));
        assertFalse(page.isShowing());

        bridge(activity).startOneKeyLogin("");
        assertEquals("javascript:oneKeyLoginFail('1')", lastUrl(activity));
        // With an empty secret no page is shown, so the latest dialog is still the previous one.
        assertEquals(page, ShadowDialog.getLatestDialog());
    }
}
