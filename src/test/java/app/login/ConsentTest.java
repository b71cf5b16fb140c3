/*
 * Robolectric tests of the consent dialog. The user agreement link opens ViewActivity on the URL
 * given by setPayConfig. Refusal finishes without storing anything. Acceptance is stored in the
 * yg_privacy preferences, and later starts then skip the dialog.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.vutimes.manager.tools.ViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.MainActivity;
import app.webview.WebManager;
import app.webview.ui.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void userAgreementLinkOpensTheWebPageScreen() {
        // Must run before the launcher is built, because the dialog's links take these URLs.
        WebManager.getInstance().setPayConfig("App", "", "https://portal.example/user", "https://portal.example/policy");
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView text = ShadowDialog.getLatestDialog().findViewById(ViewIds.privacyText);
        ((Spanned) text.getText()).getSpans(61, 67, ClickableSpan.class)[0].onClick(text);

        // Robolectric only records the start, so the screen is built from the recorded intent.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ViewActivity screen = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        // The title is TitleStrings.userAgreement.
        assertEquals("用户协议", screen.webTitle.getText().toString());
        assertEquals("https://portal.example/user", shadowOf(screen.webView).getLastLoadedUrl());
        // The back area finishes the page screen.
        screen.findViewById(ViewIds.backLayoutId).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusalFinishesAndAsksAgainAcceptanceIsKept() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("yg_privacy", 0);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.findViewById(ViewIds.refuseButton).performClick();
        assertTrue(first.isFinishing());
        // No status key is written on refusal.
        assertFalse(prefs.contains("yg_privacy_status"));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog accepted = ShadowDialog.getLatestDialog();
        // A second start shows a fresh dialog.
        assertNotSame(refused, accepted);
        accepted.findViewById(ViewIds.acceptButton).performClick();
        assertFalse(second.isFinishing());
        // Acceptance is kept as true under yg_privacy_status.
        assertTrue(prefs.getBoolean("yg_privacy_status", false));

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No new dialog is shown: the stored status lets the launcher go straight to the portal.
        assertSame(accepted, ShadowDialog.getLatestDialog());
        assertFalse(third.isFinishing());
    }
}
