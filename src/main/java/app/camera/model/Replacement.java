/*
 * Immutable value holder of a non-null key and optional before and after strings. Equality and
 * hashing cover all three fields, so instances work as map keys or set members; toString labels it
 * Entry.
 */
package app.camera.model;

import kotlin.jvm.internal.Intrinsics;

public final class Replacement
{

    public final String key;
    public final String before;
    public final String after;

    public Replacement(String key, String before, String after)
    {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.before = before;
        this.after = after;
    }

    public String toString()
    {
        return "Entry(key=" + this.key + ", before=" + this.before + ", after=" + this.after + ")";
    }

    public int hashCode()
    {
        // Hashes with a multiplier of 31: (h(key)*31 + h(before))*31 + h(after), wrapping on int
        // overflow. A null before or after field hashes as 0.
        int result = this.key.hashCode();
        result = result * 31 + (this.before == null ? 0 : this.before.hashCode());
        // E.g. key "a" with both others null: (97*31+0)*31+0 = 93217.
        result = result * 31 + (this.after == null ? 0 : this.after.hashCode());
        return result;
    }

    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        } else if (!(other instanceof Replacement)) {
            return false;
        } else {
            Replacement that = (Replacement)other;
            // Intrinsics.areEqual is null-aware, so two null before or after values count as
            // equal, matching the 0 hash used for null.
            if (!Intrinsics.areEqual(this.key, that.key)) {
                return false;
            } else if (!Intrinsics.areEqual(this.before, that.before)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.after, that.after);
            }
        }
    }
}
