/*
 * Interface that joins ValueMarker with Kotlin's one-argument Function1 and adds no members.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface PropertyGetter extends ValueMarker, Function1 {
}
