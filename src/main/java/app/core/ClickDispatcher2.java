/*
 * One click listener class shared by several views. caseIndex picks the handler, target is cast to
 * the type that case expects, and arg is passed as an int in cases 1 to 4. Case 0 and the default
 * reach through data-binding objects to a presenter or fragment and do nothing when that object is
 * null.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.home.activity.databinding.DialogPreventAddictionBindingImpl;
import com.daltalin.gm.databinding.FragmentWithdrawalRecordBindingImpl;
import com.daltalin.gm.fragment.WithdrawalRecordFragment;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;
    public final int arg;

    /**
     * Argument order differs from field order: arg comes first and caseIndex second.
     */
    public ClickDispatcher2(int arg, int caseIndex, Object obj) {
        this.caseIndex = caseIndex;
        target = obj;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        int arg = this.arg;
        Object target = this.target;
        switch (caseIndex) {
            case 0:
                // Case 0 runs the addiction dialog's confirm listener; a binding with no presenter
                // ignores the click.
                AddictionDialogHolder addictionDialogHolder = ((DialogPreventAddictionBindingImpl) ((ClickHandler3) target)).mPresenter;
                if (addictionDialogHolder != null) {
                    addictionDialogHolder.dialog.getConfirmListener().invoke();
                    return;
                }
                return;
            case 1:
                ((ClickCallback) target).onCallbackClick(arg);
                return;
            case 2:
                ((IntCallback) target).onResult(arg);
                return;
            case 3:
                ((ClickHandler2) target).handleClick(arg);
                return;
            case 4:
                ((IntEventListener) target).onEvent(arg);
                return;
            default:
                // Any index outside 0 to 4 finishes the withdrawal record fragment's activity, and
                // does nothing when the fragment or its activity is null.
                WithdrawalRecordFragment withdrawalRecordFragment = ((FragmentWithdrawalRecordBindingImpl) ((Marker) target)).mFragment;
                if (withdrawalRecordFragment != null) {
                    Activity activity = withdrawalRecordFragment.activity;
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return;
        }
    }
}
