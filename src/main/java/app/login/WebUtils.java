/*
 * Shared helpers for WebView pages: pruning old files, reading a query parameter, calling a page
 * script callback, and logging that only runs in debug mode.
 */
package app.login;

import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Objects;

public class WebUtils {

    public static class InstanceHolder {
        private static final WebUtils INSTANCE = new WebUtils();

        private InstanceHolder() {
        }

        public static WebUtils getInstance() {
            return INSTANCE;
        }
    }

    public static WebUtils getInstance() {
        return InstanceHolder.getInstance();
    }

    private WebUtils() {

    }

    /**
     * Recurses into a subdirectory before checking its date, so a directory emptied of old entries
     * can then be deleted too if its own timestamp is before timeLine. Each successful delete adds
     * one. A failed listing is swallowed and returns what was counted so far.
     */
    public int deleteOldFiles(File file, long timeLine) {
        int count = 0;
        if (file == null || !file.isDirectory()) return 0;

        try {
            for (File listFile : Objects.requireNonNull(file.listFiles())) {
                if (listFile.isDirectory()) {
                    count += deleteOldFiles(listFile, timeLine);
                }
                if (listFile.lastModified() < timeLine) {
                    if (listFile.delete()) {
                        count++;
                    }
                }
            }
        } catch (Exception ignored) {

        }

        return count;
    }

    /**
     * Splits on ? and & and returns the first value whose key matches, or "" if none does. For
     * "page?a=1&b=2" and key "b" it returns "2", while a piece like "b=1=2" is skipped.
     */
    public String getQueryParam(String text, String key) {
        String[] variables = text.split("\\?|&");
        for (String variable : variables) {
            String[] pair = variable.split("=");
            if (pair.length == 2 && pair[0].equals(key)) {
                return pair[1];
            }
        }
        return "";
    }

    public void callJavaScript(WebView webView, String callBack, String result) {
        String js;
        // An empty callback name loads a no-op script URL. For callback "done" and result "it's"
        // the loaded URL is javascript:done('it\'s').
        if (!callBack.isEmpty()) {
            // escape the value so it stays inside the single-quoted JS string
            String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            js = "javascript:" + callBack + "('" + escaped + "')";
        } else {
            js = "javascript:void(0);";
        }
        webView.loadUrl(js);
    }

    public void logInt(String key, int o) {
        this.log(key, o + "");
    }

    public void logBoolean(String key, Boolean o) {
        this.log(key, o + "");
    }

    public void log(String key, String o) {
        // Messages print at error level under one tag, and only while debugEnabled is set.
        if (!LoginConfig.getInstance().debugEnabled) return;

        Log.e("devlog==>", key + "=>" + o);
    }
}
