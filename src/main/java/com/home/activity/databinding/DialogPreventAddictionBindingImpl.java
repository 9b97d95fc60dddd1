/*
 * Concrete binding for dialog_prevent_addiction that renders the tip bean's title and content as
 * HTML and sets a click dispatcher on the confirm view. Each setter stores its variable, ORs in a
 * dirty bit and requests a rebind. executeBindings takes a snapshot of the bits, clears them under
 * the lock, and then updates only the views those bits touch. The dispatcher is created in the
 * constructor before invalidateAll, so the first pass can attach it.
 */
package com.home.activity.databinding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.home.activity.R;
import com.garrilix.common.bean.PreventAddictionTipBean;
import com.garrilix.common.widget.StrokeTextView;

import app.core.AddictionDialogHolder;
import app.core.ClickDispatcher2;
import app.core.ClickHandler3;

public class DialogPreventAddictionBindingImpl extends DialogPreventAddictionBinding implements ClickHandler3 {

    /**
     * Only the two id-only views are listed here. Slots 1 to 3 (title, content, confirm) are bound
     * views located by layout tag, and slot 0 is the root, which gives the six slots passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_bg, 4);
        sViewsWithIds.put(R.id.tv_bottom_tip, 5);
    }
    /**
     * Created once with this binding as its handler. executeBindings sets it as the confirm view's
     * click listener when bit 0x4 is set.
     */
    public final ClickDispatcher2 mboundView2;

    // bit 0x1: presenter, bit 0x2: tip bean, bit 0x4: click listener
    public long mDirtyFlags = -1L;

    public DialogPreventAddictionBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogPreventAddictionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (StrokeTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (StrokeTextView) bindings[1]
            );
        // type checks on the views the base class does not hold
        ShapeConstraintLayout contentBackground = (ShapeConstraintLayout) bindings[4];
        AppCompatTextView bottomTip = (AppCompatTextView) bindings[5];
        // mapBindings locates bound views by their layout tags, so those tags are cleared once the
        // array is built.
        this.confirmView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contentView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll, because the first pass passes it to
        // confirmView.setOnClickListener.
        mboundView2 = new ClickDispatcher2(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but 0x4 & 0x6 is nonzero, so a full invalidate reruns both the
                // listener binding and the text bindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 3 and 10 match the ids that the setters pass to notifyPropertyChanged. Any other id
        // returns false so the caller knows the variable was not handled.
        if (3 == variableId) {
            setPresenter((AddictionDialogHolder) variable);
        }
        else if (10 == variableId) {
            setTipBean((PreventAddictionTipBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPresenter(AddictionDialogHolder Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // No branch in executeBindings tests 0x1 on its own, so a pass started only by a
            // presenter change updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public final void setTipBean(PreventAddictionTipBean TipBean) {
        this.mTipBean = TipBean;
        synchronized(this) {
            // 0x2 falls inside the 0x6 mask, so the next pass re-renders the title and content.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String tipBeanContent = null;
        Spanned tipBeanContentAndroidTextHtmlTipBeanContentInt0 = null;
        Spanned tipBeanTitleAndroidTextHtmlTipBeanTitleInt0 = null;
        String tipBeanTitle = null;

        synchronized(this) {
            // Reading and zeroing under the lock means a setter that runs during the pass sets a
            // fresh bit for a later pass, and that change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreventAddictionTipBean tipBean = mTipBean;
        // Example: after setTipBean alone the flags are 0x2, and 0x2 & 0x6 = 2, so the text is
        // recomputed. But 0x2 & 0x4 = 0, so the listener is not set again.
        if ((dirtyFlags & 0x6L) != 0) {
                if (tipBean != null) {
                    tipBeanTitle = tipBean.getTitle();
                    tipBeanContent = tipBean.getContent();
                }
                // A null bean, or a null title or content, yields a null Spanned, which is passed
                // on to the text adapter unchanged.
                tipBeanTitleAndroidTextHtmlTipBeanTitleInt0 = tipBeanTitle != null ? Html.fromHtml(tipBeanTitle) : null;
                tipBeanContentAndroidTextHtmlTipBeanContentInt0 = tipBeanContent != null ? Html.fromHtml(tipBeanContent) : null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmView.setOnClickListener(mboundView2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.contentView, tipBeanContentAndroidTextHtmlTipBeanContentInt0);
            TextViewBindingAdapter.setText(this.titleView, tipBeanTitleAndroidTextHtmlTipBeanTitleInt0);
        }
    }
}
