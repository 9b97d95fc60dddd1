/*
 * A stateless singleton JoinDecision value. Every AlreadyRefreshed instance compares equal to
 * every other, hashes to one fixed constant and prints its class name, so callers can test for it
 * either by identity or with equals.
 */
package app.core;

public final class AlreadyRefreshed extends core.JoinDecision {

    public static final AlreadyRefreshed INSTANCE;
    static {
        AlreadyRefreshed alreadyRefreshed = new AlreadyRefreshed();
        INSTANCE = alreadyRefreshed;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AlreadyRefreshed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2014077340;
    }

    @Override
    public final String toString() {
        return "AlreadyRefreshed";
    }
}
