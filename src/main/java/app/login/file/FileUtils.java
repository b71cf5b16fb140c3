/*
 * Builds timestamped paths for captured photos and videos in the app's external files folders, and
 * turns them into URIs that a camera app can write to.
 */
package app.login.file;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {
    public static Uri getUriForFile(Context context, File file, String authority) {
        // Below API 24 a plain file URI is returned. From API 24, FileProvider takes the authority
        // plus ".provider", so "com.example.app" becomes "com.example.app.provider", which must
        // match a declared provider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        } else {
            String providerName = authority + ".provider";
            return FileProvider.getUriForFile(context, providerName, file);
        }
    }

    public static File createImageFile(Context context) {
        // Names are IMG_ followed by a yyyyMMdd_HHmmss timestamp and .jpg, so two photos taken in
        // the same second share a name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return createFileInDirectory(context, Environment.DIRECTORY_PICTURES, "IMG_" + timeStamp + ".jpg");
    }

    /**
     * Returns a path only and does not create the file. It returns null when the external folder
     * is unavailable or cannot be made.
     */
    private static File createFileInDirectory(Context context, String dir, String fileName) {
        File storageDir = null;
        try {
            storageDir = context.getExternalFilesDir(dir);
        } catch (Exception e) {
            // do nothing
        }
        if (storageDir == null) {
            return null;
        }
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return null;
        }
        return new File(storageDir.getPath() + File.separator + fileName);
    }

    public static File createVideoFile(Context context) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return createFileInDirectory(context, Environment.DIRECTORY_MOVIES, "video_" + timeStamp + ".mp4");
    }
}
