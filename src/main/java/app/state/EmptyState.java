/*
 * A field-less state value with one shared INSTANCE. equals accepts only EmptyState instances, and
 * hashCode always hashes the same fixed array, so every instance shares one hash.
 */
package app.state;

import signatures.SignatureSelectors;

import java.util.Arrays;

public final class EmptyState implements definitions.StateDefinition {

    /**
     * The shared instance is used, so callers need not allocate.
     */
    public static final EmptyState INSTANCE = new EmptyState();

    /** This state has no fields set, so every instance equals every other. */
    @Override
    public final boolean equals(Object obj) {
        // Identity short-circuits. Any object that is not an EmptyState, including null, is
        // unequal.
        if (obj == this) return true;
        if (!(obj instanceof EmptyState)) return false;
        ((EmptyState) obj).getClass();

        // For two EmptyState objects, equality rests on five matches(null, null) calls. No
        // instance data is compared.
        return SignatureSelectors.matches(null, null) &&
                SignatureSelectors.matches(null, null) &&
                SignatureSelectors.matches(null, null) &&
                SignatureSelectors.matches(null, null) &&
                SignatureSelectors.matches(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is fixed, so the hash is the same constant on every call and for every
        // instance.
        Object[] cb = {Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null};
        return Arrays.hashCode(cb);
    }
}
