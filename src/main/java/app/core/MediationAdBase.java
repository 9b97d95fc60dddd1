/*
 * Serves as the base for a mediated ad result, holding unit id, config, priority and timestamp,
 * while subclasses provide extras and the primary and fallback eCPM info.
 */
package app.core;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Map;

public abstract class MediationAdBase {
  public static final DurationFormatter Companion = new DurationFormatter(null);
  public String adUnitId;
  public AdCallback4 config;
  public int priority;
  public long timestamp;

  public abstract Map getExtras();

  public abstract MediationAdEcpmInfo getPrimaryEcpmInfo();

  public abstract MediationAdEcpmInfo getFallbackEcpmInfo();

  /**
   * Reads only the primary info; if it is null the result is null and the fallback is not
   * consulted.
   */
  public final String getEcpm() {
    MediationAdEcpmInfo primaryEcpmInfo = getPrimaryEcpmInfo();
    return primaryEcpmInfo != null ? primaryEcpmInfo.getEcpm() : null;
  }

  public final String getAdUnitId() {
    return this.adUnitId;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public final void setAdUnitId(String id) {
    this.adUnitId = id;
  }
}
