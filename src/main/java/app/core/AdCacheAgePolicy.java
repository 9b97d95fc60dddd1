/*
 * Immutable value holding a positive age limit in milliseconds, with equality, hashing and a
 * string form all based on that one field.
 */
package app.core;

public final class AdCacheAgePolicy {
    public final long hardExpireAgeMs;

    public AdCacheAgePolicy(long hardExpireAgeMs) {
        this.hardExpireAgeMs = hardExpireAgeMs;
        // The field is set before the check, but the throw still keeps the object from being
        // returned, so zero and negative ages are rejected.
        if (hardExpireAgeMs <= 0) {
            throw new IllegalArgumentException("hardExpireAgeMs must be positive".toString());
        }
    }

    /**
     * Goes through the constructor, so a copy is validated the same way as a new instance.
     */
    public final AdCacheAgePolicy copy(long hardExpireAgeMs) {
        return new AdCacheAgePolicy(hardExpireAgeMs);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdCacheAgePolicy)) {
            return false;
        }
        return this.hardExpireAgeMs == ((AdCacheAgePolicy) obj).hardExpireAgeMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.hardExpireAgeMs);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AdCacheAgePolicy(hardExpireAgeMs=");
        return stringBuilder.append(this.hardExpireAgeMs).append(")").toString();
    }
}
