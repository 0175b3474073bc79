package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Compare-and-set that retries instead of failing spuriously.
 */
public abstract class CasHelper {

    /**
     * compare-and-set，for loop 実装
     *
     * @param instance        AtomicReferenceFieldUpdater のインスタンス
     * @param targetOwner     AtomicReferenceFieldUpdater の対象 obj
     * @param expectedValue   期待値
     * @param newValue        設定値
     * @return 期待値と比較が成功すれば true、失敗すれば false
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater instance,
                                            Object targetOwner,
                                            Object expectedValue,
                                            Object newValue) {
        // Retries only while the field still holds expectedValue (compared by reference) yet the
        // CAS failed. It returns false once the field holds another reference.
        while (true) {
            if (instance.compareAndSet(targetOwner, expectedValue, newValue)) {
                return true;
            }
            if (instance.get(targetOwner) == expectedValue) {
                continue;
            }
            if (instance.get(targetOwner) != expectedValue) {
                return false;
            }
        }
    }
}
