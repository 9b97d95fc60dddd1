/*
 * Runs one of several deferred actions chosen by an integer kind, taking its operands from the
 * payload and extra fields set at construction. run switches on kind and casts both fields to the
 * types that branch expects, so whoever builds one must pair each kind with matching objects or
 * run fails with a ClassCastException. The branches cover task completion, latch release, camera
 * preview removal and cropping, texture listener updates, activity callbacks, ad display and
 * event-bus dispatch.
 */
package app.core;

import android.app.Activity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;

public final class ActionRunnable3 implements Runnable {
	public final int kind;
	public final Object payload;
	public final Object extra;

	public ActionRunnable3(Object payload, Object extra, int kind) {
		this.kind = kind;
		this.payload = payload;
		this.extra = extra;
	}

	/**
	 * Kind 10 falls to the default branch, so a run polls one pending message from the new holder
	 * and dispatches it on the bus.
	 */
	public ActionRunnable3(EventBus bus) {
		kind = 10;
		this.payload = bus;
		this.extra = new TypedHolder(13);
	}

	/**
	 * Kind 0 later passes the task to the handler as its completion listener.
	 */
	public ActionRunnable3(CompleteHandler handler, Task task) {
		kind = 0;
		this.extra = handler;
		this.payload = task;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		Object payload = this.payload;
		Object extra = this.extra;

		switch (kind) {
			case 0:
				((OnCompleteListener<Object>) extra).onComplete((Task<Object>) payload);
				return;
			case 1:
				((CountDownLatch) extra).countDown();
				return;
			case 2:
				// Detaches the preview view from its parent, then completes the source with null
				// so anything waiting on its task learns that removal finished.
				CameraPreviewBase preview = (CameraPreviewBase) payload;
				View previewView = preview.getView();
				ViewParent parent = previewView.getParent();
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(previewView);
				}
				((TaskCompletionSource<Object>) extra).setResult(null);
				return;
			case 3:
				ListenerHolder binding = (ListenerHolder) payload;
				// Registers the updater, binds it to the current texture id if a texture exists,
				// and hands its renderer the result of copy() on the holder's params.
				binding.listeners.add((SurfaceTextureUpdater) extra);
				GlTexture texture = binding.texture;
				if (texture != null) {
					((SurfaceTextureUpdater) extra).bindTexture(texture.source.textureId);
				}
				((SurfaceTextureUpdater) extra)
						.renderer.state.params = ((Copyable) (BaseEntry) binding.copyable).copy();
				return;
			case 4:
				ListenerHolder updateTarget = (ListenerHolder) payload;
				GlTexture updateTexture = updateTarget.texture;
				if (updateTexture != null) {
					// New params are stored on the texture and then pushed to every registered
					// updater; the set is copy-on-write, so this loop does not fail if updaters
					// are added meanwhile.
					updateTexture.copyable = (Copyable) extra;
				}
				for (SurfaceTextureUpdater updater : (CopyOnWriteArraySet<SurfaceTextureUpdater>) updateTarget.listeners) {
					updater.renderer.state.params = ((Copyable) (BaseEntry) extra).copy();
				}
				return;
			case 5:
				CameraTextureView previewState = (CameraTextureView) payload;
				// Nothing is scaled until all four sizes are non-zero.
				if (previewState.viewWidth == 0
						|| previewState.viewHeight == 0
						|| previewState.previewHeight == 0
						|| previewState.previewWidth == 0) {
					Checks.assertNull(extra);
					return;
				}

				// Scale the texture so that the preview fills the view
				AspectRatio previewRatio = AspectRatio.create(previewState.previewWidth, previewState.previewHeight);
				AspectRatio viewRatio = AspectRatio.create(previewState.viewWidth, previewState.viewHeight);
				float scaleX = 1;
				float scaleY = 1;

				// Stretches the axis that must grow for the preview to cover the view: with a
				// preview ratio of 2.0 and a view ratio of 1.5, scaleY becomes 2.0 / 1.5 ≈ 1.33
				// and scaleX stays 1.
				if (previewRatio.getRatio() >= viewRatio.getRatio()) {
					scaleY = previewRatio.getRatio() / viewRatio.getRatio();
				} else {
					scaleX = viewRatio.getRatio() / previewRatio.getRatio();
				}

				((TextureView)previewState.textureView).setScaleX(scaleX);
				((TextureView)previewState.textureView).setScaleY(scaleY);
				// Scales up to 1.02 are not counted as cropping; the 1.33 example is.
				previewState.cropped = scaleX > 1.02f || scaleY > 1.02f;

				PreviewLogger.log(1, "crop:", "applied scaleX=", scaleX);
				PreviewLogger.log(1, "crop:", "applied scaleY=", scaleY);
				Checks.assertNull(extra);
				return;
			case 6:
				((ActivityCallback) payload).onActivityReady((Activity) extra);
				return;
			case 7:
				InterstitialHolder interstitialAd = (InterstitialHolder) payload;
				Activity activity = (Activity) extra;
				// Shows only when an ad is loaded; sound is enabled exactly when the holder is not
				// muted.
				if (interstitialAd.ad != null) {
					boolean isMuted = interstitialAd.isMuted();
					KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
							.videoSoundEnable(!isMuted)
							.build();
					interstitialAd.ad.showInterstitialAd(activity, playConfig);
				}
				return;
			case 8:
				((ActivityLauncher2) payload).launch((Activity) extra);
				return;
			case 9:
				AsyncResultSource ad = (AsyncResultSource) payload;
				ViewGroup parentView = (ViewGroup) extra;
				// Returns quietly when there is no loaded ad or no target container.
				if (ad.ad == null || parentView == null) {
					return;
				}
				View splashView = ad.ad.getView(
						parentView.getContext(),
						new SplashListener(ad));
				if (splashView != null) {
					// An Android view can have only one parent, so it is removed from any earlier
					// one before being added here.
					ViewParent viewParent = splashView.getParent();
					if (viewParent instanceof ViewGroup) {
						((ViewGroup) viewParent).removeView(splashView);
					}
					splashView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					// The container is emptied so the splash view, sized to match its parent,
					// fills it alone.
					parentView.removeAllViews();
					parentView.addView(splashView);
				}
				return;
			default:
				// Every kind outside 0 to 9 lands here; an empty holder throws instead of
				// dispatching.
				PooledMessage delivered = ((TypedHolder) extra).poll();
				if (delivered == null) {
					throw new IllegalStateException("No pending post available");
				}
				((EventBus) payload).dispatch(delivered);
		}
	}
}
