/*
 * Immutable value pairing an ISO sensitivity with an exposure time in nanoseconds, equal and
 * hashed by both fields so it works as a map key or set member.
 */
package app.camera.model;

public final class IsoShutterPair {

    public final int iso;

    public final long shutterNanos;

    public IsoShutterPair(int iso, long shutterNanos) {
        this.iso = iso;
        this.shutterNanos = shutterNanos;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IsoShutterPair)) return false;
        IsoShutterPair o = (IsoShutterPair) obj;
        return this.iso == o.iso && this.shutterNanos == o.shutterNanos;
    }

    @Override
    public int hashCode() {
        // The ISO hash is multiplied by 31 before the shutter hash is added, so two pairs collide
        // only when both parts combine to the same sum.
        return Long.hashCode(this.shutterNanos) + Integer.hashCode(this.iso) * 31;
    }

    @Override
    public String toString() {
        return "Entry(iso=" + this.iso + ", shutterNanos=" + this.shutterNanos + ")";
    }
}
