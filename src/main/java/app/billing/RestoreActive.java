package app.billing;

/**
 * Pro is already active on this device, although Google Play didn't confirm a purchase this time.
 */
public final class RestoreActive extends RestoreResult {
    public RestoreActive() {
        super("Pro is active on this device. Google Play's purchase list hasn't caught up yet, which is normal, and there's nothing else you need to do.");
    }
}
