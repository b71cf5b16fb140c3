/*
 * Names layout resource ids. groupId is a fixed integer, while the other three refer to R.layout.
 */
package app.webview.ui;

import com.example.app.R;

public final class LayoutIds {
    public static final int loginCustomId = R.layout.login_custom;

    public static final int groupId = 2131427430;

    public static final int privacyDialogId = R.layout.privacy_dialog;

    public static final int webPageId = R.layout.web_page;
}
