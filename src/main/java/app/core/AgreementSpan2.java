/*
 * A clickable text span that opens the user agreement page in WebViewActivity through the given
 * MessageAuthFragment. It draws its text in the app's main color with no underline.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garrilix.common.R;
import com.garrilix.common.auth.MessageAuthFragment;
import com.garrilix.common.webview.WebViewActivity;

public final class AgreementSpan2 extends ClickableSpan {
   // 外部类的引用。
   public final MessageAuthFragment fragment;

   public AgreementSpan2(MessageAuthFragment fragment) {
      super();
      this.fragment = fragment;
   }

   public final void onClick(View view) {
      // Once the fragment reports itself gone, the click does nothing, so no activity is started
      // from it. The extras carry the agreement URL, a fixed title, task "Login" and a flag that
      // hides the close button.
      if (!this.fragment.isFragmentGone()) {
         Intent intent = new Intent(this.fragment.activity, WebViewActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("Url", ChannelUrls.getUserUrl());
         bundle.putString("Title", "用户协议");
         bundle.putString("Task", "Login");
         bundle.putBoolean("isShowClose", false);
         intent.putExtras(bundle);
         this.fragment.startActivity(intent);
      }
   }

   public final void updateDrawState(TextPaint paint) {
      // Replaces ClickableSpan's default link look: the color comes from resources and the
      // underline is switched off.
      paint.setColor(this.fragment.activity.getColor(R.color.mainColor));
      paint.setUnderlineText(false);
   }
}
