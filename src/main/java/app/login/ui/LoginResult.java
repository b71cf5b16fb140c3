/*
 * Holds the token passed to LoginListener after a successful login.
 */
package app.login.ui;

public class LoginResult {
    public String token;
    public LoginResult() {}
}
