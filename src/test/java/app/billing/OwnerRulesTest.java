/*
 * Checks the owner rules that decide between keeping and revoking Pro: an unverified record is
 * refused at once, a verified one keeps Pro, and revocation needs all three counts and the elapsed
 * time to reach their limits together.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class OwnerRulesTest {
    private static final long HOUR = 3_600_000L;

    @Test
    public void unverifiedLosesProAtOnceAndAVerifiedOwnerOnlyAfterTenSessionsThreeDaysAnd72Hours() {
        assertEquals(CameraConfig.NOT_VERIFIED, OwnerRules.evaluate(new OwnerRecord(0, false), 0, 1, 1).decision);
        assertEquals(CameraConfig.PREMIUM, OwnerRules.evaluate(new OwnerRecord(0, true), 0, 1, 1).decision);
        OwnerRecord nearly = new OwnerRecord(true, HOUR, 9, 9, 2, 2);
        // Going from HOUR to 73 * HOUR is exactly 72 hours, with the third argument at 10 and the
        // fourth at 3, so every limit is met at once.
        VerificationResult revoked = OwnerRules.evaluate(nearly, 73 * HOUR, 10, 3);
        assertEquals(CameraConfig.REVOKE, revoked.decision);
        assertFalse(revoked.record.verifiedOwner);
        // Once revoked, the returned record is no longer a verified owner, so a later evaluation
        // revokes again instead of granting Pro.
        assertEquals(CameraConfig.REVOKE, OwnerRules.evaluate(revoked.record, 80 * HOUR, 11, 4).decision);
        // Each of these three cases misses exactly one limit by one step, giving 9 instead of 10,
        // 2 instead of 3, or one millisecond short of 72 hours, and Pro is kept.
        assertEquals(CameraConfig.PREMIUM, OwnerRules.evaluate(nearly, 73 * HOUR, 9, 3).decision);
        assertEquals(CameraConfig.PREMIUM, OwnerRules.evaluate(nearly, 73 * HOUR, 10, 2).decision);
        assertEquals(CameraConfig.PREMIUM, OwnerRules.evaluate(nearly, 73 * HOUR - 1, 10, 3).decision);
    }
}
