/*
 * Immutable value type for one capture record, compared and hashed over all four fields, so two
 * records with equal id, date, URI and video flag are interchangeable as keys.
 */
package app.ui.tasks;

import android.net.Uri;
import kotlin.jvm.internal.Intrinsics;

/**
 * The most recent capture: its id, the date it was added, the URI it was queried from and
 * whether it is a video.
 */
public final class LatestCaptureInfo {


    public final long id;

    public final long dateAdded;

    public final Uri queryUri;

    public final boolean isVideo;

    public LatestCaptureInfo(long id, long dateAdded, Uri queryUri, boolean isVideo) {
        super();
        this.id = id;
        this.dateAdded = dateAdded;
        this.queryUri = queryUri;
        this.isVideo = isVideo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof LatestCaptureInfo)) {
            return false;
        } else if (this.id != ((LatestCaptureInfo) obj).id) {
            return false;
        } else if (this.dateAdded != ((LatestCaptureInfo) obj).dateAdded) {
            return false;
        } else if (!Intrinsics.areEqual(this.queryUri, ((LatestCaptureInfo) obj).queryUri)) {
            return false;
        } else if (this.isVideo == ((LatestCaptureInfo) obj).isVideo) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold in field order. For example, id 1, dateAdded 2 and isVideo true
        // give ((1*31+2)*31+h)*31+1 = 31714 + 31h, where h is the URI hash and int overflow wraps.
        // queryUri must not be null here, since its hashCode is called directly.
        return (((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.dateAdded)) * 31) + this.queryUri.hashCode()) * 31) + (this.isVideo ? 1 : 0)) * 1);
    }

    @Override
    public final String toString() {
        return "Latest(id=" + this.id + ", dateAdded=" + this.dateAdded + ", queryUri=" + this.queryUri + ", isVideo=" + this.isVideo + ")";
    }
}
