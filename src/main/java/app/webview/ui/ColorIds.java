/*
 * Names the colour resource ids for privacy links and highlights.
 */
package app.webview.ui;

import com.example.app.R;

public final class ColorIds {
    public static final int privacyLinkId = R.color.privacy_link;

    public static final int privacyHighlightId = R.color.privacy_highlight;
}
