package app.webview.ui;

public final class ColorIds {
    /**
     * Compile-time constants are inlined into callers, so changes need those recompiled.
     */
    public static final int titleId = 2131034291;

    public static final int bodyId = 2131034309;
}
