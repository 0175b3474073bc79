/*
 * Immutable Parcelable holding a Summary header, a name, a description and four arrays of items,
 * links, tags and extras. writeToParcel emits them as numbered fields 1 to 7 inside one object
 * frame, and CREATOR is the Parcelable.Creator the platform uses to rebuild instances.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.AbstractParcelable;

public final class ResultPayload extends AbstractParcelable {
    public static final Parcelable.Creator<ResultPayload> CREATOR = new ParcelCreator(18);

    public final Detail[] items;

    public final String[] tags;

    public final ServerLabel[] links;

    public final Summary header;

    public final NetworkDetail[] extras;

    public final String name;

    public final String description;

    /**
     * The constructor's argument order differs from the field numbers in writeToParcel, so match
     * fields by name when changing either.
     */
    public ResultPayload(Summary header, String name, String description, Detail[] items, ServerLabel[] links, String[] tags, NetworkDetail[] extras) {
        this.header = header;
        this.name = name;
        this.description = description;
        this.items = items;
        this.links = links;
        this.tags = tags;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int writeFlags) {
        // The position returned by beginObject must be handed to endObject after the last field is
        // written.
        int parcelStart = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.header, writeFlags);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeString(parcel, 3, this.description);
        // Field numbers identify each value to the reader, so they must not be renumbered or
        // reused.
        ParcelWriter.writeTypedArray(parcel, 4, this.items, writeFlags);
        ParcelWriter.writeTypedArray(parcel, 5, this.links, writeFlags);
        ParcelWriter.writeStringArray(parcel, 6, this.tags);
        ParcelWriter.writeTypedArray(parcel, 7, this.extras, writeFlags);
        ParcelWriter.endObject(parcel, parcelStart);
    }
}
