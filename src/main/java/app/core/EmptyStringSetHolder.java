/*
 * Exposes one shared empty string set, built once in the static initializer by Kotlin's setOf over
 * an empty array.
 */
package app.core;

import java.util.Set;

public final class EmptyStringSetHolder {
    public static final EmptyStringSetHolder INSTANCE = new EmptyStringSetHolder();

    public static final Set<String> EMPTY_STRINGS;

    static {
        EMPTY_STRINGS = kotlin.collections.SetsKt.setOf(new String[]{});
    }
}
