/*
 * Process-wide login settings held in one instance, created lazily by the nested holder class on
 * the first getInstance call. The constructor sets the defaults: logging off, empty texts and
 * privacy URLs, and fixed event names.
 */
package app.login;

public class LoginConfig {

    public static class InstanceHolder {
        private static final LoginConfig INSTANCE = new LoginConfig();

        private InstanceHolder() {
        }

        public static LoginConfig getInstance() {
            return INSTANCE;
        }
    }

    public static LoginConfig getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * WebUtils.log prints only while this is true, and LoginHelper reads the privacy URLs below
     * when it builds its dialog.
     */
    public Boolean debugEnabled;
    public final String successEvent;
    public final String failEvent;

    public final String payResultEvent;
    public String cachedOaid;

    public String privacyUserUrl;

    public String privacyPolicyUrl;

    public String title;

    public String subtitle;

    private LoginConfig() {
        this.debugEnabled = false;
        this.title = "";
        this.subtitle = "";
        this.privacyUserUrl = "";
        this.privacyPolicyUrl = "";
        this.successEvent = "oneKeyLoginSuccess";
        this.failEvent = "oneKeyLoginFail";
        this.payResultEvent = "onPayResult";
        this.cachedOaid = "0";
    }

}
