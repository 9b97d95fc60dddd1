package app.core

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * 仅包含 Kotlin 合成构造函数的空类，无实际逻辑
 */
class DefaultCtorStub(marker: DefaultConstructorMarker?)
