// Stand-in for the phone-number sign-in SDK (a sign-in service that can't be had here).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/**
 * Gets the login page's custom layout once it is inflated.
 */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }
}
