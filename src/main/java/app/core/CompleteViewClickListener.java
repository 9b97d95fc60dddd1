/*
 * Click listener for a CompleteView whose mode, fixed at construction, selects what a click does.
 * Mode 0 makes one call on a member of the view with true. Any other mode first checks a condition
 * on that member, then locks the hosting activity to portrait and makes a follow-up call.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import xyz.doikki.videocontroller.component.CompleteView;

public final class CompleteViewClickListener implements View.OnClickListener {
   public final int mode;
   public final CompleteView view;

   public CompleteViewClickListener(CompleteView view, int mode) {
      this.mode = mode;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      int currentMode = this.mode;
      CompleteView completeView = this.view;
      switch(currentMode) {
      case 0:
         completeView.ᇈ.ရ(true);
         break;
      default:
         // The activity lookup and orientation change happen only when this check passes;
         // otherwise the click does nothing.
         if(completeView.ᇈ.ᇈ()) {
            Activity activity = JsonSerializer3.getActivity(completeView.getContext());
            // A missing or finishing activity skips both the orientation change and the follow-up
            // call, so neither runs against a closing screen.
            if(activity != null && !activity.isFinishing()) {
               // 1 = portrait orientation
               activity.setRequestedOrientation(1);
               completeView.ᇈ.ժ();
            }
         }
      }

   }
}
