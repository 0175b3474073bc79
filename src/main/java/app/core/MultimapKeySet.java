/*
 * Live key view of a multimap whose map holds a collection per key. Lookups, equality, hashing and
 * size delegate to that map, while removals also lower the owner's totalSize so the overall value
 * count stays in step. Iteration wraps the map's entry iterator in a MapEntryIterator, and clear
 * removes keys one at a time through it.
 */
package app.core;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MultimapKeySet extends AbstractMultimapView {
    public final MultimapOwner owner;
    public final Map map;

    public MultimapKeySet(MultimapOwner owner, CollectionMap map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public final void clear() {
        Iterator it = iterator();
        while (it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new MapEntryIterator(this, this.map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object obj) {
        // The removed collection is emptied and its size subtracted from totalSize: a key holding
        // [a, b] lowers totalSize by 2 and returns true. A missing key, or one mapped to an empty
        // collection, returns false.
        Collection collection = (Collection) this.map.remove(obj);
        if (collection == null) {
            return false;
        }
        int size = collection.size();
        collection.clear();
        this.owner.totalSize -= size;
        return size > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
