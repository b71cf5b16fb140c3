/*
 * Runs a one-key phone-number login dialog through the gateway auth SDK and reports the outcome to
 * a LoginListener. The constructor does all the work in order: it registers the token listener and
 * secret, checks the environment, resets and registers the custom layout, applies the sized UI
 * config, then requests a token. Results arrive in notifyTokenResult, which maps SDK codes to
 * success or failure and closes the page. The custom cancel button reports "-1" directly.
 */
package app.login.ui;

import app.login.LoginConfig;
import app.login.WebUtils;
import app.login.callback.LoginListener;
import app.webview.ui.LayoutIds;
import app.webview.TitleStrings;
import app.webview.ui.ViewIds;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

public class LoginHelper {
    private final PhoneNumberAuthHelper authHelper;
    private final LoginListener listener;

    private final WebUtils utils = WebUtils.getInstance();

    /**
     * The listener may be called before the constructor returns, with "1" when the environment
     * check fails, so it must be ready when passed in.
     */
    public LoginHelper(Activity activity, String secret, LoginListener listener) {
        this.listener = listener;

        authHelper = PhoneNumberAuthHelper.getInstance(activity, new TokenResultListener() {
            @Override
            public void onTokenFailed(String result) {
                notifyTokenResult(result);
            }

            @Override
            public void onTokenSuccess(String result) {
                notifyTokenResult(result);
            }
        });
        authHelper.setAuthSDKInfo(secret);

        if (!authHelper.checkEnvAvailable()) {
            listener.onLoginFailed("1");
            return;
        }

        Toast.makeText(activity, TitleStrings.toastMessage, Toast.LENGTH_SHORT).show();

        authHelper.removeAuthRegisterXmlConfig();//清除自定义控件
        authHelper.removeAuthRegisterViewConfig();//清除自定义按钮控件

        int dialogWidth = calculateDialogWidth(activity);

        // The height is the width divided by 0.8, that is 1.25 times it: a width of 316 gives 395.
        int dialogHeight = (int) (dialogWidth / 0.8);

        AuthRegisterXmlConfig xmlConfig = new AuthRegisterXmlConfig.Builder()
                .setLayout(LayoutIds.loginCustomId, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // findViewById here searches the custom layout registered just above.
                        View cancelButton = findViewById(ViewIds.backLayoutId);
                        cancelButton.setOnClickListener(this::closeLogin);
                    }

                    private void closeLogin(View view) {
                        listener.onLoginFailed("-1");
                        dismissLoginPage();
                    }
                })
                .build();
        authHelper.addAuthRegisterXmlConfig(xmlConfig);

        LoginConfig instance = LoginConfig.getInstance();
        // The privacy links use the URLs held in LoginConfig at this moment, so those must be set
        // before a LoginHelper is built.
        AuthUIConfig config = new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setSloganTextSizeDp(12)
                .setNumberSizeDp(26)
                .setLogBtnText("本机号码一键登录")
                .setSloganOffsetY(50)
                .setNumFieldOffsetY(90)
                .setLogBtnOffsetY(150)
                .setLogBtnHeight(48)
                .setSwitchOffsetY(220)
                .setSwitchAccText("切换到验证码")
                .setSwitchAccTextSizeDp(13)
                .setPrivacyOffsetY_B(20)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyOne("《用户协议》", instance.privacyUserUrl)
                .setAppPrivacyTwo("《隐私协议》", instance.privacyPolicyUrl)
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#2080fc"))
                .setPrivacyOperatorIndex(2)
                .setPrivacyConectTexts(new String[]{"、", "和"})
                .create();

        authHelper.setAuthUIConfig(config);
        // The second argument is the token request timeout, in milliseconds.
        authHelper.getLoginToken(activity, 5000);
    }

    /**
     * Converts the screen width from pixels to dp and takes 88 percent of it: 1080 px at density
     * 3.0 is 360 dp, giving 316. If the density lookup throws, the width stays in pixels.
     */
    private int calculateDialogWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        float dmWidth = dm.widthPixels;
        try {
            dmWidth /= activity.getApplicationContext().getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }
        return (int) (dmWidth * 0.88f);
    }

    /**
     * Hides the SDK's loading indicator and then closes the page; both the cancel button and
     * finished token results use this.
     */
    private void dismissLoginPage() {
        authHelper.hideLoginLoading();
        authHelper.quitLoginPage();
    }

    /**
     * Code 600001 returns early and leaves the page open. 600000 is the only success and passes
     * the token on, and every other code goes to onLoginFailed. Parse failures are swallowed, so
     * the listener then hears nothing and the page stays open.
     */
    private void notifyTokenResult(String result) {
        try {
            TokenRet tokenRet = TokenRet.fromJson(result);
            String code = tokenRet.getCode();

            utils.log("loginResult", code);

            if (code.equals("600001")) {
                return;
            }

            if (code.equals("600000")) {
                LoginResult data = new LoginResult();
                data.token = tokenRet.getToken();
                listener.onLoginSuccess(data);
            } else {
                listener.onLoginFailed(code);
            }
            dismissLoginPage();
        } catch (Exception ignored) {

        }
    }
}
