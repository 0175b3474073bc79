package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/** Places new MediaStore rows under DCIM and asks the media scanner to read finished files. */
public final class MediaScanner {
    private MediaScanner() {
    }

    /** Files fileName under DCIM/folder: the relative path from API 29, the full file path before. */
    public static void applyFolder(ContentValues values, String fileName, String folder) {
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder);
            dir.mkdirs();
            values.put(MediaStore.MediaColumns.DATA, new File(dir, fileName).getAbsolutePath());
        }
    }

    public static void prepareValues(ContentValues values, String fileName, String folder) {
        applyFolder(values, fileName, folder);
    }

    public static void addSaveLocation(ContentValues values, String fileName, String folder) {
        applyFolder(values, fileName, folder);
    }

    /** Rescans the file behind a MediaStore uri; a uri with no file path is left alone. */
    public static void scan(Context context, Uri uri) {
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        if (path != null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        }
    }

    public static void scanFile(Context context, Uri uri) {
        scan(context, uri);
    }

    public static void notifyNewMedia(Context context, Uri uri) {
        scan(context, uri);
    }
}
