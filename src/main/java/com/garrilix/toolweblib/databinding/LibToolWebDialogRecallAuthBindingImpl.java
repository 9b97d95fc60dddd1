/*
 * Fills the recall-authorization dialog binding and handles its two buttons. The constructor maps
 * five slots, clears the tags on the root and both buttons, and creates two ClickDispatcher2
 * objects with source ids 1 and 2, which call back into onEvent. invalidateAll sets bit 0x2, and
 * executeBindings attaches the dispatchers when that bit is set. setHandler only stores the
 * handler and sets bit 0x1, because onEvent reads mHandler on each click. Source 1 opens the app's
 * details page in system settings, and source 2 dismisses the dialog.
 */
package com.garrilix.toolweblib.databinding;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garrilix.toolweblib.R;
import com.garrilix.toolweblib.ui.recall.RecallAuthDialog;

import app.core.AppContextHolder;
import app.core.ClickDispatcher2;
import app.core.IntEventListener;
import app.core.RecallAuthHandler;
import app.core.ToolJsBridgeFactory;

public class LibToolWebDialogRecallAuthBindingImpl extends LibToolWebDialogRecallAuthBinding implements IntEventListener {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // tv_title_one in slot 3 is mapped but no field keeps it; tv_title in slot 4 becomes
        // tvTitle.
        sViewsWithIds.put(R.id.tv_title_one, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
    }
    public final ClickDispatcher2 mCallback28;
    public final ClickDispatcher2 mCallback29;

    public LibToolWebDialogRecallAuthBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private LibToolWebDialogRecallAuthBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 2 is btnDismiss and slot 1 is btnSettings, the two tagged views; slot 4 is the
        // title.
        super(bindingComponent, root
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (AppCompatTextView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.btnDismiss.setTag(null);
        this.btnSettings.setTag(null);
        setRootTag(root);
        // listeners: (source id, listener kind, target)
        mCallback28 = new ClickDispatcher2(1, 4, this);
        mCallback29 = new ClickDispatcher2(2, 4, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Variable id 3 is the handler; any other id returns false.
        if (3 == variableId) {
            setHandler((RecallAuthHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setHandler(RecallAuthHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 is set only to record the change; executeBindings tests 0x2, so listeners
            // are not reattached.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes made during binding survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnDismiss.setOnClickListener(mCallback29);
            this.btnSettings.setOnClickListener(mCallback28);
        }
    }

    @Override
    public final void onEvent(int sourceId) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                RecallAuthHandler handler = mHandler;
                if (handler != null) {
                    RecallAuthDialog dialog = handler.dialog;
                    try {
                        // open this app's details page in the system settings
                        if ((ToolJsBridgeFactory) AppContextHolder.config.getBridgeFactory() != null) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The data URI has the form package:<name>, built from the dialog
                            // context's package, and selects which app's details page is shown.
                            intent.setData(Uri.parse("package:" + dialog.getContext().getPackageName()));
                            // Any exception from reading the config or starting the activity is
                            // caught and ignored, so the click handler never throws.
                            dialog.getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                RecallAuthHandler handler = mHandler;
                if (handler != null) {
                    // Dismisses through the handler's dialog; mHandler must be set before the
                    // click for this to run.
                    handler.dialog.dismiss();
                }
                break;
            }
        }
    }

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
