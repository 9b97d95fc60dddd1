/*
 * Immutable value holding three blocking flags and three int limits. Its copy, equals, hashCode
 * and toString are built over all six fields in the same order. Two instances are equal exactly
 * when every field matches, and equal instances hash alike, so it can be used as a map key or
 * compared to detect a state change.
 */
package app.core;

/** Thread pressure state: blocking flags and limits. */
public final class ThreadPressure {
    public final int adaptiveSoftLimit;
    public final boolean criticalBlocked;
    public final int effectiveHardLimit;
    public final boolean hardBlocked;
    public final int reserve;
    public final boolean softBlocked;

    public ThreadPressure(boolean softBlocked, boolean hardBlocked,
                          boolean criticalBlocked,
                          int adaptiveSoftLimit,
                          int effectiveHardLimit,
                          int reserve) {
        // The constructor takes three booleans, then three ints. Swapping two of the int arguments
        // still compiles, so keep the parameter order in mind.
        this.softBlocked = softBlocked;
        this.hardBlocked = hardBlocked;
        this.criticalBlocked = criticalBlocked;
        this.adaptiveSoftLimit = adaptiveSoftLimit;
        this.effectiveHardLimit = effectiveHardLimit;
        this.reserve = reserve;
    }

    /**
     * Every field must be passed explicitly. To change one field, pass the other five from this
     * instance.
     */
    public final ThreadPressure copy(boolean softBlocked, boolean hardBlocked, boolean criticalBlocked,
                                     int adaptiveSoftLimit, int effectiveHardLimit, int reserve) {
        return new ThreadPressure(softBlocked, hardBlocked, criticalBlocked,
            adaptiveSoftLimit, effectiveHardLimit, reserve);
    }

    @Override
    public final boolean equals(Object obj) {
        // An identity shortcut comes first. Then instanceof rejects null and other types, and the
        // fields are compared in the same order that hashCode folds them.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadPressure)) {
            return false;
        }
        ThreadPressure threadPressure = (ThreadPressure) obj;
        if (this.softBlocked != threadPressure.softBlocked) {
            return false;
        }
        if (this.hardBlocked != threadPressure.hardBlocked) {
            return false;
        }
        if (this.criticalBlocked != threadPressure.criticalBlocked) {
            return false;
        }
        if (this.adaptiveSoftLimit != threadPressure.adaptiveSoftLimit) {
            return false;
        }
        if (this.effectiveHardLimit != threadPressure.effectiveHardLimit) {
            return false;
        }
        return this.reserve == threadPressure.reserve;
    }

    @Override
    public final int hashCode() {
        int softHash;
        boolean soft = this.softBlocked;
        int criticalHash = 0;
        if (soft) {
            softHash = 1;
        } else {
            softHash = 0;
        }
        // Each boolean contributes 1 or 0 before the multiply by 31. For example, softBlocked true
        // with every other field false or 0 gives 1 times 31 to the fifth power, which is
        // 28629151.
        int i2 = softHash * 31;
        int hardHash = this.hardBlocked ? 1 : 0;
        int i3 = (i2 + hardHash) * 31;
        if (this.criticalBlocked) {
            criticalHash = 1;
        }
        // The limits fold in the same way, adaptiveSoftLimit first, then effectiveHardLimit,
        // then reserve.
        return (((i3 + criticalHash) * 31 + Integer.hashCode(this.adaptiveSoftLimit)) * 31
            + Integer.hashCode(this.effectiveHardLimit)) * 31 + Integer.hashCode(this.reserve);
    }

    @Override
    public final String toString() {
        // For example, this produces "ThreadPressure(softBlocked=false, hardBlocked=true,
        // criticalBlocked=false, adaptiveSoftLimit=4, effectiveHardLimit=8, reserve=1)".
        StringBuilder sb = new StringBuilder("ThreadPressure(softBlocked=");
        sb.append(this.softBlocked);
        sb.append(", hardBlocked=");
        sb.append(this.hardBlocked);
        sb.append(", criticalBlocked=");
        sb.append(this.criticalBlocked);
        sb.append(", adaptiveSoftLimit=");
        sb.append(this.adaptiveSoftLimit);
        sb.append(", effectiveHardLimit=");
        sb.append(this.effectiveHardLimit);
        sb.append(", reserve=");
        sb.append(this.reserve);
        sb.append(")");
        return sb.toString();
    }
}
