// Stand-in for the phone-number sign-in SDK (a sign-in service that can't be had here).
package com.mobile.auth.gatewayauth;

/**
 * The login page's look. The stand-in's page shows only the login button's text; the other
 * settings are accepted and not drawn.
 */
public class AuthUIConfig {
    final String logBtnText;

    private AuthUIConfig(String logBtnText) {
        this.logBtnText = logBtnText;
    }

    public static class Builder {
        private String logBtnText = "";

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        /**
         * These setters keep no value and just return the builder, where the SDK's builder records
         * each setting for its login page; create() carries only the button text.
         */
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setDialogWidth(int dp) { return this; }
        public Builder setDialogHeight(int dp) { return this; }
        public Builder setSloganTextSizeDp(int dp) { return this; }
        public Builder setNumberSizeDp(int dp) { return this; }
        public Builder setSloganOffsetY(int dp) { return this; }
        public Builder setNumFieldOffsetY(int dp) { return this; }
        public Builder setLogBtnOffsetY(int dp) { return this; }
        public Builder setLogBtnHeight(int dp) { return this; }
        public Builder setSwitchOffsetY(int dp) { return this; }
        public Builder setSwitchAccText(String text) { return this; }
        public Builder setSwitchAccTextSizeDp(int dp) { return this; }
        public Builder setPrivacyOffsetY_B(int dp) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyOperatorIndex(int index) { return this; }
        public Builder setPrivacyConectTexts(String[] texts) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig(logBtnText);
        }
    }
}
