/*
 * Holds an account's contact and profile strings as public mutable fields and writes them into an
 * Android Parcel as one framed object. CREATOR is the Parcelable.Creator the platform uses to
 * rebuild instances.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractParcelable;

public final class AccountInfo extends AbstractParcelable {
    public static final Parcelable.Creator<AccountInfo> CREATOR = new ParcelCreator(27);
    public String address;
    public String avatarUrl;
    public String city;
    public String company;
    public String country;
    public String email;
    public String firstName;
    public String lastName;
    public String notes;
    public String phone;
    public String state;
    public String title;
    public String website;
    public String zipCode;

    @Override
    public final void writeToParcel(Parcel parcel, int writeFlags) {
        // beginObject returns the start position that finishObject needs to close the object, so
        // every field write must sit between these two calls.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Fields are written in id order 2 through 15, one id per field; a new field needs an id
        // not already used here.
        ParcelWriter.writeString(parcel, 2, this.firstName);
        ParcelWriter.writeString(parcel, 3, this.lastName);
        ParcelWriter.writeString(parcel, 4, this.email);
        ParcelWriter.writeString(parcel, 5, this.phone);
        ParcelWriter.writeString(parcel, 6, this.address);
        ParcelWriter.writeString(parcel, 7, this.city);
        ParcelWriter.writeString(parcel, 8, this.state);
        ParcelWriter.writeString(parcel, 9, this.zipCode);
        ParcelWriter.writeString(parcel, 10, this.country);
        ParcelWriter.writeString(parcel, 11, this.company);
        ParcelWriter.writeString(parcel, 12, this.title);
        ParcelWriter.writeString(parcel, 13, this.website);
        ParcelWriter.writeString(parcel, 14, this.notes);
        ParcelWriter.writeString(parcel, 15, this.avatarUrl);
        ParcelWriter.finishObject(parcel, start);
    }
}
