/*
 * Equality and hashing depend on uaidConfig alone. toString also prints a fixed
 * enableFeatureV2=false that is not backed by any field.
 */
package app.core

/**
 * ZAID配置类
 *
 * @property uaidConfig UAID配置
 */
class ZaidConfig(
  val uaidConfig: NetworkStateMonitor,
) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ZaidConfig) return false

    return uaidConfig == other.uaidConfig
  }

  override fun hashCode(): Int {
    var result = uaidConfig.hashCode()
    // The hash is 31 times uaidConfig's hash, so equal configs still hash equally.
    result = 31 * result
    return result
  }

  override fun toString(): String {
    return "ZaidConfig(uaidConfig=$uaidConfig, enableFeatureV2=false)"
  }
}
