/*
 * Pairs a fixed creation time with an expiry time that callers set after construction.
 */
package app.camera2;

public final class Deadline {
    public final long createdAt;
    /** Long.MAX_VALUE until set. */
    public long expiresAt;

    public Deadline(long createdAt) {
        this.createdAt = createdAt;
        this.expiresAt = Long.MAX_VALUE;
    }
}
