/*
 * Exposes the shared PictureConfigManager held by ServiceHolder through a companion property.
 */
package app.core

class InstanceHolder3 private constructor() {

    companion object {
        /**
         * 共享的配置管理实例。
         */
        val instance: PictureConfigManager
            get() = ServiceHolder.configManager
    }
}
