/*
 * Base for nodes attached to a JobSupport: dispose removes the node from the job held in a
 * lateinit field. That field must be assigned before dispose or toString runs, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.core

import kotlinx.coroutines.JobSupport

/**
 * 协程作业的可释放节点
 * 释放时从所属 Job 中移除自身
 */
public abstract class JobDisposableNode : ThrowableAction(), Disposable, JobChildProtocol {

    lateinit var job: JobSupport

    /** 释放本节点——从所属 Job 中移除 */
    override fun dispose() {
        job.removeNode(this)
    }

    override val list: NodeListInterface?
        get() = null

    /** 标记为活跃状态 */
    override val isActive: Boolean
        get() = true

    override fun toString(): String {
        return DebugUtils.getClassSimpleName(this) + "@" + DebugUtils.getHexAddress(this) + "[job@" + DebugUtils.getHexAddress(job) + "]"
    }
}
