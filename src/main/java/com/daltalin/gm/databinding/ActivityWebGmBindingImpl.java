/*
 * Concrete binding for the web page layout that turns three variables into view state on each
 * executeBindings pass. Each setter stores its value, sets one bit in dirtyFlags, notifies and
 * requests a rebind. executeBindings snapshots and clears the flags under the lock, updates only
 * the views whose bits are set, and then runs pending bindings on the two included layouts. Bit 32
 * means full refresh and is what invalidateAll sets, so the first pass applies everything.
 */
package com.daltalin.gm.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.garrilix.common.R;
import com.garrilix.common.app.AppKT;
import com.garrilix.common.databinding.LayoutBaseTitlebarBinding;
import com.garrilix.common.databinding.LayoutDefaultPageBinding;
import com.garrilix.common.webview.JLWebView;

import app.core.Callback3;
import app.core.VisibilityAdapter;

public class ActivityWebGmBindingImpl extends ActivityWebGmBinding {

    /**
     * 9 slots in all. The root (index 0) includes the title bar at slot 5, and the web-view layout
     * (index 2) includes the default page at slot 4.
     */
    @Nullable
    public static final IncludedLayouts includedLayouts;
    /**
     * Id'd views that carry no expressions: web view at 6, cover at 7, ad container at 8. Slots 1
     * to 3 are the tagged web frame, web-view layout and progress bar.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    /**
     * Bits: 1 title bar changed, 2 default page changed, 4 error message, 8 page data, 16 dark
     * mode, 32 full refresh. Bits 64 to 2048 are only ever set on the local copy inside
     * executeBindings.
     */
    public long dirtyFlags = -1;

    static {
        IncludedLayouts includedLayouts2 = new IncludedLayouts(9);
        includedLayouts = includedLayouts2;
        includedLayouts2.setIncludes(0, new String[]{"layout_base_titlebar"}, new int[]{5}, new int[]{R.layout.layout_base_titlebar});
        includedLayouts.setIncludes(2, new String[]{"layout_default_page"}, new int[]{4}, new int[]{R.layout.layout_default_page});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndexes = sparseIntArray;
        sparseIntArray.put(com.daltalin.gm.R.id.jl_web_view, 6);
        sparseIntArray.put(com.daltalin.gm.R.id.cover_iv, 7);
        sparseIntArray.put(com.daltalin.gm.R.id.fl_ad_container, 8);
    }

