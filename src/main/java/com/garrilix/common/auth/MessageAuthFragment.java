/*
 * Collects a phone number and an SMS code and sends two requests, fetch-code and verify, through
 * the request manager held by the presenter's model. onCreateView binds the views, wires this
 * class as click and text listener and creates the presenter; onClick then dispatches by view id.
 * The same model object is the callback for both requests, and its code field is set to 212 or 213
 * just before each send. showProgress and showToast check isFragmentGone first, so late callbacks
 * do nothing once the screen is gone, and tickCaptchaCountdown re-posts itself every second while
 * countdown is not negative.
 */
package com.garrilix.common.auth;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.R;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.base.BaseFragment;
import com.garrilix.common.widget.CustomProgressdialog;
import com.prilarix.sdk.http.RetrofitApiManager;

import app.core.AdApiService;
import app.core.AdRequestManager;
import app.core.AgreementSpan2;
import app.core.ApiRequestRouter;
import app.core.ErrorReporter;
import app.core.DismissListener;
import app.core.DispatchRunnable5;
import app.core.KvStore;
import app.core.MainThreadPoster;
import app.core.ParamsBuilder;
import app.core.PrivacyClickSpan;
import app.core.SmsCodeCallback;
import app.core.ToastUtil;
import app.core.UserManager;

