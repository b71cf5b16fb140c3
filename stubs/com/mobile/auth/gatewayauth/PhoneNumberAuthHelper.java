// Stand-in for the phone-number sign-in SDK (a sign-in service that can't be had here): no
// carrier is asked; the page it shows hands out a token of its own making.
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    private final TokenResultListener listener;
    private String secret;
    private AuthRegisterXmlConfig xmlConfig;
    private AuthUIConfig uiConfig;
    private Dialog loginPage;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void setAuthSDKInfo(String secret) {
        this.secret = secret;
    }

    /**
     * The environment counts as available once a non-empty secret is set.
     */
    public boolean checkEnvAvailable() {
        return secret != null && !secret.isEmpty();
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
        // no custom views are registered other than the xml layout
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /**
     * Shows the login page (answering 600001); its login button answers 600000 with a new token,
     * the back key 700000.
     */
    public void getLoginToken(Context activity, int timeout) {
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        if (xmlConfig != null) {
            View custom = LayoutInflater.from(activity).inflate(xmlConfig.layoutId, page, false);
            page.addView(custom);
            xmlConfig.delegate.attach(custom);
        }
        Button loginButton = new Button(activity);
        loginButton.setId(android.R.id.button1);
        loginButton.setText(uiConfig == null ? "" : uiConfig.logBtnText);
        loginButton.setOnClickListener(v -> listener.onTokenSuccess(
                "{\"code\":\"600000\",\"token\":\"" + UUID.randomUUID() + "\"}"));
        page.addView(loginButton);

        loginPage = new Dialog(activity);
        loginPage.setContentView(page);
        loginPage.setOnCancelListener(d -> listener.onTokenFailed("{\"code\":\"700000\"}"));
        loginPage.show();
        listener.onTokenSuccess("{\"code\":\"600001\"}");
    }

    public void hideLoginLoading() {
        // the stand-in shows no loading state
    }

    public void quitLoginPage() {
        if (loginPage != null) {
            loginPage.dismiss();
        }
    }
}
