package app.billing;

import java.util.concurrent.TimeUnit;

/**
 * The rules for a "not owned" answer from Google Play. Without a verified owner on this device Pro
 * goes at once. A verified owner keeps Pro until Play has said "not owned" in 10 sessions, on 3
 * days and over 72 hours, with no owned answer between (an owned answer clears the record).
 */
public final class OwnerRules {
    private static final int SESSIONS = 10;
    private static final int DAYS = 3;
    private static final long HOURS = 72L;

    private OwnerRules() {
    }

    /** sessionId is the start time of this app session; today is the local day number. */
    public static VerificationResult evaluate(OwnerRecord record, long nowMs, long sessionId, long today) {
        if (!record.verifiedOwner) {
            // Still revoked (the counts stay until an owned answer clears them), or never verified.
            return new VerificationResult(record, record.negativeSessions >= SESSIONS ? CameraConfig.REVOKE : CameraConfig.NOT_VERIFIED);
        }
        long firstNegativeAtMs = record.firstNegativeAtMs == 0L ? nowMs : record.firstNegativeAtMs;
        int sessions = record.lastNegativeSessionId == sessionId ? record.negativeSessions : record.negativeSessions + 1;
        int days = record.lastNegativeDay == today ? record.negativeDays : record.negativeDays + 1;
        boolean revoke = sessions >= SESSIONS && days >= DAYS && nowMs - firstNegativeAtMs >= TimeUnit.HOURS.toMillis(HOURS);
        // A revoked owner is no longer a verified one; only an owned answer from Play makes it one again.
        OwnerRecord updated = new OwnerRecord(!revoke, firstNegativeAtMs, sessions, sessionId, days, today);
        return new VerificationResult(updated, revoke ? CameraConfig.REVOKE : CameraConfig.PREMIUM);
    }
}
