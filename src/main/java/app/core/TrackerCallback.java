/*
 * Implements the ad.a_2 callback by forwarding the onAddExtra argument, together with values
 * captured at construction, to one of two static handlers. The constructor used fixes kind and so
 * which handler runs.
 */
package app.core;

import com.czhj.sdk.common.track.AdTracker;
import com.czhj.volley.NetworkResponse;
import com.sigmob.sdk.base.common.ad;
import com.sigmob.sdk.base.network.b;

import java.io.Serializable;

public final class TrackerCallback implements ad.a_2 {
  public final int kind;
  public final String source;
  public final Serializable payload;
  public final NetworkResponse response;
  public final Object extra;

  /**
   * Kind 0: payload holds an AdTracker and extra another ad.a_2 callback; both are cast back when
   * onAddExtra runs.
   */
  public TrackerCallback(String source, AdTracker payload, NetworkResponse response, ad.a_2 extra) {
    this.kind  =  0;
    this.source  =  source;
    this.payload  =  payload;
    this.response  =  response;
    this.extra  =  extra;
  }

  /**
   * Kind 1: payload and extra are both Strings; extra comes before the response here, unlike the
   * first constructor.
   */
  public TrackerCallback(String source, String payload, String extra, NetworkResponse response) {
    this.kind  =  1;
    this.source  =  source;
    this.payload  =  payload;
    this.extra  =  extra;
    this.response  =  response;
  }

  @Override
  public final void onAddExtra(Object obj) {
    int i = this.kind;
    String obj2 = this.source;
    NetworkResponse obj3 = this.response;
    Object obj4 = this.extra;
    Serializable obj5 = this.payload;
    switch (i) {
      case 0:
        ad.ժ(obj2, (AdTracker) obj5, obj3, (ad.a_2) obj4, obj);
        return;
      // Any kind other than 0 takes this branch, though only 0 and 1 are ever set.
      default:
        b.ඇ(obj2, (String) obj5, (String) obj4, obj3, obj);
        return;
    }
  }
}
