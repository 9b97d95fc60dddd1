package com.garrilix.common.auth;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.core.AdRequestManager;
import app.core.SmsCodeCallback;

/**
 * Presenter of the SMS binding screen: checks the phone number, and holds the model that sends
 * the code and bind requests and answers the screen.
 */
public final class MessageAuthPresenter {
    public final FragmentActivity activity;
    public final MessageAuthFragment view;
    public final MessageAuthFragment fragment;
    public final SmsCodeCallback model;

    public MessageAuthPresenter(FragmentActivity activity, MessageAuthFragment view) {
        this.activity = activity;
        this.view = view;
        this.fragment = view;
        this.model = new SmsCodeCallback();
        this.model.requestManager = new AdRequestManager(1);
        this.model.result = this;
    }

    /** A mainland mobile number: 11 digits starting with 1; anything else is refused with a toast. */
    public boolean isPhoneValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            view.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }
}
