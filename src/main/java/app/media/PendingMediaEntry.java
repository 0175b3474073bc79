package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import app.speedtest.model.StorageLocation;

import java.io.FileNotFoundException;

/** An output file being written: a pending MediaStore row, or a document in a picked folder. */
public final class PendingMediaEntry {
    public final Uri uri;
    public final StorageLocation location;
    public final ContentResolver resolver;
    public final boolean pending;

    public PendingMediaEntry(Uri uri, StorageLocation location, ContentResolver resolver, boolean pending) {
        this.uri = uri;
        this.location = location;
        this.resolver = resolver;
        this.pending = pending;
    }

    public final ParcelFileDescriptor openDescriptor() throws FileNotFoundException {
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "rw");
        if (descriptor == null) {
            throw new FileNotFoundException("No descriptor for " + uri);
        }
        return descriptor;
    }

    /** Publishes the file: a MediaStore row stops being pending. */
    public final void commit() {
        if (pending && Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        }
    }

    /** Deletes the file; failures propagate. */
    public final void abandon() throws FileNotFoundException {
        if (pending) {
            resolver.delete(uri, null, null);
        } else {
            DocumentsContract.deleteDocument(resolver, uri);
        }
    }

    /** Deletes the file, ignoring failures. */
    public final void discard() {
        try {
            abandon();
        } catch (Exception ignored) {
        }
    }

    /** Removes a file that was written only to be measured. */
    public final void finish() {
        discard();
    }
}
