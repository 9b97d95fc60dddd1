package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day keys ("yyyy-MM-dd") of the step counter. */
public final class DateUtil {
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DateUtil() {
    }

    /** The shared format; callers set its pattern before use. */
    public static SimpleDateFormat getDateFormat() {
        return FORMAT;
    }

    public static synchronized String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** Milliseconds of {@code date} read with {@code pattern}; 0 if it does not parse. */
    public static long parseMillis(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }
}
