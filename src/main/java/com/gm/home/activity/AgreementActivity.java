/*
 * Start-up screen that takes the app from the accepted agreement to the next activity while a
 * stripe progress bar shows loading. initView parses the agreement text, posts the first
 * AgreementTask and registers for events; goNext asks for the phone-state permission, and both its
 * result and a sticky OaidEvent must arrive, in either order, before scheduleJump posts a delayed
 * task. Config results come back through onProgress and onFail, where failures are retried up to a
 * limit before the page moves on anyway. goToNextPage chooses the target by layout type, and
 * release, reached from both finish and onDestroy, cancels posted tasks and unregisters listeners
 * once.
 */
package com.gm.home.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.AdSdkFacade;
import app.core.AgreementTask;
import app.core.AppConfigLoader;
import app.core.AppSessionManager;
import app.core.AppSettings;
import app.core.DeviceIdentity;
import app.core.ErrorReporter;
import app.core.EventHub;
import org.greenrobot.eventbus.Subscribe;
import app.core.KeywordReplacer;
import app.core.MainThreadPoster;
import app.core.NamedRunnable;
import app.core.OaidEvent;
import app.core.ScreenCallback;
import app.core.StatusCallback;
import app.core.ToastUtil;
import app.core.ReportTask;

import androidx.core.app.ActivityCompat;

import com.gm.home.dialog.UserAgreementDialog;
import com.gm.home.viewmodel.AgreementViewModel;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.home.activity.R;
import com.garrilix.common.app.AppKT;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.base.base.BaseNoDbActivity;
import com.garrilix.common.bean.AgreementBean;
import com.garrilix.common.widget.bar.StripeProgressBar;
import com.daltalin.gm.viewmodel.YiDunViewModel;
import com.daltalin.gm.viewmodel.manager.InitialYiDunRiskReporter;
import com.netease.htprotect.HTProtect;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

public class AgreementActivity extends BaseNoDbActivity<AgreementViewModel> implements StatusCallback{
    public View progressLayout;
    public StripeProgressBar progressBar;
    public TextView descriptionText;
    public NamedRunnable splashTask;
    /**
     * Replaced on each scheduleJump after the previous one is cancelled, so at most one such task
     * is posted at a time.
     */
    public NamedRunnable scheduledJumpTask;
    /**
     * True between onSaveInstanceState and the next restore or resume.
     */
    public boolean isPaused;
    public YiDunViewModel yiDunViewModel;
    public AppConfigLoader cleanupHelper;
    public PopupWindow loadingPopup;
    public UserAgreementDialog userAgreementDialog;
    public AgreementBean agreementBean;
    /**
     * Makes release run only once even though finish and onDestroy both call it.
     */
    public boolean released;
    public int failCount;
    /**
     * True while a jump task is posted; onProgress, onFail and release reset it so a later
     * scheduleJump can post again.
     */
    public final AtomicBoolean jumpScheduled = new AtomicBoolean(false);

    // Set when the permission result arrives before the OAID event
    public boolean jumpPending;
    /**
     * Set once the OaidEvent has been received and read by the permission result to decide whether
     * to jump now.
     */
    public boolean oaidReady;
    /** Set when the agreement was accepted while this page was not in front; goNext runs on resume. */
    public boolean pendingNext;
    /** Receives the config progress of the agreement flow (this page itself). */
    public final StatusCallback agreementCallback = this;

