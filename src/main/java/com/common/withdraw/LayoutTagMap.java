/*
 * Holds the table from a layout's root tag string to its R.layout id, which
 * DataBinderMapperImpl.getLayoutId reads. Its keys are the same strings that getDataBinder
 * compares the root view's tag against.
 */
package com.common.withdraw;

import java.util.HashMap;

public abstract class LayoutTagMap {

  public static final HashMap tagToLayoutId;

  static {
    // The raw HashMap stores autoboxed Integer values, which is why readers must cast. If an entry
    // is added here without a matching case in getDataBinder, getLayoutId returns a nonzero id for
    // it while getDataBinder returns null for that layout.
    tagToLayoutId = new HashMap(11);
    tagToLayoutId.put("layout/dialog_ad_transition_reward_0",
        R.layout.dialog_ad_transition_reward);
    tagToLayoutId.put("layout/dialog_ad_transition_withdraw_common_0",
        R.layout.dialog_ad_transition_withdraw_common);
    tagToLayoutId.put("layout/dialog_make_payment_0",
        R.layout.dialog_make_payment);
    tagToLayoutId.put("layout/dialog_tx_guide_ad_0",
        R.layout.dialog_tx_guide_ad);
    tagToLayoutId.put("layout/dialog_withdraw_bind_pay_0",
        R.layout.dialog_withdraw_bind_pay);
    tagToLayoutId.put("layout/dialog_withdraw_select_pay_type_common_0",
        R.layout.dialog_withdraw_select_pay_type_common);
    tagToLayoutId.put("layout/dialog_withdraw_small_0",
        R.layout.dialog_withdraw_small);
    tagToLayoutId.put("layout/dialog_withdraw_success_big_0",
        R.layout.dialog_withdraw_success_big);
    tagToLayoutId.put("layout/dialog_withdraw_success_new_0",
        R.layout.dialog_withdraw_success_new);
    tagToLayoutId.put("layout/dialog_withdraw_verify_0",
        R.layout.dialog_withdraw_verify);
    tagToLayoutId.put("layout/withdraw_success_small_layout_0",
        R.layout.withdraw_success_small_layout);
  }
}
