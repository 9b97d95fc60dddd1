/*
 * Maps this module's data-binding layouts to their generated binding classes, in both directions.
 * getDataBinder turns a layout resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the expected "layout/<name>_0"
 * string, and only then builds the matching BindingImpl. getLayoutId goes from tag to layout id
 * through LayoutTagMap, so both tables must list the same layouts. collectDependencies returns the
 * mappers of other modules that are used alongside this one.
 */
package com.common.withdraw;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.common.withdraw.databinding.DialogAdTransitionRewardBindingImpl;
import com.common.withdraw.databinding.DialogAdTransitionWithdrawCommonBindingImpl;
import com.common.withdraw.databinding.DialogMakePaymentBindingImpl;
import com.common.withdraw.databinding.DialogTxGuideAdBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawBindPayBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeCommonBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawSmallBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawSuccessBigBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawVerifyBindingImpl;
import com.common.withdraw.databinding.WithdrawSuccessSmallLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

import com.common.withdraw.BrIdToNameMap;
import app.core.StringUtils;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 11 and must stay positive, because SparseIntArray.get returns 0 for a
   * missing key and getDataBinder reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_DIALOGADTRANSITIONREWARD = 1;

  private static final int LAYOUT_DIALOGADTRANSITIONWITHDRAWCOMMON = 2;

  private static final int LAYOUT_DIALOGMAKEPAYMENT = 3;

  private static final int LAYOUT_DIALOGTXGUIDEAD = 4;

  private static final int LAYOUT_DIALOGWITHDRAWBINDPAY = 5;

  private static final int LAYOUT_DIALOGWITHDRAWSELECTPAYTYPECOMMON = 6;

  private static final int LAYOUT_DIALOGWITHDRAWSMALL = 7;

  private static final int LAYOUT_DIALOGWITHDRAWSUCCESSBIG = 8;

  private static final int LAYOUT_DIALOGWITHDRAWSUCCESSNEW = 9;

  private static final int LAYOUT_DIALOGWITHDRAWVERIFY = 10;

  private static final int LAYOUT_WITHDRAWSUCCESSSMALLLAYOUT = 11;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above. The initial capacity of 11
   * matches the eleven entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // dialog_withdraw_make_payment exists in R.layout but gets no entry here. A lookup for it
    // returns 0, so both getDataBinder overloads return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_transition_reward, LAYOUT_DIALOGADTRANSITIONREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ad_transition_withdraw_common, LAYOUT_DIALOGADTRANSITIONWITHDRAWCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_make_payment, LAYOUT_DIALOGMAKEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tx_guide_ad, LAYOUT_DIALOGTXGUIDEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_bind_pay, LAYOUT_DIALOGWITHDRAWBINDPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_select_pay_type_common, LAYOUT_DIALOGWITHDRAWSELECTPAYTYPECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_small, LAYOUT_DIALOGWITHDRAWSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_success_big, LAYOUT_DIALOGWITHDRAWSUCCESSBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_success_new, LAYOUT_DIALOGWITHDRAWSUCCESSNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_withdraw_verify, LAYOUT_DIALOGWITHDRAWVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.withdraw_success_small_layout, LAYOUT_WITHDRAWSUCCESSSMALLLAYOUT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is not a key here and gives 0. It skips the switch and falls
    // through to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only checked for this module's layouts, so a tagless view with a foreign layout
      // id returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGADTRANSITIONREWARD: {
          // The tag must match exactly, including the "_0" suffix. For example, the tag
          // "layout/dialog_ad_transition_reward_0" passes, while a tag written for another layout
          // fails even though the layout id matched.
          if("layout/dialog_ad_transition_reward_0".equals(tag)) {
            return new DialogAdTransitionRewardBindingImpl(view, component);
          }
          // A mismatch means the view was inflated from a layout other than the one the layout id
          // names, so this throws instead of returning null. The message includes the tag that was
          // received.
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_ad_transition_reward is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGADTRANSITIONWITHDRAWCOMMON: {
          if("layout/dialog_ad_transition_withdraw_common_0".equals(tag)) {
            return new DialogAdTransitionWithdrawCommonBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_ad_transition_withdraw_common is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGMAKEPAYMENT: {
          if("layout/dialog_make_payment_0".equals(tag)) {
            return new DialogMakePaymentBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_make_payment is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGTXGUIDEAD: {
          if("layout/dialog_tx_guide_ad_0".equals(tag)) {
            return new DialogTxGuideAdBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_tx_guide_ad is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGWITHDRAWBINDPAY: {
          if("layout/dialog_withdraw_bind_pay_0".equals(tag)) {
            return new DialogWithdrawBindPayBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_withdraw_bind_pay is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGWITHDRAWSELECTPAYTYPECOMMON: {
          if("layout/dialog_withdraw_select_pay_type_common_0".equals(tag)) {
            return new DialogWithdrawSelectPayTypeCommonBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_withdraw_select_pay_type_common is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGWITHDRAWSMALL: {
          if("layout/dialog_withdraw_small_0".equals(tag)) {
            return new DialogWithdrawSmallBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_withdraw_small is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGWITHDRAWSUCCESSBIG: {
          if("layout/dialog_withdraw_success_big_0".equals(tag)) {
            return new DialogWithdrawSuccessBigBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_withdraw_success_big is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGWITHDRAWSUCCESSNEW: {
          if("layout/dialog_withdraw_success_new_0".equals(tag)) {
            return new DialogWithdrawSuccessNewBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_withdraw_success_new is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGWITHDRAWVERIFY: {
          if("layout/dialog_withdraw_verify_0".equals(tag)) {
            return new DialogWithdrawVerifyBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for dialog_withdraw_verify is invalid. Received: ", tag));
        }
        case  LAYOUT_WITHDRAWSUCCESSSMALLLAYOUT: {
          if("layout/withdraw_success_small_layout_0".equals(tag)) {
            return new WithdrawSuccessSmallLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException(StringUtils.concat("The tag for withdraw_success_small_layout is invalid. Received: ", tag));
        }
      }
    }
    // This null is reached only when the lookup gave 0. Every matched case above either returns a
    // binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, the first view's tag must be non-null or a RuntimeException is thrown.
    // Otherwise every path in this overload returns null, and it builds no binding.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag yields 0 without touching the map; 0 is also the result for any tag the map does
    // not contain.
    if (tag == null) {
      return 0;
    }
    // The cast to Integer is needed because LayoutTagMap.tagToLayoutId is a raw HashMap whose int
    // values were autoboxed. A hit is unboxed to its R.layout id.
    Integer tmpVal = (Integer) LayoutTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns whatever BrIdToNameMap.sKeys holds for localId, cast to String, with no fallback
    // value of its own.
    String tmpVal = (String) BrIdToNameMap.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // A new list holding five new mapper instances is built on each call; the capacity 5 matches
    // the number of entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.example.library_mvvm.DataBinderMapperImpl());
    result.add(new com.garrilix.common.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }
}
