package app.billing;

/**
 * Outcome of a purchase query, handed to the restore flow: Pro found, Google Play answered, a Pro
 * payment is pending, and Play's response code.
 */
public final class BillingResult2 {
    public final boolean success;
    public final boolean responded;
    public final boolean pending;
    public final int code;

    public BillingResult2(boolean success, boolean responded, boolean pending, int code) {
        this.success = success;
        this.responded = responded;
        this.pending = pending;
        this.code = code;
    }
}
