package com.vutimes.manager.tools;

import android.content.Context;
import android.content.Intent;

import app.login.WebActivity;

/**
 * The in-app web page screen, opened on a URL under a title.
 */
public class ViewActivity extends WebActivity {
    public static void launch(Context context, String url, String title) {
        context.startActivity(new Intent(context, ViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title));
    }
}
