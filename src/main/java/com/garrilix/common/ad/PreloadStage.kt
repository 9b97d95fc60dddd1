package com.garrilix.common.ad

import android.app.Activity
import java.util.concurrent.atomic.AtomicLong

/**
 * 预加载阶段描述：
 * [kind]      —— 广告类型，供节流器/阈值判断使用
 * [placementId] —— 广告位 ID，供检测 PRIMARY 主激励是否仍在加载使用
 * [dispatchedAtMs] —— 记录广告分发时间，供 SECONDARY 重叠等待判断使用
 * [action]    —— 实际执行预加载的闭包（Activity 类型）
 */
data class PreloadStage(
    val kind: Mode4WarmupController.PreloadKind,
    val placementId: String? = null,
    val dispatchedAtMs: AtomicLong = AtomicLong(0L),
    val action: (Activity) -> Unit,
)
