/*
 * Holds the persisted not-owned history for one device: whether an owner was ever verified, when
 * the first not-owned answer came, and counts and last ids of not-owned sessions and days. Records
 * compare by content, and the mask constructor builds an empty record with zero counters and
 * lastNegativeDay at Long.MIN_VALUE.
 */
package app.billing;


public final class OwnerRecord {
    /**
     * Not final, unlike the other fields, so it can be changed on an existing record.
     */
    public boolean verifiedOwner;
    public final long firstNegativeAtMs;
    public final int negativeSessions;
    public final long lastNegativeSessionId;
    public final int negativeDays;
    public final long lastNegativeDay;

    // bit 1 of mask selects the default for verifiedOwner
    public OwnerRecord(int mask, boolean verifiedOwner) {
        // For example mask 1 with verifiedOwner true still yields false, while mask 0 keeps the
        // argument.
        this((mask & 1) != 0 ? false : verifiedOwner, 0L, 0, 0L, 0, Long.MIN_VALUE);
    }

    public OwnerRecord(boolean z, long j, int i, long j2, int i2, long j3) {
        this.verifiedOwner = z;
        this.firstNegativeAtMs = j;
        this.negativeSessions = i;
        this.lastNegativeSessionId = j2;
        this.negativeDays = i2;
        this.lastNegativeDay = j3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OwnerRecord)) {
            return false;
        }
        OwnerRecord ownerRecord = (OwnerRecord) obj;
        return this.verifiedOwner == ownerRecord.verifiedOwner && this.firstNegativeAtMs == ownerRecord.firstNegativeAtMs && this.negativeSessions == ownerRecord.negativeSessions && this.lastNegativeSessionId == ownerRecord.lastNegativeSessionId && this.negativeDays == ownerRecord.negativeDays && this.lastNegativeDay == ownerRecord.lastNegativeDay;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, using the same six fields
        // as equals so equal records hash alike.
        return Long.hashCode(this.lastNegativeDay) + (Integer.hashCode(this.negativeDays) + (Long.hashCode(this.lastNegativeSessionId) + (Integer.hashCode(this.negativeSessions) + (Long.hashCode(this.firstNegativeAtMs) + Boolean.hashCode(this.verifiedOwner) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "Record(verifiedOwner=" + this.verifiedOwner + ", firstNegativeAtMs=" + this.firstNegativeAtMs + ", negativeSessions=" + this.negativeSessions + ", lastNegativeSessionId=" + this.lastNegativeSessionId + ", negativeDays=" + this.negativeDays + ", lastNegativeDay=" + this.lastNegativeDay + ")";
    }
}