public class MessageAuthFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
    public final static int DEFAULT_STATE = 0;

    /**
     * Tapping the captcha button only sends when this is zero or below; tickCaptchaCountdown
     * restores the button text once it drops below zero.
     */
    public int countdown = DEFAULT_STATE;
    public ImageView agreeIcon;
    public TextView authButton;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView captchaButton;
    public TextView protocolTv;

    public FragmentActivity activity;

    public MessageAuthPresenter authPresenter;
    public CustomProgressdialog progressDialog;

    /**
     * Stays 0 when the fragment has no arguments; with arguments but no "position" key it becomes
     * 1018.
     */
    public int position;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position", 1018);
        }
        View view = inflater.inflate(R.layout.message_auth, container, false);
        initImmersionBar();
        agreeIcon = view.findViewById(R.id.btn_agree);
        authButton = view.findViewById(R.id.btn_auth);
        phoneInput = view.findViewById(R.id.inputNumberEt);
        captchaButton = view.findViewById(R.id.getCaptchaTv);
        codeInput = view.findViewById(R.id.inputCodeEt);
        protocolTv = view.findViewById(R.id.protocolTv);


        view.findViewById(R.id.rl_back).setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        authButton.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);

        // Created after the views are bound because the presenter gets this fragment as its view
        // and the click handlers later cast it back.
        authPresenter = new MessageAuthPresenter(activity, this);

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("已阅读并同意用户协议和隐私政策");

        AgreementSpan2 agreementSpan = new AgreementSpan2(this);
        PrivacyClickSpan privacySpan = new PrivacyClickSpan(this);

        // Offsets are character indexes into the text above: 6 to 10 covers 用户协议 (chars 6–9) and
        // 11 to 15 covers 隐私政策 (chars 11–14), so editing the text means moving these ranges.
        spanBuilder.setSpan(agreementSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(privacySpan, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the click spans never receive taps; the transparent highlight
        // hides the pressed-link background.
        protocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTv.setText(spanBuilder);
        protocolTv.setHighlightColor(Color.parseColor("#00000000"));
        return view;
    }

    @Override
    public final void onFirstVisible() {

    }

    @Override
    public final void onHidden() {

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.getCaptchaTv) {
            if (authPresenter != null && countdown <= 0) {
                String phone = phoneInput.getText().toString().trim();
                // The phone is trimmed first, so surrounding spaces do not fail the presenter's
                // check.
                if (authPresenter.isPhoneValid(phone)) {
                    ((MessageAuthFragment) authPresenter.view).showProgress("正在获取验证码");
                    SmsCodeCallback model = (SmsCodeCallback) authPresenter.model;
                    String userId = UserManager.getInstance().getUserId();
                    // 获取验证码请求
                    model.code = 212;
                    AdRequestManager requestManager = model.requestManager;
                    if (requestManager != null) {
                        AdApiService apiService = RetrofitApiManager.getInstance().getApiService(AdApiService.class);
                        // The fetch request passes null where the verify request passes the
                        // entered code.
                        requestManager.sendRequest(new ParamsBuilder(userId, phone, null, 2), new ApiRequestRouter(apiService, 3), false, model);
                    }
                }
            }
        } else if (id == R.id.btn_auth) {
            if (authPresenter != null) {
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                if (authPresenter.isPhoneValid(phone)) {
                    // An empty code stops here with a toast, before any progress dialog or
                    // request.
                    if (code == null || TextUtils.isEmpty(code)) {
                        ((MessageAuthFragment) authPresenter.view).showToast("请输入验证码");
                        return;
                    }
                    ((MessageAuthFragment) authPresenter.view).showProgress("正在认证...");
                    SmsCodeCallback model = (SmsCodeCallback) authPresenter.model;
                    String userId = UserManager.getInstance().getUserId();
                    // 验证码认证请求
                    model.code = 213;
                    AdRequestManager requestManager = model.requestManager;
                    if (requestManager != null) {
                        AdApiService apiService = RetrofitApiManager.getInstance().getApiService(AdApiService.class);
                        requestManager.sendRequest(new ParamsBuilder(userId, phone, code, 2), new ApiRequestRouter(apiService, 1), false, model);
                    }
                }
            }
        } else if (id == R.id.btn_agree) {
            // The choice persists under this key with default false, and the icon is switched to
            // match the newly stored value.
            boolean aBoolean = KvStore.getBoolean("KEY_MOBILE_AUTH_AGREE", false);
            if (aBoolean) {
                agreeIcon.setBackgroundResource(R.mipmap.icon_unselect);
                KvStore.putBoolean("KEY_MOBILE_AUTH_AGREE", false);
            } else {
                agreeIcon.setBackgroundResource(R.mipmap.icon_select);
                KvStore.putBoolean("KEY_MOBILE_AUTH_AGREE", true);
            }
        } else if (id == R.id.rl_back) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Both inputs share this watcher, so the button is enabled only while each has at least
        // one character; lengths are untrimmed, so spaces count.
        authButton.setEnabled(phoneInput.length() > 0 && codeInput.length() > 0);
    }


    /**
     * True when there is no host activity, it is finishing or destroyed, or this fragment is not
     * attached; the UI helpers below bail out in that case.
     */
    public final boolean isFragmentGone() {
        if (activity == null) {
            return true;
        }
        if (activity.isFinishing() || activity.isDestroyed() || !isAdded() || isDetached()) {
            return true;
        }
        return false;
    }


    public final void showToast(String msg) {
        if (isFragmentGone()) {
            return;
        }
        ToastUtil.showToast(Toast.LENGTH_SHORT, msg);
    }

    public final void showProgress(String msg) {
        if (isFragmentGone()) {
            return;
        }

        //当前无网络时，直接进行提示
        if (!ErrorReporter.INSTANCE.isNetworkAvailable(activity)) {
            ToastUtil.showToast(Toast.LENGTH_SHORT, "请检查您的网络连接");
            return;
        }

        // Built once and reused, so later calls only change the message.
        if (progressDialog == null) {
            progressDialog =
                    new CustomProgressdialog(activity, "加载中...", true, true);
            //触摸外部是否可消失
            progressDialog.setCanceledOnTouchOutside(true);
            //设置dialog的消失的监听
            progressDialog.setOnDismissListener(new DismissListener());
        }
        progressDialog.setMessage(msg);
        // Checked again right before showing, and a dialog already on screen is not shown twice.
        if (!isFragmentGone() && !progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    @Override
    public final void initImmersionBar() {
        // White status and navigation bars with dark icons; the status bar color is set both as an
        // int and as a string, both white.
        ImmersionBar bar = ImmersionBar.with(this);
        int parseColor = Color.parseColor("#ffffff");
        bar.statusBarColorInt(parseColor);
        bar.fitsSystemWindows(true);
        bar.statusBarDarkFont(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.navigationBarDarkIcon(true);
        bar.init();
    }

    /**
     * 倒计时代码
     */
    public final void tickCaptchaCountdown() {
        // Re-posts a tick one second later while countdown is zero or above; once it is negative
        // the button gets its blue color and original text back.
        if (countdown >= 0) {
            MainThreadPoster.postDelayed(new DispatchRunnable5(this, 0), 1000L);
        } else {
            captchaButton.setTextColor(Color.parseColor("#2B8DFB"));
            captchaButton.setText("获取验证码");
        }
    }
}
