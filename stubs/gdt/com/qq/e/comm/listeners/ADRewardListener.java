// Stand-in for the Tencent GDT / YLH ad SDK (com.qq.e): not served by any registry.
// Plain: the types and members the copied GroMore GDT adapter internals call (none of them loads an ad).
package com.qq.e.comm.listeners;

import java.util.Map;

/** Told when a rewarded ad grants its reward. */
public interface ADRewardListener {
    void onReward(Map<String, Object> rewardData);
}
