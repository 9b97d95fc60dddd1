package app.core

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.transition.ChangeBounds
import android.transition.ChangeImageTransform
import android.transition.ChangeTransform
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.ViewGroup
import com.daltalin.gm.service.AdForegroundService
import com.daltalin.gm.web.WebViewWithdrawActivity
import com.luck.picture.libTool.SelectorMainFragment
import com.luck.picture.libTool.SelectorNumberPreviewFragment
import com.luck.picture.libTool.SelectorPreviewFragment
import com.luck.picture.libTool.base.BaseSelectorFragment
import com.luck.picture.libTool.magical.MagicalView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.netease.nis.captcha.a_2
import com.sigmob.sdk.base.o_2
import com.sigmob.windad.Splash.WindSplashAD
import io.reactivex.rxjava3.android.MainThreadDisposable
import org.chromium.base.BundleUtils
import org.chromium.base.Flag
import org.chromium.net.impl.CronetUrlRequest
import org.chromium.net.impl.JavaUploadDataSinkBase
import java.util.HashMap

/**
 * Runs one of several deferred actions on [target], selected by [type].
 */
class ActionRunnable5(val target: Any, val type: Int) : Runnable {
    /**
     * Each type casts target to a different class, so a target that does not match its type throws
     * ClassCastException. Types above 16 fall to the last branch.
     */
    override fun run() {
     when(type) {
      0 -> AdForegroundService.onSafetyTimeout(target as AdForegroundService)
      1 -> ((target as ScreenCallback).activity as WebViewWithdrawActivity).finish()
      2 -> with(target as SelectorMainFragment) {
          ඬ().smoothScrollToPosition(0)
      }
      3 -> with(target as SelectorNumberPreviewFragment) {
          // Position stays -1 when ඕ or mediaList is null, or when currentMedia is not in the
          // list; in that case no scroll happens.
          val position: Int = ඕ?.run {
              mediaList?.indexOf(currentMedia) ?: -1
          } ?: -1
          if (position >= 0) {
              rvGallery.smoothScrollToPosition(position)
          }
      }
      4 ->  BaseSelectorFragment.ӽ(target as BaseSelectorFragment)
      5 ->  AlbumPopupWindow.finishDismiss(target as AlbumPopupWindow)
      6 -> with(target as MagicalView) {

          val parent = ᇙ.parent as ViewGroup
          // The transition must begin before the properties below change, so those changes are
          // animated over ရ.
          TransitionManager.beginDelayedTransition(
              parent, TransitionSet()
              .setDuration(ရ)
              .addTransition(ChangeBounds())
              .addTransition(ChangeTransform())
              .addTransition(ChangeImageTransform())
          )
          if (ଘ != null) {
              PreviewSession.getSession(
                  with((ଘ as PreviewHolder).fragment) {
                SelectorPreviewFragment.ও().run {
                    // When ข is true, the current item index is shifted by one before it is passed
                    // on.
                    if (ข) ኽ().currentItem + 1 else ኽ().currentItem
                }})
          }
          with(ᇙ) {
              translationX = 0f
              translationY = 0f
          }
          with(ε) {
              setWidth(ช)
              setHeight(ข)
              setTopMargin(ժ)
              setAlpha(ߦ)
          }
          ᇈ(true)
      }
      7 -> with(target as InputConfirmPopupView) {
          // measuredWidth is 0 until layout, so the divider is only built once ࠕ has been
          // measured.
          if (ࠕ.measuredWidth > 0) {
              val lineDrawable = AndroidUtils.createDividerDrawable(resources, ࠕ.measuredWidth, Color.parseColor("#888888"))
              val activeLineDrawable = AndroidUtils.createDividerDrawable(resources, ࠕ.measuredWidth, PopupTheme.dimColor)
              ࠕ.setBackgroundDrawable(StateListDrawable().apply {
                  // StateListDrawable picks the first matching state and an empty set matches
                  // anything, so the focused entry must be added first.
                  addState(intArrayOf(android.R.attr.state_focused), activeLineDrawable)
                  addState(intArrayOf(), lineDrawable)
              })
          }
      }
      8 -> a_2.ඇ(target as a_2)
      9 -> o_2.ඇ(target as o_2)
      10 -> WindSplashAD.ժ(target as WindSplashAD)
      11 -> (target as MainThreadDisposable).onDispose()
      12 -> (target as HonorOaidConnection).fail("Honor HnOaIdService callback timeout")
      13 -> (target as OaidServiceConnection).run {
          // The message carries the timeout, for example "after 5000ms" when timeoutMillis is
          // 5000.
          fail(OaidException("Service acquisition timeout after ${timeoutMillis}ms", 0))
      }
      14 -> BundleUtils.ඇ(target as Boolean)
      15 -> Flag.ඇ(target as HashMap<*,*>)
      16 -> CronetUrlRequest.ඇ(target as CronetUrlRequest)
      else -> JavaUploadDataSinkBase.ඇ(target as JavaUploadDataSinkBase)
     }
    }
}
