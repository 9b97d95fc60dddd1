/*
 * One Runnable type serving several UI actions, chosen by kind, with target cast to the type its
 * branch expects. The actions are a captcha countdown tick, a login or binding toast, closing the
 * about-us web page, a license-failure notice, and start-up notifications. Any other kind finishes
 * the withdraw page and posts an event. A target of the wrong type throws ClassCastException when
 * run.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garrilix.common.app.JlApp;
import com.garrilix.common.auth.MessageAuthFragment;
import com.garrilix.common.bean.StartNotificationBean;
import com.daltalin.gm.activity.GMAboutUsWebActivity;
import com.daltalin.gm.viewmodel.manager.GMConfigManager;

import java.util.List;

public final class DispatchRunnable5 extends NamedRunnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable5(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // countDownJob runnable
                MessageAuthFragment msgFragment = (MessageAuthFragment) target;
                Activity activity = msgFragment.getActivity();
                // Both activity and fragment lifecycle are checked before touching the button; if
                // either fails, the label, counter and tickCaptchaCountdown are all skipped.
                // Example: with countdown 60 the button shows the resend text followed by 60s, and
                // countdown becomes 59.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()
                        && msgFragment.isAdded() && !msgFragment.isDetached()) {
                    msgFragment.captchaButton.setText("重新获取" + msgFragment.countdown + "s");
                    msgFragment.countdown--;
                    msgFragment.tickCaptchaCountdown();
                }
                break;
            }
            case 1: {
                // showToast for wechat login
                WechatLoginCallback3 callback3 = (WechatLoginCallback3) target;
                // requestCode 1 selects the login message; any other code selects the binding
                // message.
                String str = callback3.host.requestCode == 1 ? "登录成功！" : "绑定成功!";
                ToastUtils2.showToast(str, false, false);
                break;
            }
            case 2: {
                // finish GMAboutUsWebActivity
                ((GMAboutUsWebActivity) target).finish();
                break;
            }
            case 3: {
                // notifyLicenseFailed
                GMConfigManager manager = (GMConfigManager) target;
                // The notice appears only when the license check has finished and failed, and only
                // while the host still has an activity.
                if (manager.getHostContext().getActivity() != null
                        && JlApp.licenseChecked
                        && !JlApp.licenseValid) {
                    GMConfigManager.notifyLicenseFailed(manager, JlApp.licenseError);
                }
                break;
            }
            case 4: {
                // showNotification type 5 & 6
                Activity activity = (Activity) target;
                // Returning here has the same effect as break, since nothing follows the switch.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                List<StartNotificationBean> notifyList = AppConfigLoader.appConfig.getApp_start_notify();
                // Only the first start-notify entry is shown, under key 5, with any bitmap cached
                // for that key. Key 6 is shown with empty texts whenever a red-packet background
                // is configured, so both can appear in one run.
                if (notifyList != null && !notifyList.isEmpty()) {
                    RedGroupNotifier.INSTANCE.showNotification(activity, "5",
                            notifyList.get(0).getTitle(), notifyList.get(0).getContent(),
                            (Bitmap) RedGroupNotifier.pendingNotifications.get("5"));
                }
                if (!TextUtils.isEmpty(AppConfigLoader.appConfig.getStart_notification_red_packet_bg())) {
                    RedGroupNotifier.INSTANCE.showNotification(activity, "6", "", "",
                            (Bitmap) RedGroupNotifier.pendingNotifications.get("6"));
                }
                break;
            }
            default: {
                // finishWithEvent
                WithdrawJsBridge bridge = (WithdrawJsBridge) target;
                bridge.activity.finish();
                // The event carries value 0 and is posted after the activity's finish has been
                // requested.
                IntHolder event = new IntHolder();
                event.value = 0;
                EventDispatcher.getInstance().post(event);
                break;
            }
        }
    }
}
