/*
 * Holds a numeric level paired with a flag, along with shared constants and a table ordered by
 * level. ranksBelow compares two values by level and then by flag.
 */
package app.core;

public final class CompatLevel {
    public static final CompatLevel NONE = new CompatLevel(0, false);

    public static final CompatLevel LEVEL_TWO = new CompatLevel(2, false);
    public static final CompatLevel LEVEL_FOUR = new CompatLevel(4, false);
    public static final CompatLevel LEVEL_SIX = new CompatLevel(6, false);
    public static final CompatLevel LEVEL_NINE = new CompatLevel(9, true);

    /**
     * Covers levels 0 through 10 in ascending order. Odd levels 1 to 9 are flagged and 8 is not,
     * and level 10 appears twice, unflagged first.
     */
    public static final CompatLevel[] VALUES = new CompatLevel[]{
            NONE,
            new CompatLevel(1, true),
            LEVEL_TWO,
            new CompatLevel(3, true),
            LEVEL_FOUR,
            new CompatLevel(5, true),
            LEVEL_SIX,
            new CompatLevel(7, true),
            new CompatLevel(8, false),
            LEVEL_NINE,
            new CompatLevel(10, false),
            new CompatLevel(10, true)

    };

    public final int level;
    public final boolean flagged;

    public CompatLevel(int compat, boolean compared) {
        this.level = compat;
        this.flagged = compared;
    }

    public final boolean ranksBelow(CompatLevel v) {
        final CompatLevel levelNine = LEVEL_NINE;

        int i = v.level;
        // True when this level is lower, or when the levels are equal and this is either unflagged
        // or the LEVEL_NINE instance itself; v.flagged is never read. For example, (10,false)
        // ranks below (10,true), but (10,true) does not rank below (10,false), and a separately
        // built (9,true) does not rank below LEVEL_NINE.
        return level < i || (((flagged && levelNine != this) || level != i) ? false : true);
    }


}
