/*
 * Callbacks that receive a login token on success or a code string on failure.
 */
package app.login.callback;

import app.login.ui.LoginResult;

public interface LoginListener {
    void onLoginSuccess(LoginResult result);

    void onLoginFailed(String msg);
}
