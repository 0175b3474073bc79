/*
 * Throws NullPointerException for the first null among arr's first size slots, with a message such
 * as "at index 1".
 */
package app.core;

public abstract class ArrayChecks {
  public static void checkNotNullElements(Object[] arr, int size) {
    for (int i = 0; i < size; ++i) {
      if (arr[i] == null) {
        throw new NullPointerException("at index " + i);
      }
    }
  }
}
