/*
 * List iterator over a WrappedCollection's backing list that keeps the multimap's bookkeeping in
 * step. Each call first runs checkForModification and then delegates to the underlying
 * ListIterator. add also raises the multimap's totalSize and registers the collection in the map
 * when it was empty.
 */
package app.core;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends MapEntryIterator implements ListIterator {
    public final WrappedCollection owner;

    public WrappedListIterator(WrappedCollection wrappedCollection) {
        super(wrappedCollection);
        this.owner = wrappedCollection;
    }

    public WrappedListIterator(WrappedCollection wrappedCollection, int i) {
        // Starts the delegate at index i of the backing list, which must be a List; an i outside
        // 0..size throws IndexOutOfBoundsException.
        super(wrappedCollection, ((List) wrappedCollection.delegate).listIterator(i));
        this.owner = wrappedCollection;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        WrappedCollection wrappedCollection = this.owner;
        // Emptiness is read before the add, so addToMap runs only on the change from empty to one
        // element.
        boolean wasEmpty = wrappedCollection.isEmpty();
        checkForModification();
        ((ListIterator) this.delegate).add(obj);
        wrappedCollection.multimap.totalSize++;
        if (wasEmpty) {
            wrappedCollection.addToMap();
        }
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        checkForModification();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        checkForModification();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        checkForModification();
        return ((ListIterator) this.delegate).previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        checkForModification();
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        // set replaces an element without changing the count, so totalSize is left alone.
        checkForModification();
        ((ListIterator) this.delegate).set(obj);
    }
}
