/*
 * Reads and writes Parcel fields, each framed by a size int and an id int before its payload. h
 * starts a field and patches the previous field's size once the next one begins. e scans forward
 * through those headers for an id, and a opens a nested instance at the parcel's current position.
 * position and end bound the region this instance reads.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import parcel.a_2;

public final class ParcelWriter extends a_2 {
    public final SparseIntArray fieldPositions = new SparseIntArray();
    public final String prefix;
    public final int offset;
    public final int end;
    public int position;
    public final Parcel parcel;
    public int readFieldId;
    public int writeFieldId;

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new u.b_2(), new u.b_2(), new u.b_2());
    }

    public ParcelWriter(Parcel parcel, int offset, int end, String prefix, u.b_2 firstCache, u.b_2 secondCache, u.b_2 thirdCache) {
        super(firstCache, secondCache, thirdCache);
        this.writeFieldId = -1;
        this.readFieldId = -1;
        this.parcel = parcel;
        this.offset = offset;
        this.end = end;
        this.position = offset;
        this.prefix = prefix;
    }

    @Override // p0.a_2
    public final ParcelWriter a() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int position = this.position;
        int end = this.end;
        // If nothing has been read yet, the child inherits this end; otherwise the child ends at
        // the current read position.
        int childEnd = position == this.offset ? end : position;
        return new ParcelWriter(this.parcel, dataPosition, childEnd, this.prefix + "  ", this.a, this.b, this.c);
    }

    @Override // p0.a_2
    public final boolean e(int fieldId) {
        // Skip forward through length-prefixed fields until the requested id is found
        while (this.position < this.end) {
            int current = this.readFieldId;
            if (current == fieldId) {
                return true;
            }
            // Ids are compared as decimal strings, so the scan stops once the current id's text
            // sorts after the requested one; for example, current 3 stops a search for 10.
            if (String.valueOf(current).compareTo(String.valueOf(fieldId)) > 0) {
                break;
            }
            int start = this.position;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(start);
            int size = parcel.readInt();
            this.readFieldId = parcel.readInt();
            // The stored size counts from the start of the header, so adding it lands on the next
            // header.
            this.position += size;
        }
        return this.readFieldId == fieldId;
    }

    @Override // p0.a_2
    public final void h(int fieldId) {
        int current = this.writeFieldId;
        SparseIntArray positions = this.fieldPositions;
        Parcel parcel = this.parcel;
        // Patch the size of the previously written field
        if (current >= 0) {
            int start = positions.get(current);
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(start);
            // The size is the distance from the field's header to the current position: a header
            // at 100 with a 12-byte payload, patched when the next field starts at 120, gets 20,
            // which matches the jump the reader makes in e.
            parcel.writeInt(dataPosition - start);
            parcel.setDataPosition(dataPosition);
        }
        this.writeFieldId = fieldId;
        positions.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }
}
