/*
 * Immutable Parcelable label made of an integer version and three strings, written as fields 1 to
 * 4 inside one object frame.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.AbstractParcelable;

public final class ServerLabel extends AbstractParcelable {
    public static final Parcelable.Creator<ServerLabel> CREATOR = new ParcelCreator(20);

    public final String subtitle;

    public final int version;

    public final String code;

    public final String title;

    public ServerLabel(int version, String code, String title, String subtitle) {
        this.version = version;
        this.code = code;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int writeFlags) {
        int parcelStart = ParcelWriter.beginObject(parcel, 20293);
        // Field 1 is written in two steps, a header and then the raw int, so nothing may be
        // written between these two calls.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeString(parcel, 2, this.code);
        ParcelWriter.writeString(parcel, 3, this.title);
        ParcelWriter.writeString(parcel, 4, this.subtitle);
        ParcelWriter.endObject(parcel, parcelStart);
    }
}
