/*
 * Read-only Kotlin EnumEntries list over an enum array. Lookups go by ordinal: an element counts
 * as present only when the slot at its ordinal holds that same constant, so contains, indexOf and
 * lastIndexOf take constant time and rely on the array being in ordinal order.
 */
package enums;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

public final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
    /**
     * Stored without a copy, so later writes to the caller's array show through the list.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        Intrinsics.checkNotNullParameter(entries, "entries");
        this.entries = entries;
    }

    @Override
    public final int getSize() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum element2 = (Enum) element;
        Intrinsics.checkNotNullParameter(element2, "element");
        // getOrNull gives null for an ordinal past the end, so an enum of another type fails the
        // identity check. With entries [A, B], B has ordinal 1, slot 1 holds B, and the result is
        // true.
        return ((Enum) ArraysKt.getOrNull(this.entries, element2.ordinal())) == element2;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        // Checked here so the error reports both values, for example "index: 3, size: 3" for
        // get(3) on three entries.
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + length);
        }
        return enumArr[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        Intrinsics.checkNotNullParameter(element2, "element");
        int iOrdinal = element2.ordinal();
        if (((Enum) ArraysKt.getOrNull(this.entries, iOrdinal)) == element2) {
            return iOrdinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        Intrinsics.checkNotNullParameter(element2, "element");
        // Delegates to indexOf, because the ordinal lookup can find at most one index.
        return indexOf(element2);
    }
}
