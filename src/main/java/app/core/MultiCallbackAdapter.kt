/*
 * Adapts many listener interfaces onto one object whose behaviour is picked by the integer `kind`
 * and the `owner` it was built with. Each callback casts `owner` to the type that matches `kind`
 * and forwards the event. Splash ad events go to the current ad's wrapper, permission and gallery
 * events go to a scan view or camera helper, and HTTP results go to an upload snapshot or an Int
 * callback. Success and reward events drive withdraw flows, splash navigation, a game ad timer or
 * an ad coordinator. The `(size, mode)` constructor reuses the same two fields as a hashed string
 * table or a capacity-bounded deque instead.
 */
package app.core

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.common.withdraw.dialog.BaseWithdrawDialogFragment
import com.common.withdraw.tixian.BaseWebWithdrawActivity
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.gm.home.viewmodel.HomeSplashViewModel
import com.alibaba.fastjson.JSON
import com.garrilix.common.app.JlApp
import com.garrilix.common.fingerprint.FingerprintUtils
import com.garrilix.lib_ad_garrilix_interface.constans.AdType
import com.garrilix.lib_scan.LibScanView
import com.garrilix.wrapper.ad.bidding.sri.SplashBiddingActivity
import com.garrilix.wrapper.ad.constans.GromoreAdType
import com.garrilix.wrapper.ad.exception.JlAdException
import com.prilarix.sdk.http.HttpErrorException
import com.prilarix.sdk.http.SubscriberResultListener
import com.prilarix.sdk.utils.JsonUtils
import com.daltalin.gm.activity.GMWebActivity
import com.daltalin.gm.activity.WithdrawBaseDbActivity
import com.daltalin.gm.viewmodel.GameViewModel
import com.daltalin.gm.viewmodel.SmallFeedTimerTask
import com.daltalin.gm.viewmodel.manager.AdShowCoordinator
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import io.reactivex.disposables.Disposable
import java.util.ArrayDeque
import java.util.Timer

