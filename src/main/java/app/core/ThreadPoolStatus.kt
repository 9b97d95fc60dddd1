package app.core

/**
 * A snapshot of RxUtil's bounded pool; errorMessage is set when the snapshot could not be taken.
 */
data class ThreadPoolStatus(
    val corePoolSize: Int = 0,
    val maxPoolSize: Int = 0,
    val activeCount: Int = 0,
    val poolSize: Int = 0,
    val queueCapacity: Int = 0,
    val queueSize: Int = 0,
    val completedTasks: Long = 0,
    val rejectedTasks: Long = 0,
    val callerRunsTasks: Long = 0,
    val isShutdown: Boolean = false,
    val errorMessage: String? = null
)
