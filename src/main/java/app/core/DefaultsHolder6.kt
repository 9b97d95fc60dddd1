/*
 * Declares an empty class whose only constructor takes a nullable DefaultConstructorMarker.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

internal class DefaultsHolder6(marker: DefaultConstructorMarker?)
