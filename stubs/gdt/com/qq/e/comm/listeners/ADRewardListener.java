// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: a load answers through its listener (a placement id starting with "fail" gets no fill).
package com.qq.e.comm.listeners;

import java.util.Map;

/** Told when a rewarded ad grants its reward. */
public interface ADRewardListener {
    void onReward(Map<String, Object> rewardData);
}
