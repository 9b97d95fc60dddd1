// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core.BasePopupView): a full-window view shown
// in its own dialog over the activity, with a dimmed backdrop; back and an outside tap dismiss it
// unless its PopupInfo says not to. On the first show it adds its content, then calls onCreate.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;

import app.core.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    public boolean hasMoveUp;
    protected Dialog dialog;
    private boolean created;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupView(Context context) {
        super(context);
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing() || popupStatus != PopupStatus.Dismiss) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        popupStatus = PopupStatus.Showing;
        if (dialog == null) {
            dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setOnKeyListener((d, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && !Boolean.FALSE.equals(popupInfo.dismissOnBackPressed)) {
                    dismiss();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        boolean shadow = !Boolean.FALSE.equals(popupInfo.hasShadowBg);
        setBackgroundColor(shadow ? (popupInfo.shadowBgColor != 0 ? popupInfo.shadowBgColor : 0x7F000000) : Color.TRANSPARENT);
        init();
        PopupAnimator animator = getPopupAnimator();
        if (animator != null) {
            animator.initAnimator();
        }
        dialog.show();
        post(() -> {
            if (animator != null) {
                animator.animateShow();
            }
            doAfterShow();
        });
        return this;
    }

    /** Adds the content and calls onCreate, once for the life of the view. */
    public void init() {
        if (!created) {
            created = true;
            addInnerContent();
            initPopupContent();
            onCreate();
        }
    }

    public void dismiss() {
        if (popupStatus == PopupStatus.Dismiss || popupStatus == PopupStatus.Dismissing) {
            return;
        }
        popupStatus = PopupStatus.Dismissing;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo != null && Boolean.TRUE.equals(popupInfo.isDestroyOnDismiss)) {
            dialog = null;
            onDestroy();
        }
    }

    public void delayDismiss(long delay) {
        handler.postDelayed(this::dismiss, delay);
    }

    public boolean isShow() {
        return popupStatus != PopupStatus.Dismiss;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Window getHostWindow() {
        return dialog == null ? null : dialog.getWindow();
    }

    public int getAnimationDuration() {
        return 300;
    }

    /** The box that holds the popup's own layout. */
    public View getPopupContentView() {
        return getChildAt(0);
    }

    /** The view inflated from getImplLayoutId(). */
    public View getPopupImplView() {
        View content = getPopupContentView();
        return content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(0) : content;
    }

    /** Same as getPopupImplView(): the popup's own layout. */
    public View getContentView() {
        return getPopupImplView();
    }

    /** The animator of the content's entrance, or null for none. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo == null ? 0 : popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo == null ? 0 : popupInfo.maxHeight;
    }

    protected int getPopupWidth() {
        return popupInfo == null ? 0 : popupInfo.width;
    }

    protected int getPopupHeight() {
        return popupInfo == null ? 0 : popupInfo.height;
    }

    protected void addInnerContent() {
    }

    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void doAfterShow() {
        if (popupStatus == PopupStatus.Showing) {
            popupStatus = PopupStatus.Show;
        }
    }

    protected void onDismiss() {
    }

    protected void onDestroy() {
    }

    public void onKeyboardHeightChange(int height) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View content = getPopupContentView();
            Rect rect = new Rect();
            if (content != null) {
                content.getGlobalVisibleRect(rect);
            }
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())
                    && (popupInfo == null || popupInfo.isDismissOnTouchOutside())) {
                dismiss();
            }
        }
        return true;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
