package app.billing;

/**
 * The check didn't get a final answer: Google Play didn't answer, couldn't be reached, or the
 * payment is still processing. That doesn't mean "you don't own it": [message] says this plainly.
 */
public final class RestoreError extends RestoreResult {
    public RestoreError(String message) {
        super(message);
    }
}
