/*
 * Customer service screen: a WebActivity whose web view gets a FileChooserClient as its Chrome
 * client. That client receives the page's file inputs and also the activity results that answer
 * them.
 */
package com.vutimes.manager.kf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.login.AppConstants;
import app.login.WebActivity;
import app.login.file.FileChooserClient;

/**
 * Customer service: a web page screen whose file inputs go to the camera or a file picker.
 */
public class UDeskActivity extends WebActivity {
    private FileChooserClient fileChooserClient;

    /**
     * Only the URL extra is set; UDeskActivityTest sees this URL loaded.
     */
    public static void startUDesk(Context context, String url) {
        context.startActivity(new Intent(context, UDeskActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses webView, so it has to follow super.onCreate.
        fileChooserClient = new FileChooserClient(this, AppConstants.APPLICATION_ID);
        webView.setWebChromeClient(fileChooserClient);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the client can answer the page's pending file request.
        fileChooserClient.onActivityResult(requestCode, resultCode, data);
    }
}
