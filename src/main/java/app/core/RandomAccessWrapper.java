/*
 * Marks a list-backed WrappedCollection with RandomAccess so callers may use indexed loops; all
 * behavior comes from the superclass.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessWrapper extends WrappedCollection implements RandomAccess {
    public RandomAccessWrapper(MultimapOwner multimapOwner, Object key, List wrappedList, WrappedCollection parent) {
        super(multimapOwner, key, wrappedList, parent);
    }
}
