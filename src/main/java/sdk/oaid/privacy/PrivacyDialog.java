/*
 * Puts a LoginCallback behind a one-time privacy consent stored in the "yg_privacy"
 * SharedPreferences. The constructor reads the flag; when it is set, onAccepted runs at once.
 * Otherwise a non-cancelable dialog shows the consent text, in which two clickable spans open the
 * user agreement and privacy policy URLs in ViewActivity. Accepting stores the flag before calling
 * onAccepted. Refusing calls onRefused and stores nothing, so the dialog appears again on the next
 * construction.
 */
package sdk.oaid.privacy;

import app.login.LoginConfig;
import app.webview.ui.ColorIds;
import app.webview.ui.LayoutIds;
import app.webview.TitleStrings;
import app.webview.ui.ViewIds;
import app.webview.callback.LoginCallback;

import com.vutimes.manager.tools.ViewActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Objects;

public class PrivacyDialog {
  private final String prefsName = "yg_privacy";
  private final String prefsStatusKey = "yg_privacy_status";
  private final LoginConfig config = LoginConfig.getInstance();

  public PrivacyDialog(Context context, LoginCallback loginCallback) {
    SharedPreferences sharedPreferences = context.getSharedPreferences(
        prefsName, Context.MODE_PRIVATE
    );
    boolean agree = sharedPreferences.getBoolean(prefsStatusKey, false);

    // Already accepted: onAccepted is called without a dialog, the same callback the accept button
    // uses.
    if (agree) {
      loginCallback.onAccepted();
    } else {
      showDialog(context, loginCallback);
    }
  }

  private void showDialog(Context context, LoginCallback loginCallback) {
    final Dialog dialog = new Dialog(context);
    dialog.setContentView(LayoutIds.privacyDialogId);
    // With the dialog not cancelable, back or an outside tap cannot close it, so it ends only
    // through the refuse or accept button.
    dialog.setCancelable(false);
    // requireNonNull throws NullPointerException if the dialog has no window, rather than failing
    // later.
    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    TextView privacy = dialog.findViewById(ViewIds.privacyText);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append("尊敬的用户，我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在使用我们的服务前，请您务必审慎阅读并充分理解《用户协议》和《隐私政策》各条款。了解我们对您个人信息的处理规则及申请权限的目的，同意并接受全部条款后方可开始使用我们的服务，感谢您的理解与配合。");
    // 添加点击事件
    builder.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        ViewActivity.launch(context, config.privacyUserUrl, TitleStrings.userAgreement);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        // super keeps the default link styling, such as the underline; only the colour is
        // replaced.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, ColorIds.privacyLinkId));
      }
    }, 61, 67, 0);
    builder.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        ViewActivity.launch(context, config.privacyPolicyUrl, TitleStrings.privacyPolicy);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(context, ColorIds.privacyLinkId));
      }
    }, 68, 74, 0);
    // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so the
    // links would not respond.
    privacy.setMovementMethod(LinkMovementMethod.getInstance());
    privacy.setText(builder, TextView.BufferType.SPANNABLE);
    // This colour is drawn behind a link while it is pressed.
    privacy.setHighlightColor(ContextCompat.getColor(context, ColorIds.privacyHighlightId));

    dialog.findViewById(ViewIds.refuseButton).setOnClickListener((v) -> refusePrivacy(loginCallback, dialog, v));
    dialog.findViewById(ViewIds.acceptButton).setOnClickListener((v) -> acceptPrivacy(context, loginCallback, dialog, v));
    dialog.show();
  }

  private static void refusePrivacy(LoginCallback loginCallback, Dialog dialog, View view) {
    // Nothing is persisted on refusal, so the consent question is asked again next time.
    loginCallback.onRefused();
    dialog.dismiss();
  }

  private void acceptPrivacy(Context context, LoginCallback loginCallback, Dialog dialog, View view) {
    // The flag is queued with apply before onAccepted runs, so a construction that follows reads
    // it as accepted, even if the write to disk is still pending.
    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        .edit().putBoolean(prefsStatusKey, true).apply();
    loginCallback.onAccepted();
    dialog.dismiss();
  }
}
