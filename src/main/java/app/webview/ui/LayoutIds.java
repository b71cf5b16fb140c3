package app.webview.ui;

public final class LayoutIds {
    /**
     * Compile-time constants are inlined into callers, so changes need those recompiled.
     */
    public static final int itemId = 2131427429;

    public static final int groupId = 2131427430;

    public static final int rowId = 2131427431;

    public static final int cellId = 2131427432;
}
