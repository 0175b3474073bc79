package app.billing;

/** Play answered the check, but listed no Pro purchase that isn't pending. */
public final class RestoreNotFound extends RestoreResult {
    public RestoreNotFound(String message) {
        super(message);
    }
}
