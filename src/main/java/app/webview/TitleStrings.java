/*
 * Fixed Chinese texts: the login toast and two agreement page titles.
 */
package app.webview;

public final class TitleStrings {
    public static final String toastMessage = "正在打开本机号码一键登录";

    public static final String userAgreement = "用户协议";

    public static final String privacyPolicy = "隐私政策";
}
