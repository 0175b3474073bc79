/*
 * Immutable record of five numeric session values that writes itself into an Android Parcel as one
 * framed object.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractParcelable;

public final class SessionInfo extends AbstractParcelable {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new ParcelCreator(8);
    public final int flags;
    public final int index;
    public final int kind;
    public final int level;
    public final long timestamp;

    public SessionInfo(int kind, int level, int flags, int index, long timestamp) {
        this.kind = kind;
        this.level = level;
        this.flags = flags;
        this.timestamp = timestamp;
        this.index = index;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int writeFlags) {
        // Each field is preceded by a header carrying its id and byte size, 4 for an int and 8 for
        // a long, and is then written as a raw value.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.kind);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.level);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.flags);
        // Ids follow write order, not constructor order: timestamp takes id 5 and index takes id
        // 6, although the constructor receives index before timestamp.
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.timestamp);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.index);
        ParcelWriter.finishObject(parcel, start);
    }
}
