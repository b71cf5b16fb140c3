package app.login.file;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooserClient extends WebChromeClient {
    public FileChooserClient(Activity activity, String authority) {
        this.activity = activity;
        this.authority = authority;
    }

    /**
     * Set on the first capture launch, so later launches never ask again, even if the user
     * declined.
     */
    private Boolean permissionRequested = false;

    private final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    /**
     * Asks only for the permissions that are still denied, using request code 100, and does not
     * wait for the answer before the capture intent starts.
     */
    private void requestPermissions() {
        if (permissionRequested) return;

        permissionRequested = true;
        List<String> neededPermissions = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                neededPermissions.add(permission);
            }
        }

        String[] permissions = neededPermissions.toArray(new String[neededPermissions.size()]);
        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(activity, permissions, 100);
        }
    }


    private final Activity activity;
    /**
     * Request codes 10000, 10001 and 10002 let onActivityResult tell apart the picker, photo and
     * video results.
     */
    private static final int REQUEST_FILE_CHOOSER = 10000;
    private static final int REQUEST_IMAGE_CAPTURE = REQUEST_FILE_CHOOSER + 1;
    private static final int REQUEST_VIDEO_CAPTURE = REQUEST_FILE_CHOOSER + 2;
    /**
     * Pending answer for the page's file input. It is set in onShowFileChooser and cleared after
     * each answer.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Uri imageUri;
    private Uri videoUri;
    private final String authority;

    /**
     * Collects every item of a multi-selection ClipData, but a single data URI, when present,
     * replaces that list. Null reaches the page if the intent held neither.
     */
    @TargetApi(21)
    private void handleFileResult(Intent intent) {
        Uri[] results = null;
        String dataString = intent.getDataString();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            results = new Uri[clipData.getItemCount()];
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
            }
        }
        if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Any openable document of any MIME type; the page's accept types are not applied here.
     */
    private Intent createFileIntent() {
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("*/*");
        return fileIntent;
    }

    private void openFileChooser() {
        Intent fileIntent = createFileIntent();
        Intent chooserIntent = Intent.createChooser(fileIntent, "Image Chooser");
        activity.startActivityForResult(chooserIntent, REQUEST_FILE_CHOOSER);
    }

    /**
     * The parameter shadows the field, so the new URI reaches the field only when the caller
     * stores the return value. On any exception the pending callback is answered with null and
     * the URI made so far is returned.
     */
    public Uri launchImageCapture(Uri imageUri) {
        try {
            requestPermissions();
            // The camera is told to write the full photo to a new app file exposed by URI, rather
            // than return it in the result intent.
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageFile = FileUtils.createImageFile(activity);
            imageUri = FileUtils.getUriForFile(activity, imageFile, authority);
            // From API 24 the URI is a content URI, so read access to it is granted along with the
            // intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            imageCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivityForResult(imageCaptureIntent, REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            // Nothing was launched, so no result will come: answer the page's input now.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        return imageUri;
    }

    /**
     * Picker results return early. For captures the stored field URI is the answer, since the
     * camera writes to that file instead of returning data.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (resultCode == Activity.RESULT_OK) {
                handleFileResult(intent);
            } else {
                // A cancelled picker still answers the page with null.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            return;
        }

        Uri[] results = new Uri[1];
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            results[0] = imageUri;
        }
        if (requestCode == REQUEST_VIDEO_CAPTURE) {
            results[0] = videoUri;
        }
        if (resultCode == Activity.RESULT_OK) {
            filePathCallback.onReceiveValue(results);
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared after answering so a later call cannot reach a callback that was already used.
        filePathCallback = null;
    }

    /**
     * Works like launchImageCapture, for video. The parameter shadows the field, so
     * onShowFileChooser stores the returned URI, and a failure answers the page with null at once.
     */
    public Uri launchVideoCapture(Uri videoUri) {
        try {
            requestPermissions();
            Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File videoFile = FileUtils.createVideoFile(activity);
            videoUri = FileUtils.getUriForFile(activity, videoFile, authority);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            videoCaptureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            activity.startActivityForResult(videoCaptureIntent, REQUEST_VIDEO_CAPTURE);
        } catch (Exception e) {
            // Nothing was launched, so no result will come: answer the page's input now.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        return videoUri;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Saved before any launch, because both capture methods and onActivityResult answer
        // through this field.
        this.filePathCallback = filePathCallback;

        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes.length > 0) {
            String acceptType = acceptTypes[0];
            if (acceptType.equals("video/*")) {
                videoUri = launchVideoCapture(videoUri);
                return true;
            }
            if (acceptType.equals("image/*")) {
                imageUri = launchImageCapture(imageUri);
                return true;
            }
        }

        openFileChooser();
        return true;
    }
}
