/*
 * Global slot for a WebManager. UrlBuilder reads it, so assign it before any URL is built.
 */
package app.holder;

import app.webview.WebManager;

public class WebHelperHolder {
    public static WebManager helper;
}
