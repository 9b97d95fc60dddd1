/*
 * Runs one of three actions against a WithdrawBaseDbActivity, chosen by the mode given at
 * construction. Mode 0 subscribes observers to six LiveData fields of the activity's
 * WithdrawBaseViewModel, each wrapped in an ObserverFunctionAdapter with the activity as lifecycle
 * owner. Mode 1 and every other mode read the view model's withdrawal info and open the verify
 * dialog with type 0 or type 1. The instance holds only the activity and the mode, so each call to
 * run repeats the same action.
 */
package com.daltalin.gm.activity;

import androidx.lifecycle.LiveData;

import com.common.withdraw.tixian.WithdrawBaseViewModel;
import com.common.withdraw.tixian.WithdrawInfoBean;

import app.core.NamedRunnable;
import app.core.ObserverFunctionAdapter;

public final class WithdrawBaseDbActivityRunnable extends NamedRunnable {
    /**
     * Fixed at construction; any value other than 0 or 1 falls to the default branch, so mode 2
     * and mode -1 both open dialog type 1.
     */
    public final int mode;
    public final WithdrawBaseDbActivity activity;

    public WithdrawBaseDbActivityRunnable(WithdrawBaseDbActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    // Mode 0 registers the view model observers; other modes open the verify dialog with the given type.
    @Override
	public final void run() {
        int mode = this.mode;
        // Fallback text, so the dialog is never handed null: with no withdrawal info, or no
        // big-verify content, it opens with this empty string.
        String content = "";
        WithdrawBaseDbActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = WithdrawBaseDbActivity.defaultType;
                LiveData liveData = ((WithdrawBaseViewModel) activity.getMViewModel()).payTypeLiveData;
                IntPostObserver observer = new IntPostObserver(activity);
                // Passing the activity as LifecycleOwner means the observer gets updates only
                // while the activity is active and is dropped when it is destroyed. Each mode-0
                // run builds new observer objects, so running it twice registers a second set.
                liveData.observe(activity, new ObserverFunctionAdapter(observer, 7));

                LiveData liveData2 = ((WithdrawBaseViewModel) activity.getMViewModel()).captchaLiveData;
                WithdrawFlowBoolObserver observer$2 = new WithdrawFlowBoolObserver(activity);
                liveData2.observe(activity, new ObserverFunctionAdapter(observer$2, 7));

                LiveData liveData3 = ((WithdrawBaseViewModel) activity.getMViewModel()).resultLiveData;
                YiDunBoolObserver observer$3 = new YiDunBoolObserver(activity);
                liveData3.observe(activity, new ObserverFunctionAdapter(observer$3, 7));

                LiveData liveData4 = ((WithdrawBaseViewModel) activity.getMViewModel()).bindWxLiveData;
                // A shared INSTANCE is used here rather than a new object built from the activity.
                NoOpBoolObserver observer$4 = NoOpBoolObserver.INSTANCE;
                liveData4.observe(activity, new ObserverFunctionAdapter(observer$4, 7));

                LiveData liveData5 = ((WithdrawBaseViewModel) activity.getMViewModel()).needVideoLiveData;
                AtmDialogBoolObserver observer$5 = new AtmDialogBoolObserver(activity);
                liveData5.observe(activity, new ObserverFunctionAdapter(observer$5, 7));

                LiveData liveData6 = ((WithdrawBaseViewModel) activity.getMViewModel()).successJsonLiveData;
                WithdrawStringObserver observer$6 = new WithdrawStringObserver(activity);
                liveData6.observe(activity, new ObserverFunctionAdapter(observer$6, 7));
                return;
            case 1:
                // Both null checks below are needed because withdrawInfo and its content may each
                // be null; either one leaves content empty.
                WithdrawInfoBean withdrawInfoBean = ((WithdrawBaseViewModel) activity.getMViewModel()).withdrawInfo;
                if (withdrawInfoBean != null) {
                    String bigVerifyContent = withdrawInfoBean.getBigVerifyContent();
                    if (bigVerifyContent != null) {
                        content = bigVerifyContent;
                    }
                }
                activity.showVerifyDialog(0, content);
                return;
            default:
                // Same lookup as mode 1; only the dialog type passed below differs.
                WithdrawInfoBean withdrawInfoBean1 = ((WithdrawBaseViewModel) activity.getMViewModel()).withdrawInfo;
                if (withdrawInfoBean1 != null) {
                    String bigVerifyContent1 = withdrawInfoBean1.getBigVerifyContent();
                    if (bigVerifyContent1 != null) {
                        content = bigVerifyContent1;
                    }
                }
                activity.showVerifyDialog(1, content);
                return;
        }
    }
}
