/*
 * Shows a full-width dialog pinned to the top of the screen over a dimmed backdrop, with a money
 * label and a progress bar, and drives it with a WithdrawAdTimer built from this fragment.
 * isShowing follows view creation and dismissal. timerStarted keeps onCreateView from starting a
 * second timer until cancelCountDown clears it. money must be set before the view is created,
 * because onCreateView reads it once. When the normal show throws, show falls back to a state-loss
 * commit.
 */
package com.common.withdraw.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.withdraw.R;

import java.lang.reflect.Field;

import app.core.CallbackAdapter;
import app.core.DialogKeyListener;
import app.core.LayoutInflaterHelper;
import app.core.OpenedViewFactory;
import app.core.WithdrawAdTimer;

public class AtmWithDrawADDialogFragment extends DialogFragment {
    public FragmentActivity activity;
    public Dialog dialog;
    public WithdrawAdTimer countDownTimer;
    public ProgressBar progressBar;
    public String money;
    public boolean isShowing;
    public boolean timerStarted;
    public CallbackAdapter adState;


    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = getDialog();
        activity = getActivity();

        // The window tweaks need both a dialog and an activity; if either is null the layout is
        // still inflated, but the window keeps its default settings.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false); // 禁用返回键
            Window window = dialog.getWindow();
            // Gravity and width are edited on the window's attributes and take effect only once
            // setAttributes is called below.
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.TOP;
            window.setDimAmount(0.8f);
            // Transparent window and decor backgrounds let the layout draw its own shape, while
            // the 0.8 dim darkens what lies behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
            if (activity.getLayoutInflater() != null) {
                LayoutInflaterHelper.checkLayoutInflater(activity.getLayoutInflater());
            }
            try {
                // LayoutInflater.setFactory throws IllegalStateException if a factory was already
                // set, so that failure is swallowed and the existing factory stays.
                activity.getLayoutInflater().setFactory(new OpenedViewFactory());
            } catch (Exception ignored) {
            }
        }

        // Inflated with attachToRoot false because DialogFragment adds the returned view to the
        // dialog itself.
        View root = DataBindingUtil.inflate(inflater, R.layout.dialog_tx_guide_ad, container, false).getRoot();
        isShowing = true;
        TextView moneyTv = root.findViewById(R.id.moneyTv);
        progressBar = root.findViewById(R.id.progress);
        // With money "12.5" the label reads "12.5yuan;", and a null money shows as "nullyuan;".
        moneyTv.setText(money + "yuan;");

        // timerStarted stays true until cancelCountDown runs, so a recreated view keeps the
        // running timer rather than starting another. cancelCountDown still drops any leftover
        // timer before a new one is built.
        if (!timerStarted) {
            cancelCountDown();
            timerStarted = true;
            countDownTimer = new WithdrawAdTimer(this);
            countDownTimer.start();
        }
        getDialog().setOnKeyListener(new DialogKeyListener(this,1));
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }


    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissal stops the countdown and resets timerStarted, so the next onCreateView starts a
        // fresh timer.
        isShowing = false;
        cancelCountDown();
    }


    @Override
    public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception exception) {
            // super.show uses a plain commit, which throws IllegalStateException once the host has
            // saved its state. The fallback sets, through reflection, the private dismissed and
            // shown-by-me flags that DialogFragment.show would set. If a field is not found, that
            // flag is left as it was.
            try {
                Field dismissed = androidx.fragment.app.DialogFragment.class.getDeclaredField("mDismissed");
                dismissed.setAccessible(true);
                dismissed.set(this, false);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
            try {
                Field shownByMe = androidx.fragment.app.DialogFragment.class.getDeclaredField("mShownByMe");
                shownByMe.setAccessible(true);
                shownByMe.set(this, true);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the add go through after state is saved, though the
            // transaction is not kept if the activity is later restored.
            ft.commitAllowingStateLoss();
        }
    }

    public final void cancelCountDown() {
        // The flag is reset even when no timer exists; nulling the reference after cancel lets a
        // later call skip the cancel.
        timerStarted = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final boolean isActivityUnavailable() {
        // Reads the activity captured in onCreateView, so this returns true before the first view
        // is built. It also returns true when the activity is destroyed or finishing, or the
        // fragment is not added or is detached.
        return activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded() || isDetached();
    }
}
