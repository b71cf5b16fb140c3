/*
 * Receives the user's accept or refuse choice from the privacy dialog.
 */
package app.webview.callback;

public interface LoginCallback {
    void onRefused();

    void onAccepted();
}
