/*
 * Normalizes stage strings and ranks them: "adjust" is 3, "review" 2, "stable" 1, and null or
 * empty 0. higher normalizes both arguments and returns the one with the larger rank.
 */
package app.core;

public final class ReviewStage {
    public static final ReviewStage INSTANCE = new ReviewStage();

    /**
     * On a tie the first argument is kept, so higher(null, "") returns null because both normalize
     * to null.
     */
    public static String higher(String str, String str2) {
        String normalize = normalize(str);
        String normalize2 = normalize(str2);
        return rank(normalize2) > rank(normalize) ? normalize2 : normalize;
    }

    /**
     * Any non-null string other than exactly "adjust", "stable" or the empty string becomes
     * "review", so an unknown value such as "beta" ranks 2.
     */
    public static String normalize(String str) {
        if (str == null) {
            return null;
        }
        // The hash cases only preselect a branch. The equals checks decide, and a hash match with
        // different text falls through to "review".
        switch (str.hashCode()) {
            case -1422313585:
                if (str.equals("adjust")) {
                    return "adjust";
                }
                break;
            case -892499141:
                if (str.equals("stable")) {
                    return "stable";
                }
                break;
            case 0:
                if (str.equals("")) {
                    return null;
                }
                break;
        }
        return "review";
    }

    public static int rank(String str) {
        String normalize = normalize(str);
        if (normalize == null) {
            return 0;
        }
        switch (normalize.hashCode()) {
            case -1422313585:
                if (normalize.equals("adjust")) {
                    return 3;
                }
                return 0;
            case -934348968:
                if (normalize.equals("review")) {
                    return 2;
                }
                return 0;
            case -892499141:
                if (normalize.equals("stable")) {
                    return 1;
                }
                return 0;
            case 0:
                // normalize never returns the empty string, so this case is not reached from
                // rank's input, and it yields 0 either way.
                normalize.equals("");
                return 0;
            default:
                return 0;
        }
    }
}
