/*
 * Compare-and-set through a field updater that retries while the field still holds the expected
 * reference, returning false only after another value appears.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class AtomicUpdates {
    public static boolean compareAndSetField(AtomicReferenceFieldUpdater updater, Object target, Object expected, Object update) {
        do {
            if (updater.compareAndSet(target, expected, update)) {
                return true;
            }
        } while (updater.get(target) == expected);
        return false;
    }
}
