package app.billing;

/** Google Play listed a Pro purchase and Pro was restored. */
public final class RestoreSuccess extends RestoreResult {
    public RestoreSuccess(String message) {
        super(message);
    }
}
