/*
 * Builds the portal address from fixed query parameters, the install id from the WebManager held
 * in WebHelperHolder, and the current time in milliseconds.
 */
package app.url;

import android.content.Context;

import app.holder.WebHelperHolder;

import java.util.Date;

public class UrlBuilder {
    public UrlBuilder() {
    }

    /**
     * INSTANCE is created when this nested class is first initialised, and the JVM does that only
     * once.
     */
    public static class UrlBuilderHolder {
        public static final UrlBuilder INSTANCE = new UrlBuilder();

        public static UrlBuilder getInstance() {
            return INSTANCE;
        }
    }

    public static UrlBuilder getInstance() {
        return UrlBuilderHolder.getInstance();
    }

    public String buildUrl(Context context) {
        String installId = WebHelperHolder.helper.getInstallId(context);
        // An empty install id leaves out the installId parameter. Because v changes on every call,
        // each URL differs. If WebHelperHolder.helper is null, this throws NullPointerException.
        return "https://portal.example/?chid=4572&platid=6" + (installId.equals("") ? "" : "&installId=" + installId) + "&v=" + new Date().getTime();
    }
}