    /**
     * After the agreement: asks for the phone-state permission; its answer (request code 1000)
     * continues the start-up in onRequestPermissionsResult.
     */
    public final void goNext() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1000);
    }

    @Override
    public final int layoutId() {
        return R.layout.activity_agree;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColorInt(0);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.init();
        progressLayout = findViewById(R.id.progressLay);
        progressBar = findViewById(R.id.progress);
        descriptionText = findViewById(R.id.desTv);
        yiDunViewModel = new YiDunViewModel();
        String content = getString(com.garrilix.common.R.string.user_agreement);
        String replaceContent = KeywordReplacer.replaceKeywords(content);
        // The string resource holds JSON; keywords are replaced first and Gson then maps the
        // result onto AgreementBean.
        agreementBean = new Gson().fromJson(replaceContent, AgreementBean.class);
        splashTask = new AgreementTask(this, 1);
        // Runs after 200 ms unless release cancels it first.
        MainThreadPoster.postDelayed(splashTask, 200L);
        AppSessionManager.onEvent(AgreementActivity.this, "count_xieyi");
        progressBar.setProgress(0.0f);
        AppSettings.INSTANCE.getLayoutType();
        descriptionText.setText(getString(com.garrilix.common.R.string.tool_start_page_loading_text));
        // Guarded so a repeated initView does not register this page twice.
        if (!EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().register(this);
        }
    }

    public static final int initialRetryCount = 0;
    /**
     * Evaluates to 3, so up to three failures are retried before giving up.
     */
    private static final int maxRetryCount = initialRetryCount+3;

    @Override
    public final void onProgress(int progress, String description) {
        jumpScheduled.set(false);
        // Marks the agreement as accepted app-wide before the ad SDK starts with a ScreenCallback
        // for this page.
        AppKT.applicationViewModel.agreeState.setValue(Boolean.TRUE);
        AdSdkFacade.Companion.init(JlApp.instance, new ScreenCallback(this, 0));
    }
    @Override
    public final void onFail(int code, String errorMsg) {
        jumpScheduled.set(false);
        failCount++;
        // Example: failures 1 to 3 each post a new jump one second later; the fourth makes
        // failCount 4, which is above 3, so the page is left directly.
        if (failCount > maxRetryCount) {
            goToNextPage();
        } else {
            scheduleJump();
        }
    }

    public final void scheduleJump() {
        // Only the caller that flips the flag from false to true posts a task; later calls return
        // until the flag is reset.
        if (!jumpScheduled.compareAndSet(false, true)) {
            return;
        }
        MainThreadPoster.cancel(scheduledJumpTask);
        scheduledJumpTask = new AgreementTask(this, 2);
        MainThreadPoster.postDelayed(scheduledJumpTask, 1000L);
    }


    /**
     * Sticky delivery means an OaidEvent posted before registration still reaches this page as
     * soon as it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onOaidEvent(OaidEvent oaidEvent) {
        boolean shouldJump = jumpPending;
        oaidReady = true;
        // A permission result that arrived earlier left jumpPending set, so the jump is scheduled
        // here instead.
        if (shouldJump) {
            jumpPending = false;
            scheduleJump();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onYiDunEvent(ReportTask yiDunEvent) {
        MainThreadPoster.postDelayed(new AgreementTask(this, 0), 300L);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isPaused = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isPaused = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isPaused = false;
        // A deferred goNext runs now that the page is in front again.
        if (pendingNext) {
            pendingNext = false;
            goNext();
        }
    }

    public final void goToNextPage() {
        if (isDestroyed() || isFinishing() || isFinishing()) {
            return;
        }
        int layoutType = AppSettings.INSTANCE.getLayoutType();
        // On layout type 1 with the app already initialized, the bar is shown full just before
        // leaving.
        if (layoutType == 1) {
            boolean curValue = JlApp.instance.isInitialized;
            if (curValue) {
                progressBar.setProgress(100.0f);
                descriptionText.setText(getString(com.garrilix.common.R.string.tool_start_page_loading_text));
            }
        }

        InitialYiDunRiskReporter.checkRisk(true);
        if (layoutType == 1) {
            startActivity(new Intent(AgreementActivity.this, HomeSplashActivity.class));
        } else {
            // Without network a toast is shown and the page is neither left nor finished, so it
            // stays open.
            if(!ErrorReporter.INSTANCE.isNetworkAvailable(AgreementActivity.this)){
                ToastUtil.showToast(1, "网络连接异常，请检查网络设置");
                return;
            }
            Intent intent = new Intent();
            // Implicit intent whose action is built from the package name; an empty launch_action
            // extra is passed along.
            intent.setAction("com.gm.app." + JlApp.instance.getPackageName());
            intent.putExtra("launch_action", "");
            startActivity(intent);
        }
        // Goes through the finish override, so release runs here as well.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        AppSessionManager.onEvent(JlApp.instance.getApplicationContext(), "count_xieyi_to_home");
    }

    @Override
    public final void finish() {
        release();
        super.finish();
    }

    @Override
    public final void onDestroy() {
        release();
        super.onDestroy();
    }

    public final void release() {
        if (released) {
            return;
        }
        released = true;
        jumpScheduled.set(false);
        // Cancelling before nulling keeps queued tasks from running against a released page.
        MainThreadPoster.cancel(splashTask);
        MainThreadPoster.cancel(scheduledJumpTask);
        splashTask = null;
        scheduledJumpTask = null;

        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
        loadingPopup = null;

        if (userAgreementDialog != null) {
            // The state-loss-tolerant dismiss lets release run even after the state has been
            // saved.
            userAgreementDialog.dismissAllowingStateLoss();
            userAgreementDialog = null;
        }
        if (EventHub.getDefault().isRegistered(this)) {
            EventHub.getDefault().unregister(this);
        }
        if (yiDunViewModel != null) {
            // Touch-event registration is undone only when the view model exists, and clearing it
            // keeps this from running again.
            HTProtect.unregisterTouchEvent();
            yiDunViewModel = null;
        }
        if (cleanupHelper != null) {
            cleanupHelper.release();
            cleanupHelper = null;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // The post-permission init runs whatever grantResults holds, because the result values
            // are not checked.
            JlApp.instance.initAfterPermission();
            JlApp.instance.getApplicationContext();
            DeviceIdentity.loadMacAddress();
            if (progressBar != null) progressBar.setProgress(1.0f);
            // The jump needs both the permission result and the OAID event; whichever arrives
            // second schedules it.
            if (oaidReady) {
                scheduleJump();
                if (progressBar != null) progressBar.setProgress(4f);
            } else {
                // onOaidEvent sees this flag and schedules the jump when the event arrives.
                jumpPending = true;
            }
            if (loadingPopup != null) {
                loadingPopup.dismiss();
            }
        }
    }
}
