package app.billing;

/**
 * Result of a purchase restore. [message] is always a user-facing, fully written-out sentence.
 */
public abstract class RestoreResult {
    public final String message;

    public RestoreResult(String message)
    {
        this.message = message;
    }
}
