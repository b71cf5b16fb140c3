// Stand-in for the phone-number sign-in SDK (a sign-in service that can't be had here).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
