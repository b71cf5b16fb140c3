package app.webview.ui;

import com.example.app.R;

/**
 * View ids of the app's layouts; the layouts declare them.
 */
public final class ViewIds {
    public static final int webViewId = R.id.web_view;

    public static final int webTitleId = R.id.web_title;

    public static final int backLayoutId = R.id.layout_back;

    public static final int privacyText = R.id.privacy_text;

    public static final int refuseButton = R.id.refuse_button;

    public static final int acceptButton = R.id.accept_button;
}
