/*
 * Holds six values in the order the constructor receives them; each field is final, so a holder
 * never changes, and nothing checks types or rejects null.
 */
package common;

/** Six values in order. */
public final class SixFieldHolder {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public SixFieldHolder(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
