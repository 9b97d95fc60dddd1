/*
 * Interface that joins ExtendedAdMarker with Kotlin's two-argument Function2 and adds no members.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public interface BiActionCallback extends ExtendedAdMarker, Function2 {
}
