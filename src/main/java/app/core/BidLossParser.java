package app.core;

/** Reads the bidding loss reason GroMore hands the GDT adapter ("bidding_lose_reason"). */
public final class BidLossParser {
    private BidLossParser() {
    }

    /** The reason as a number (an Integer, or its digits as text); -1 when there is none. */
    public static int parse(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return -1;
    }
}
