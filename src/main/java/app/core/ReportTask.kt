package app.core

/** EventBus event posted once the YiDun security SDK has started (code 200). */
class ReportTask
