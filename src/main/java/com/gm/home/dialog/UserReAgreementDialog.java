/*
 * Non-cancelable, centered dialog with a transparent window that shows a title and the
 * re-agreement text; both buttons only dismiss it. show first removes any earlier copy of this
 * fragment, and if that path throws it sets DialogFragment's private dismissed and shown flags by
 * reflection and adds itself with a state-loss-tolerant commit, so the dialog is still added.
 */
package com.gm.home.dialog;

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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.DialogKeyListener;

import com.home.activity.R;
import com.daltalin.gm.viewmodel.YiDunViewModel;

import java.lang.reflect.Field;

public class UserReAgreementDialog extends DialogFragment implements View.OnClickListener{
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        final FragmentActivity activity = getActivity();

        // Window setup is skipped when there is no dialog or the fragment has no activity yet.
        if (dialog != null && activity != null) {
            dialog.setCanceledOnTouchOutside(false);
            // Neither the back key nor an outside tap can close it, so only the buttons or the key
            // listener end it.
            dialog.setCancelable(false);
            Window window = dialog.getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        View v = inflater.inflate(R.layout.dialog_re_agreement, container, false);
        TextView titleTv = v.findViewById(R.id.titleTv);
        TextView okTv = v.findViewById(R.id.btn_agree);
        TextView cancelTv = v.findViewById(R.id.btn_cancel);
        TextView conTv = v.findViewById(R.id.contentTv);

        new YiDunViewModel();
        // Registers the agree button with the tracking helper under a fixed label.
        YiDunViewModel.Companion.trackView(okTv,"隐私政策弹框返回查看按钮");
        titleTv.setText("动物拯救计划无权限说明");
        conTv.setText(getString(com.garrilix.common.R.string.user_re_agreement));

        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        // Key events on the dialog go to a DialogKeyListener built from this fragment and 3.
        getDialog().setOnKeyListener(new DialogKeyListener(this,3));
        return v;
    }

    @Override
    public final void onClick(View v) {
        v.getId();
        // Any exception from dismissing is swallowed, so the click then does nothing.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            // Removes this fragment if it is already added, so the following show does not add it
            // a second time.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {

            try {
                // Mirrors the flag values DialogFragment.show sets before its own transaction; a
                // missing field or denied access is ignored.
                Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
                dismissed.setAccessible(true);
                dismissed.set(this, false);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }


            try {
                Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
                shown.setAccessible(true);
                shown.set(this, true);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }

            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state.
            ft.commitAllowingStateLoss();
        }
    }
}