    public ActivityWebGmBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // 9 is the array size: the root plus slots 1 to 8.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, includedLayouts, viewIdIndexes));
    }

    private ActivityWebGmBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (ImageView) objArr[7], (FrameLayout) objArr[8], (FrameLayout) objArr[1], (LayoutDefaultPageBinding) objArr[4], (LayoutBaseTitlebarBinding) objArr[5], (JLWebView) objArr[6], (ProgressBar) objArr[3], (RelativeLayout) objArr[2]);
        this.flWebview.setTag((Object) null);
        // Links each included binding to this one, so a rebind that the child requests is routed
        // through this binding.
        setContainedBinding(this.lDefaultPage);
        setContainedBinding(this.lTitlebar);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        this.progressBar.setTag((Object) null);
        this.webViewLayout.setTag((Object) null);
        setRootTag(view);
        // Called last, after every field is assigned, so the first pass sees all views.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        String str;
        Callback3 pageCallback;
        Boolean bool;
        boolean z;
        int i;
        FrameLayout frameLayout;
        int i2;
        // The flags are snapshotted and cleared under the lock, so a setter that runs during the
        // pass sets its bit on the fresh field and triggers another pass instead of being lost.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        str = this.mErrorMessage;
        pageCallback = this.mPageData;
        bool = this.mDarkMode;
        if ((j & 36) != 0) {
            // Exact string match: a null message, or any other error text, gives false.
            z = TextUtils.equals(str, "net::ERR_INTERNET_DISCONNECTED");
        } else {
            z = false;
        }
        // Runs for a dark-mode change or a full refresh. Dark mode true picks transparent;
        // otherwise isDefaultLayout picks colorToolSecondAccent, else colorSecondaryAccent. For
        // example, mDarkMode null unboxes to false, so the layout check decides.
        if ((j & 48) != 0) {
            boolean safeUnbox = ViewDataBinding.safeUnbox(bool);
            if ((j & 48) != 0) {
                if (safeUnbox) {
                    j |= 2048;
                } else {
                    j |= 1024;
                }
            }
            if (safeUnbox) {
                frameLayout = this.flWebview;
                i2 = R.color.transparent;
            } else if (AppKT.Companion.isDefaultLayout()) {
                frameLayout = this.flWebview;
                i2 = R.color.colorToolSecondAccent;
            } else {
                frameLayout = this.flWebview;
                i2 = R.color.colorSecondaryAccent;
            }
            // The colour resource is resolved against the web frame's own context.
            i = ViewDataBinding.getColorFromResource(frameLayout, i2);
        } else {
            i = 0;
        }
        if ((j & 32) != 0) {
            AppKT.Companion companion = AppKT.Companion;
            if (companion.isDefaultLayout()) {
                j |= 128;
            } else {
                j |= 64;
            }
            if ((j & 32) != 0) {
                if (companion.isDefaultLayout()) {
                    j |= 512;
                } else {
                    j |= 256;
                }
            }
        }
        if ((j & 48) != 0) {
            ViewBindingAdapter.setBackground(this.flWebview, Converters.convertColorToDrawable(i));
            // Dark mode also goes into the title bar binding's variable, which that binding
            // applies in its own pass at the end of this method.
            this.lTitlebar.setDarkMode(bool);
        }
        if ((40 & j) != 0) {
            this.lDefaultPage.setPageData(pageCallback);
        }
        if ((j & 36) != 0) {
            this.lDefaultPage.setErrorMessage(str);
            // The default page's root visibility follows the match result above on every pass that
            // has bit 4 or bit 32.
            VisibilityAdapter.setVisible(this.lDefaultPage.getRoot(), z);
        }
        // Only a full refresh sets the progress drawable. No setter sets bit 32, so a later change
        // in isDefaultLayout is picked up only after invalidateAll.
        if ((j & 32) != 0) {
            ProgressBar progressBar = this.progressBar;
            Context context2;
            int drawableRes;
            if (AppKT.Companion.isDefaultLayout()) {
                context2 = this.progressBar.getContext();
                drawableRes = R.drawable.tool_progressbar_style;
            } else {
                context2 = this.progressBar.getContext();
                drawableRes = R.drawable.progressbar_style;
            }
            progressBar.setProgressDrawable(AppCompatResources.getDrawable(context2, drawableRes));
        }
        // The children run after this binding has pushed the new variables into them, so they
        // apply those values in the same pass.
        ViewDataBinding.executeBindingsOn(this.lDefaultPage);
        ViewDataBinding.executeBindingsOn(this.lTitlebar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either included binding has work; the lock is released before
        // the children are asked.
        if (this.lDefaultPage.hasPendingBindings()) {
            return true;
        }
        if (this.lTitlebar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        // The children are invalidated too, so a full refresh also rebinds every view of the title
        // bar and the default page.
        this.lDefaultPage.invalidateAll();
        this.lTitlebar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        boolean z = false;
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            LayoutDefaultPageBinding layoutDefaultPageBinding = (LayoutDefaultPageBinding) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                    z = true;
                }
            }
            return z;
        }
        LayoutBaseTitlebarBinding layoutBaseTitlebarBinding = (LayoutBaseTitlebarBinding) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to both included bindings, so they observe with the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        this.lDefaultPage.setLifecycleOwner(lifecycleOwner);
        this.lTitlebar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Variable ids: 5 error message, 1 page data, 7 dark mode. Any other id returns false, and
        // a value of the wrong type throws on the cast.
        if (5 == i) {
            setErrorMessage((String) obj);
        } else if (1 == i) {
            setPageData((Callback3) obj);
        } else if (7 != i) {
            return false;
        } else {
            setDarkMode((Boolean) obj);
        }
        return true;
    }

    @Override
    public final void setDarkMode(@Nullable Boolean bool) {
        // The value is stored before the bit is set, so a pass triggered by requestRebind reads
        // the new value.
        this.mDarkMode = bool;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void setErrorMessage(@Nullable String str) {
        this.mErrorMessage = str;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final void setPageData(@Nullable Callback3 pageCallback) {
        this.mPageData = pageCallback;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
}