class MultiCallbackAdapter : AdEventListener5, AdFlowContext, SubscriberResultListener<String>,
    OnPermissionDescriptionListener, OnResultCallbackListener<LocalMedia>, JlAdListener {
    /**
     * Selects the branch in every callback. In symbol-table mode it holds `size - 1` and serves as
     * the hash mask; in queue mode it holds the capacity.
     */
    val kind: Int
    /**
     * Cast in each branch to the type that `kind` expects. Pairing a `kind` with the wrong owner
     * type throws ClassCastException at the first callback that reaches that branch.
     */
    val owner: Any

    constructor(owner: Any, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    // Mode 1 builds a bounded queue; any other mode builds a string symbol table of [size] slots.
    constructor(size: Int, mode: Int) {
        if (mode != 1) {
            kind = size - 1
            owner = arrayOfNulls<String>(size)
            // Seeds the table with a fixed hash argument rather than computing one. Because the
            // table is new, the slot is empty and the interned string is stored even though
            // `replace` is false.
            addSymbol(0, 4, "\$ref", 1185263, false)
            val typeKey = JSON.DEFAULT_TYPE_KEY
            // Seeds the JSON type key using its own `hashCode`, so a later lookup with the same
            // hash finds this entry.
            addSymbol(0, typeKey.length, typeKey, JSON.DEFAULT_TYPE_KEY.hashCode(), false)
        } else {
            // Zero or negative capacity is rejected before any field is assigned.
            if (size <= 0) {
                throw IllegalArgumentException("capacity must be positive")
            }
            kind = size
            owner = ArrayDeque<Any>(size)
        }
    }

    /**
     * For kind 0 the event goes to the wrapper of the activity's current ad. If there is no
     * current ad, the safe call short-circuits before `currentAd!!` is evaluated, so nothing
     * happens.
     */
    override fun onAdShow(ad: PangleSplashAdController) {
        when (kind) {
            0 -> {
                owner as SplashBiddingActivity
                val logTag = owner.logTag
                val currentAd = owner.currentAd
                val adProxy = currentAd?.interstitialAd
                val adType = GromoreAdType.SPLASH
                (adProxy as AdListenerWrapper2?)?.dispatchAdShow(currentAd!!, adType)
            }

            else -> {
                val adText = ad.toString()
                // Other kinds treat the owner as a nullable AdListener3; a null owner turns the
                // call into a no-op.
                val listener = owner as AdListener3?
                listener?.onAdShow(ad)
            }
        }
    }

    /**
     * Only kind 0 reacts to a load; every other kind ignores it.
     */
    override fun onAdLoaded(ad: PangleSplashAdController) {
        when (kind) {
            0 -> {
                owner as SplashBiddingActivity
                val logTag = owner.logTag
                val currentAd = owner.currentAd
                val adProxy = currentAd?.interstitialAd
                val adType = GromoreAdType.SPLASH
                (adProxy as AdListenerWrapper2?)?.dispatchSuccess(currentAd!!, adType)
            }

            else -> Unit
        }
    }

    override fun onPermissionDescription(fragment: Fragment, ss: Array<out String>) {
        when (kind) {
            0 -> {
                owner as LibScanView
                // The handler is created lazily on the main looper and kept on the owner so
                // `onDismiss` can clear it later.
                if (owner.permissionHandler == null) {
                    owner.permissionHandler = Handler(Looper.getMainLooper())
                }
                val handler = owner.permissionHandler
                // The description task runs after 200 ms. A dismissal inside that window removes
                // it before it shows.
                handler?.postDelayed(TaskDispatcher(fragment, owner, 24), 200)
            }

            else -> {
                // Same flow as kind 0, but with the camera helper and a different runnable.
                owner as CameraPermissionHelper
                if (owner.permissionHandler == null) {
                    owner.permissionHandler = Handler(Looper.getMainLooper())
                }
                val handler = owner.permissionHandler
                handler?.postDelayed(ActionRunnable2(fragment, owner, 0), 200)
            }
        }
    }

    override fun onDismiss(fragment: Fragment) {
        when (kind) {
            0 -> {
                owner as LibScanView
                val handler = owner.permissionHandler
                if (handler != null) {
                    // Passing null removes every pending callback and message on this handler,
                    // including the delayed description task.
                    handler.removeCallbacksAndMessages(null)
                }
                owner.dismissPopupWindow()
            }

            else -> {
                owner as CameraPermissionHelper
                val handler = owner.permissionHandler
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null)
                }
                owner.dismissPopupWindow()
            }
        }
    }

    override fun onResult(list: ArrayList<LocalMedia>) {
        when (kind) {
            0 -> {
                owner as LibScanView
                // Only the first picked item is used; an empty list or a null first entry is
                // ignored.
                if (list.size > 0 && list[0] != null) {
                    owner.onGralleryPictrue(list[0])
                }
            }

            else -> {
                owner as CameraPermissionHelper
                if (list.size > 0 && list[0] != null) {
                    owner.onGralleryPictrue(list[0])
                }
            }
        }
    }

    override fun onCancel() {
    }

    override fun onError(e: HttpErrorException) {
        when (kind) {
            0 -> {
                owner as UploadSnapshot
                // Reports the upload as failed and passes the HTTP error code.
                FingerprintUtils.finishUpload(owner, false, e.code)
            }

            else -> {
                (owner as Function1<Int, Unit>).invoke(e.code)
            }
        }
    }

    override fun onSuccess(o: String) {
        when (kind) {
            // Both branches pass the body on unchanged, so the per-kind split happens in
            // `onJsonResult`.
            0 -> onJsonResult(o as String)
            else -> onJsonResult(o as String)
        }
    }

    fun onJsonResult(result: String) {
        when (kind) {
            0 -> {
                owner as UploadSnapshot
                // Kind 0 reports success with code 0 without reading the body.
                FingerprintUtils.finishUpload(owner, true, 0)
            }

            else -> {
                try {
                    // The code comes from the response JSON. Any parse exception is turned into
                    // -1, so the callback receives exactly one Int in either case.
                    val jsonResult = JsonUtils.getCode(result)
                    (owner as Function1<Int, Unit>).invoke(jsonResult)
                } catch (e: Exception) {
                    val message = e.message
                    (owner as Function1<Int, Unit>).invoke(-1)
                }
            }
        }
    }

    override fun onSubscribe(disposable: Disposable) {

    }

    override fun onSuccess(s: String?, s1: String?) {
        when (kind) {
            0 -> {
                owner as BaseWithdrawDialogFragment<*, *>
                val viewModel = owner.mViewModel
                // Flow type 0 starts the current withdraw path and 1 starts the legacy path. Any
                // other value does nothing.
                when (viewModel.flowType) {
                    0 -> viewModel.beginWithdraw(viewModel.withdrawInfo, viewModel.sourceType)
                    1 -> viewModel.beginWithdrawLegacy(viewModel.withdrawInfo, viewModel.sourceType)
                }
            }

            1 -> {
                owner as BaseWebWithdrawActivity<*>
                val viewModel = owner.mViewModel as WithdrawBaseViewModel
                when (viewModel.flowType) {
                    0 -> viewModel.beginWithdraw(viewModel.withdrawInfo, viewModel.sourceType)
                    1 -> viewModel.beginWithdrawLegacy(viewModel.withdrawInfo, viewModel.sourceType)
                }
            }

            2 -> {
                owner as WithdrawBaseFragment<*, *>
                val baseViewModel = owner.mViewModel as WithdrawBaseViewModel
                // Kind 2 skips the flow-type check and always calls `withDraw`.
                baseViewModel.withDraw(baseViewModel.withdrawInfo)
            }

            3 -> {
                // The global login flag is set before the main-screen signal is emitted.
                JlApp.JletAppProxy.isFromLoginActivity = true
                owner as HomeSplashViewModel
                owner.toMainLiveData.setValue(true)
            }

            4 -> {
                owner as GMWebActivity
                val gameViewModel = owner.mViewModel as GameViewModel
                // The flag makes the timer get scheduled at most once per view model, even if this
                // callback fires again.
                if (!gameViewModel.floatAdShowLimit) {
                    gameViewModel.floatAdShowLimit = true
                    val gameViewModel1 = owner.mViewModel as GameViewModel
                    // A refresh time of 0 disables the timer. Otherwise it runs immediately and
                    // then repeats every refresh-time seconds; for example, 30 gives a period of
                    // 30000 ms.
                    if (AppConfigLoader.appConfig.ad_refresh_time != 0) {
                        Timer().schedule(
                            SmallFeedTimerTask(gameViewModel1), 0L,
                            1000L * AppConfigLoader.appConfig.ad_refresh_time
                        )
                    }
                }
            }

            5 -> {
                owner as WithdrawBaseDbActivity<*, *>
                val baseViewModel = owner.mViewModel as WithdrawBaseViewModel
                // A withdraw resumes only if one is already marked in progress, and it always uses
                // source type 0.
                if (baseViewModel.isWithdrawing) {
                    when (baseViewModel.flowType) {
                        0 -> baseViewModel.beginWithdraw(baseViewModel.withdrawInfo, 0)
                        1 -> baseViewModel.beginWithdrawLegacy(baseViewModel.withdrawInfo, 0)
                    }
                }
            }

            else -> {
                // Covers every kind not listed above, including 6 and up and negative values.
                owner as AdShowCoordinator
                val companion = AdShowCoordinator.Companion
                owner.notifyStartRequest()
            }
        }
    }

    override fun onAdFailed(e: JlAdException) {
        when (kind) {
            0 -> {
                owner as SplashBiddingActivity
                val currentAd = owner.currentAd
                val adProxy = currentAd?.interstitialAd
                (adProxy as AdListenerWrapper2?)?.dispatchFail(e.code, e.msg ?: "开屏广告展示失败")
                owner.finish()
            }

            else -> {
                val listener = owner as AdListener3?
                if (listener != null) {
                    val i = e.code
                    val msg = e.msg
                    // A null message is passed as an empty string, so listeners always receive a
                    // non-null text.
                    listener.onFail(i, msg ?: "")
                }
            }
        }
    }

    override fun onAdClose(ad: PangleSplashAdController, i: Int) {
        when (kind) {
            0 -> {
                owner as SplashBiddingActivity
                val logTag = owner.logTag
                val currentAd = owner.currentAd
                val adProxy = currentAd?.interstitialAd
                val adType = GromoreAdType.SPLASH
                (adProxy as AdListenerWrapper2?)?.dispatchAdClose(currentAd!!, true, adType)
                owner.finish()
            }

            else -> {
                val listener = owner as AdListener3?
                listener?.onAdClose(ad, i)
            }
        }
    }

    override fun onAdClicked(ad: PangleSplashAdController) {
        when (kind) {
            0 -> {
                owner as SplashBiddingActivity
                val logTag = owner.logTag
                val currentAd = owner.currentAd
                val adProxy = currentAd?.interstitialAd
                val adType = GromoreAdType.SPLASH
                (adProxy as AdListenerWrapper2?)?.dispatchAdClicked(currentAd!!, adType)
            }

            else -> {
                // A null listener owner silently drops the click.
                val listener = owner as AdListener3?
                listener?.onAdClicked(ad)
            }
        }
    }

    override fun onReward(a: String?, b: String?, c: String?) {
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            // Matches the kind-3 success path, so either a reward or a success moves the splash
            // screen on to the main screen.
            3 -> {
                owner as HomeSplashViewModel
                JlApp.JletAppProxy.isFromLoginActivity = true
                owner.toMainLiveData.setValue(true)
            }

            // Kinds 0 to 5 other than 3 ignore rewards; higher kinds notify the coordinator, as in
            // `onSuccess`.
            4, 5 -> {}

            else -> {
                owner as AdShowCoordinator
                val companion = AdShowCoordinator.Companion
                owner.notifyStartRequest()
            }
        }
    }

    override fun onShow(type: AdType, s: String?, type1: String?) {
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            // Only kind 3 reacts to a show event, by setting the splash state to true.
            3 -> {
                owner as HomeSplashViewModel
                owner.stateLiveData.setValue(true)
            }

            else -> {}
        }
    }

    /**
     * The remaining callbacks are intentionally left without a body.
     */
    override fun onClose() {
    }

    override fun onClick(a: String?, b: String?) {
    }

    override fun onError2(a: String?) {
    }

    // Interns [length] chars of [text] from [offset] in a hash-indexed table, reusing a matching cached entry.
    fun addSymbol(offset: Int, length: Int, text: String, hash: Int, replace: Boolean): String {
        // The hash is masked with `size - 1`. With 8 slots the mask is 7, so hash 13 maps to slot
        // 5.
        val index = kind and hash
        val symbols = owner as Array<String?>
        val cached = symbols[index]
        if (cached != null) {
            // An entry is reused only if its hash, its length and the characters at `offset` all
            // match.
            if (hash == cached.hashCode() && length == cached.length && text.startsWith(cached, offset)) {
                return cached
            }
            // On a collision a fresh copy is built, and it replaces the cached entry only when
            // `replace` is true.
            val chars = CharArray(length)
            text.toCharArray(chars, 0, offset, length + offset)
            val symbol = String(chars)
            if (replace) {
                symbols[index] = symbol
            }
            return symbol
        }
        var source = text
        // A copy is made only when a sub-range is requested; a full-length string is interned as
        // it is.
        if (length != source.length) {
            val chars = CharArray(length)
            source.toCharArray(chars, 0, offset, length + offset)
            source = String(chars)
        }
        // An empty slot always receives the interned string, whatever `replace` says.
        val interned = source.intern()
        symbols[index] = interned
        return interned
    }
}
