package com.vutimes.manager.kf;

import static app.MainActivityTest.bridge;
import static app.MainActivityTest.startAccepted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.MainActivity;
import app.login.file.FileChooserClient;

@RunWith(RobolectricTestRunner.class)
public class UDeskActivityTest {
    private static UDeskActivity openFromTheBridge() {
        MainActivity launcher = startAccepted();
        bridge(launcher).openCustomerService("https://kf.example/chat");
        // openCustomerService starts this screen; the intent is taken from the launcher's recorded
        // starts.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(UDeskActivity.class, intent).setup().get();
    }

    /**
     * Only the mode and the accept type carry values; createIntent returns null.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{type}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    @Test
    public void customerServiceOpensOnTheUrl() {
        UDeskActivity screen = openFromTheBridge();
        assertEquals("https://kf.example/chat", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(shadowOf(screen.webView).getWebChromeClient() instanceof FileChooserClient);
    }

    @Test
    public void fileInputsReachTheCameraOrThePicker() {
        UDeskActivity screen = openFromTheBridge();
        WebChromeClient client = shadowOf(screen.webView).getWebChromeClient();
        ShadowActivity shadow = shadowOf(screen);
        List<Uri[]> answers = new ArrayList<>();
        // Each answer is appended, so index n holds the answer to the n-th request.
        ValueCallback<Uri[]> callback = answers::add;

        client.onShowFileChooser(screen.webView, callback, accepting("image/*"));
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The URI is passed as the failure message.
        assertTrue(output.toString(), output.toString().startsWith("content://com.example.app.provider/"));
        // The file name is IMG_ plus eight date digits and six time digits, then .jpg.
        assertTrue(output.getLastPathSegment().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // The null data still gives the prepared output URI.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, answers.get(0));

        client.onShowFileChooser(screen.webView, callback, accepting("video/*"));
        Intent video = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        shadow.receiveResult(video, Activity.RESULT_CANCELED, null);
        // A cancel answers null, not an empty array.
        assertNull(answers.get(1));

        client.onShowFileChooser(screen.webView, callback, accepting("*/*"));
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/file/7");
        // The chooser answers with the intent's data URI.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, answers.get(2));

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent.
        shadowOf(screen.getApplication()).checkActivities(true); // no camera app on this device
        client.onShowFileChooser(screen.webView, callback, accepting("image/*"));
        client.onShowFileChooser(screen.webView, callback, accepting("video/*"));
        // The two failed starts are answered at once, giving five answers in all.
        assertEquals(5, answers.size());
        assertNull(answers.get(3));
        assertNull(answers.get(4));
    }
}
