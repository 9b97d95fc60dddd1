/*
 * Empty class whose single constructor takes a nullable DefaultConstructorMarker.
 */
package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticCtorMarker1(marker: DefaultConstructorMarker?)
