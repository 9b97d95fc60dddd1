/*
 * Handles results of the SMS verification requests for a message-auth screen. The request code
 * chooses the reaction. Both codes dismiss any progress dialog and show a toast, but only while
 * the presenter's fragment still exists and is not gone. Fetching a code starts a 60-second resend
 * countdown. A successful verification posts AdFlags with enabled set on the event bus and closes
 * the hosting activity.
 */
package app.core;

import android.graphics.Color;
import android.text.TextUtils;

import com.garrilix.common.auth.MessageAuthFragment;
import com.garrilix.common.auth.MessageAuthPresenter;

public final class SmsCodeCallback implements AdRequestListener {
   public AdRequestManager requestManager;
   // 212: verification code request, 213: verification submit
   public int code;
   /**
    * While null, every callback does nothing.
    */
   public MessageAuthPresenter result;

   @Override
   public final void onFailed(boolean flag, int errorCode, String message) {
      // Codes other than 212 and 213 are ignored; both known codes take the same failure path.
      if(this.result != null) {
         int requestCode = this.code;
         MessageAuthFragment fragment;
         if(requestCode == 212) {
            fragment = (MessageAuthFragment)this.result.fragment;
            if(fragment != null && !fragment.isFragmentGone()) {
               if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                  fragment.progressDialog.dismiss();
               }

               // The server message is shown when it is non-empty; otherwise a fixed retry-later
               // text is shown.
               if(!TextUtils.isEmpty(message)) {
                  fragment.showToast(message);
               } else {
                  fragment.showToast("请稍后再试！");
               }
            }
         } else if(requestCode == 213) {
            fragment = (MessageAuthFragment)this.result.fragment;
            if(fragment != null && !fragment.isFragmentGone()) {
               if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                  fragment.progressDialog.dismiss();
               }

               if(!TextUtils.isEmpty(message)) {
                  fragment.showToast(message);
               } else {
                  fragment.showToast("请稍后再试！");
               }
            }
         }
      }

   }

   @Override
   public final void onSuccess(Object data, int resultCode, String message) {
      if(this.result != null) {
         int requestCode = this.code;
         if(requestCode == 212) {
            MessageAuthFragment codeFragment = (MessageAuthFragment)this.result.fragment;
            if(codeFragment != null && !codeFragment.isFragmentGone()) {
               if(codeFragment.progressDialog != null && codeFragment.progressDialog.isShowing()) {
                  codeFragment.progressDialog.dismiss();
               }

               codeFragment.showToast("获取验证码成功！");
               // The button first shows 60s, and the counter is then lowered to 59, so the first
               // tick of tickCaptchaCountdown continues from 59 without repeating 60.
               codeFragment.countdown = 60;
               codeFragment.captchaButton.setTextColor(Color.parseColor("#999999"));
               codeFragment.captchaButton.setText("重新获取" + codeFragment.countdown + "s");
               --codeFragment.countdown;
               codeFragment.tickCaptchaCountdown();
            }
         } else if(requestCode == 213) {
            MessageAuthFragment authFragment = (MessageAuthFragment)this.result.fragment;
            if(authFragment != null && !authFragment.isFragmentGone()) {
               if(authFragment.progressDialog != null && authFragment.progressDialog.isShowing()) {
                  authFragment.progressDialog.dismiss();
               }

               authFragment.showToast("认证成功！");
               // Posts AdFlags with enabled set to true for subscribers, then finishes the
               // activity, so the posting happens before the screen closes.
               org.greenrobot.eventbus.EventBus dispatcher = EventDispatcher.getInstance();
               String.valueOf(authFragment.position);
               AdFlags flags = new AdFlags();
               flags.enabled = true;
               dispatcher.post(flags);
               authFragment.activity.finish();
            }
         }
      }

   }
}
