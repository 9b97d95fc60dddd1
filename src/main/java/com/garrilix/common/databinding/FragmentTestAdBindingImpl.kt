/*
 * Binds the ten test buttons of the test-ad layout to click handlers and sends each click, by an
 * integer id, to an ad load or a debug tool launch through the view model's fragment. The
 * constructor maps the view tree into a 13-slot array and passes the buttons and container to the
 * base binding. It then calls invalidateAll, which sets dirty bit 2 so the next executeBindings
 * attaches the listeners. Each ClickDispatcher2 carries an id that matches a case in
 * onCallbackClick and takes this binding as its callback.
 */
package com.garrilix.common.databinding

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.core.ReportParams
import app.core.ClickDispatcher2
import app.core.ClickCallback
import app.core.TestAdCallback
import app.core.TestAdFragmentHolder
import app.core.ToastUtil
import com.garrilix.common.R
import com.garrilix.common.ad.Mode4WarmupController

class FragmentTestAdBindingImpl private constructor(
	bindingComponent: DataBindingComponent?,
	root: View,
	bindings: Array<Any?>
) : FragmentTestAdBinding(bindingComponent, root, bindings[12] as FrameLayout, bindings[10] as Button, bindings[7] as Button, bindings[8] as Button, bindings[6] as Button, bindings[9] as Button, bindings[3] as Button, bindings[4] as Button, bindings[5] as Button, bindings[2] as Button, bindings[1] as Button), ClickCallback {
	/**
	 * Dirty bits, read and written under synchronized(this): 2 means the listeners must be
	 * attached and 1 means the view model changed. The -1 start value is replaced by 2 during
	 * init.
	 */
	private var versionC: Long = -1L

	/**
	 * The listeners do not follow button order. For example, executeBindings gives adButton1 this
	 * one (id 10) and gives adButton10 listener7 (id 1).
	 */
	val listener: ClickDispatcher2 = ClickDispatcher2(10, 1, this)

	val listener0: ClickDispatcher2 = ClickDispatcher2(8, 1, this)

	val listener1: ClickDispatcher2 = ClickDispatcher2(9, 1, this)

	val listener2: ClickDispatcher2 = ClickDispatcher2(7, 1, this)

	val listener3: ClickDispatcher2 = ClickDispatcher2(5, 1, this)

	val listener4: ClickDispatcher2 = ClickDispatcher2(6, 1, this)

	val listener5: ClickDispatcher2 = ClickDispatcher2(3, 1, this)

	val listener6: ClickDispatcher2 = ClickDispatcher2(4, 1, this)

	val listener7: ClickDispatcher2 = ClickDispatcher2(1, 1, this)

	val listener8: ClickDispatcher2 = ClickDispatcher2(2, 1, this)
	/**
	 * Clears the tags that mapBindings used to locate these views; setRootTag then ties the root
	 * view to this binding.
	 */
	init {
		this.adButton1.setTag(null)
		this.adButton2.setTag(null)
		this.adButton3.setTag(null)
		this.adButton4.setTag(null)
		this.adButton5.setTag(null)
		this.adButton6.setTag(null)
		this.adButton7.setTag(null)
		this.adButton8.setTag(null)
		this.adButton9.setTag(null)
		this.adButton10.setTag(null)
		(bindings[0] as ConstraintLayout).setTag(null)
		this.setRootTag(root)
		this.invalidateAll()
	}

	/**
	 * mapBindings fills 13 slots, with flow at 11 and adContainer at 12 from VIEW_ID_TO_INDEX. The
	 * primary constructor casts slot 0 to ConstraintLayout, slots 1–10 to Button and slot 12 to
	 * FrameLayout, so a layout mismatch throws ClassCastException.
	 */
	constructor(root: View, bindingComponent: DataBindingComponent?) : this(
		bindingComponent,
		root,
		ViewDataBinding.mapBindings(bindingComponent, root, 13, null, VIEW_ID_TO_INDEX)
	)

	public override fun executeBindings() {
		var dirtyFlag: Long
		// Reads and resets the bits in one step, so a concurrent setter is either seen now or left
		// for the next pass.
		synchronized(this) {
			dirtyFlag = this.versionC
			this.versionC = 0L
		}
		// Only bit 2 does work here. After setViewModel alone, versionC is 1, 1 and 2 is 0, and
		// nothing is rebound.
		if ((dirtyFlag and 2L) != 0L)
		{
			this.adButton1.setOnClickListener(this.listener)
			this.adButton2.setOnClickListener(this.listener2)
			this.adButton3.setOnClickListener(this.listener0)
			this.adButton4.setOnClickListener(this.listener4)
			this.adButton5.setOnClickListener(this.listener1)
			this.adButton6.setOnClickListener(this.listener5)
			this.adButton7.setOnClickListener(this.listener6)
			this.adButton8.setOnClickListener(this.listener3)
			this.adButton9.setOnClickListener(this.listener8)
			this.adButton10.setOnClickListener(this.listener7)
		}
	}
	/**
	 * Returns true for any set bit, including bit 1, for which executeBindings does nothing.
	 */
	public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (versionC != 0L) {
                return true
            }
        }
		return false
	}

	public override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending bit 1 is replaced by 2.
            versionC = 2L
        }
		requestRebind()
	}

	public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
		return false
	}

	/**
	 * Id 4 is the view model and any other id returns false. A non-null value of another type
	 * throws ClassCastException.
	 */
	public override fun setVariable(variableId: Int, variable: Any?): Boolean  {
		var variableSet = true
		if (4 == variableId) {
			setViewModel(variable as TestAdFragmentHolder?)
		} else {
			variableSet = false
		}
		return variableSet
	}

	/**
	 * Each case returns early when there is no view model. The ad cases call requireActivity,
	 * which throws if the fragment is detached. Each ad load gets a TestAdCallback built from the
	 * fragment and a code that differs for every case.
	 */
	override fun onCallbackClick(viewId: Int) {
		val textTestTools = 1
		val startTestToolActivity = 2
		val requestSplashAdLoad = 3
		val requestMode4InterstitialLoadM = 4
		val requestRewardAdLoadM = 5
		val requestCqpLoadM = 6
		val RequestKpAdLoad = 7
		val requestRewardBiddingAdLoadM = 8
		val requestFeedAdLoadM = 9
		val requestFeedNativeAdLoadM = 10

		val vm = mViewModel
		when(viewId) {
			textTestTools -> {
				if (vm == null){return}
				try {
					// Invokes launchTestTools statically through reflection, passing the context
					// and null for a parameter typed as the tool class's first declared nested
					// class. Only a missing class produces a toast.
					val toolClass = Class.forName("com.bytedance.mtesttools.api.TTMediationTestTool")
					toolClass.getMethod("launchTestTools", Context::class.java, toolClass.declaredClasses[0])
						.invoke(null, vm.fragment.requireContext(), null)
				} catch (e: ClassNotFoundException) {
					ToastUtil.showToast(0, "仅测试环境可吊起调试工具")
				} catch (e: Exception) {
				}
			}

			startTestToolActivity ->{
				if (vm == null){return}
				val fragment = vm.fragment
				try {
					// The activity starts only if the class is on the classpath; otherwise nothing
					// is shown.
					val toolsClass = Class.forName("com.qq.e.union.tools.ToolsActivity")
					fragment.startActivity(Intent(fragment.requireContext(), toolsClass))
				} catch (e: ClassNotFoundException) {
					val tag = fragment.logTag
					e.message
				}
			}
			requestSplashAdLoad ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				val params = ReportParams("测试开屏")
				val callback = TestAdCallback(fragment, 7)
				Mode4WarmupController.loadSplashAd(activity, params, callback)
			}
			requestMode4InterstitialLoadM ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				Mode4WarmupController.loadMode4InterstitialAd(activity, ReportParams("测试reward"), TestAdCallback(fragment, 2))
			}
			requestRewardAdLoadM ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				val params = ReportParams("测试reward")
				val callback = TestAdCallback(fragment, 3)
				Mode4WarmupController.loadRewardAd(activity, params, callback)
			}
			requestCqpLoadM ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				val params = ReportParams("测试cqpAd")
				val callback = TestAdCallback(fragment, 5)
				Mode4WarmupController.loadCqpAd(activity, params, callback)
			}
			RequestKpAdLoad ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				val params = ReportParams("测试biddingKP")
				val callback = TestAdCallback(fragment, 0)
				// Both bidding cases call loadBiddingAd and differ only in the report label and
				// the callback code (0 here, 1 below).
				Mode4WarmupController.loadBiddingAd(activity, params, callback)
			}
			requestRewardBiddingAdLoadM ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				val params = ReportParams("测试BiddingRewrad")
				val callback = TestAdCallback(fragment, 1)
				Mode4WarmupController.loadBiddingAd(activity, params, callback)
			}
			requestFeedAdLoadM ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				// The fragment's own binding must be a FragmentTestAdBinding, or this cast throws.
				val container = (fragment.mDatabind as FragmentTestAdBinding).adContainer
				val params = ReportParams("测试feed")
				val callback = TestAdCallback(fragment, 6)
				Mode4WarmupController.loadFeedAd(activity, container, callback, params)
			}
			requestFeedNativeAdLoadM ->{
				if (vm == null){return}
				val fragment = vm.fragment
				val activity = fragment.requireActivity()
				val container = (fragment.mDatabind as FragmentTestAdBinding).adContainer
				val params = ReportParams("测试feed")
				val callback = TestAdCallback(fragment, 4)
				Mode4WarmupController.loadNativeFeedAd(activity, container, callback, params)
			}
		}

	}
	/**
	 * The rebind requested here changes no listeners, because only bit 1 is set.
	 */
	public override fun setViewModel(viewModel: TestAdFragmentHolder?) {
		this.mViewModel = viewModel
        synchronized(this) {
            versionC = versionC or 1L
        }
		notifyPropertyChanged(4)
		super.requestRebind()
	}
	companion object {

		@JvmField
		val VIEW_ID_TO_INDEX = SparseIntArray()
		init {
			// Slot 11 (flow) is filled but never passed to the base binding.
			VIEW_ID_TO_INDEX.put(R.id.flow, 11)
			VIEW_ID_TO_INDEX.put(R.id.adContainer, 12)
		}
	}
}
