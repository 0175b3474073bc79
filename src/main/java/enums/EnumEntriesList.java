package enums;

import C2.a_2;

import J2.k_2;

import java.io.Serializable;

import v2.c_2;
import v2.h;

/**
 * Read-only list over enum constants. Lookups go by ordinal, so entries[i] must be the constant
 * whose ordinal is i.
 */
public final class EnumEntriesList extends c_2 implements a_2, Serializable {
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        k_2.e("entries", entries);
        this.entries = entries;
    }

    @Override
    public final int b() {
        return this.entries.length;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum element2 = (Enum) element;
        k_2.e("element", element2);
        // Only the identical constant at its ordinal slot counts. A constant of another enum type
        // with the same ordinal does not.
        return ((Enum) h.j(this.entries, element2.ordinal())) == element2;
    }

    @Override
    public final Object get(int index) {
        Enum[] enumArr = this.entries;
        int length = enumArr.length;
        if (index < 0 || index >= length) {
            throw new IndexOutOfBoundsException(B0.a_2.j("index: ", index, ", size: ", length));
        }
        return enumArr[index];
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        k_2.e("element", element2);
        int iOrdinal = element2.ordinal();
        if (((Enum) h.j(this.entries, iOrdinal)) == element2) {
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
        k_2.e("element", element2);
        // Each constant sits at exactly one slot, so its last index equals its first.
        return indexOf(element2);
    }
}
