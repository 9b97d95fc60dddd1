/*
 * Holds one shared regex that matches an optionally signed run of decimal digits, such as -42 or
 * +7.
 */
package app.core;

import kotlin.text.Regex;

public final class IntegerPatterns {

    public static final IntegerPatterns INSTANCE = new IntegerPatterns();
    public static final Regex INTEGER_REGEX = new Regex("[+-]?[0-9]+");
}
