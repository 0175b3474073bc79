/*
 * Capture outcome holding the Uri of the saved result, equal to another Saved exactly when the
 * Uris are equal.
 */
package app.camera;

import android.net.Uri;

import app.core.CaptureOutcome;

import kotlin.jvm.internal.Intrinsics;

public final class Saved extends CaptureOutcome {
    public final Uri uri;

    public Saved(Uri uri) {
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Saved)) {
            return false;
        }
        Saved saved = (Saved) other;
        if (!Intrinsics.areEqual(this.uri, saved.uri)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing dereferences uri, so a Saved built with null fails in hashCode even though
        // equals still works.
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return "Saved(uri=" + this.uri + ")";
    }
}
