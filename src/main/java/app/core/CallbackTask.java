/*
 * Packs one of seven deferred actions into a Runnable. The kind fixed at construction picks the
 * branch in run, and that branch casts the four untyped slots to the types it needs. The branches
 * cover ad SDK initialisation, diagnostic stats recording, a JavaScript prompt bridge for OAuth
 * pages, writing bytes to a file and posting the result to a handler, tap-to-focus on two camera
 * paths, and native ad loading. Callers must fill the slots to match the kind, or run fails with a
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JsPromptResult;

import com.baidu.oauth.sdkbqt.auth.i;
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig;
import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;
import com.otaliastudios.cameraview.gesture.Gesture;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on up to four captured values.
 */
public final class CallbackTask implements Runnable {
  /**
   * Selects the branch in run: 0 is ad init, 1 is stats, 2 is the JS prompt, 3 is the file write,
   * 4 and 5 are focus, and any other value is the native ad load.
   */
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  /**
   * This constructor takes first in fourth position and never stores the trailing int, so it
   * builds the same task as the other constructor for the same values.
   */
  public CallbackTask(Object second, Object third, Object fourth, Object first, int kind, int ignored) {
    this.kind = kind;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.first = first;
  }

  public CallbackTask(Object first, Object second, Object third, Object fourth, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        {
          AdInitializer initializer = (AdInitializer) first;
          Context context = (Context) second;
          GdtAdapterConfiguration configuration = (GdtAdapterConfiguration) third;
          MediationInitConfig initConfig = (MediationInitConfig) fourth;
          // Dereferences the initializer so that a null first slot throws here, even though the
          // call below is static.
          initializer.getClass();
          AdInitializer.initialize(context, configuration, initConfig);
          return;
        }
      case 1:
        // Failures in stats recording are reported and swallowed, so a broken lookup cannot crash
        // the thread running the task.
        try {
          DiagnosticStats.record((Context) second, ((AdLoadCallback) third).statsHelper.lookup((String) fourth), (String) first);
        } catch (Throwable e) {
          ErrorReporter.report(e);
        }
        break;
      case 2:
        {
          JsWebChromeClient client = (JsWebChromeClient) first;
          String jsPrompt = (String) second;
          JsPromptResult result = (JsPromptResult) third;
          String[] strArr = (String[]) fourth;

          // Parse the prompt JSON: {"action":{"name":..,"params":[..]},"callback":{"name":..}}
          CollectionHolder authData;
          // A null or empty prompt, or invalid JSON, leaves authData null, and the prompt is then
          // cancelled below.
          if (!TextUtils.isEmpty(jsPrompt)) {
            try {
              JSONObject prompt = new JSONObject(jsPrompt.toString());
              // indexMap receives the action name, list the params as strings, and extra the
              // callback name.
              authData = new CollectionHolder(1);
              JSONObject action = prompt.optJSONObject("action");
              if (action != null) {
                authData.indexMap = action.optString("name");
                JSONArray params = action.optJSONArray("params");
                if (params != null) {
                  // Each param is read with optString, so a number such as 5 is stored as "5".
                  for (int index = 0; index < params.length(); index++) {
                    ((List) authData.list).add(params.optString(index));
                  }
                }
              }
              JSONObject callback = prompt.optJSONObject("callback");
              if (callback != null) {
                authData.extra = callback.optString("name");
              }
            } catch (JSONException e) {
              OAuthLog.logError(e);
              authData = null;
            }
          } else {
            authData = null;
          }

          if (authData != null) {
            String function = (String) authData.indexMap;

            // For the oauth_sso_hash action, the JsPromptResult is stored on the container instead
            // of being answered here.
            if ("oauth_sso_hash".equals(function)) {
              ((i) client.container).စ = result;
            }

            if (!TextUtils.isEmpty(function)) {
              // Only action names registered in the container's map run. Unknown names go straight
              // to the result handling and leave strArr[0] untouched.
              if (((i) client.container).ᇈ.get(function) != null) {
                AuthRequestHolder authRequestV3 =
                    (AuthRequestHolder) ((i) client.container)
                    .ᇈ.get(function);

                int requestCode = authRequestV3.requestCode;

                i authParams = authRequestV3.authParams;
                String value = null;

                // Cases 0, 4 and 5 read the first param, so they need at least one param. Only
                // case 5 produces a value ("1" if the key is in the map, else "0"); every other
                // case leaves value null.
                switch (requestCode) {
                  case 0:
                    final String name = (String) ((List) authData.list).get(0);
                    if (authParams.ရ != null) {
                      authParams.ရ.activity.textView.setText(name);
                    }
                    break;
                  case 1:
                    // Navigates back when possible, otherwise makes the same call as case 6.
                    if (authParams.canGoBack()) {
                      authParams.goBack();
                      break;
                    }
                    authParams.ر();
                    break;
                  case 2:
                    // Cases 2 and 3 differ only in the mode passed to AuthRunnable.
                    new DeviceIdProvider(16).requestAccessToken(new AuthRunnable(authRequestV3, 0));
                    break;
                  case 3:
                    new DeviceIdProvider(16).requestAccessToken(new AuthRunnable(authRequestV3, 1));
                    break;
                  case 4:
                    int loginFlag = i.ᇙ;
                    OAuthLog.logInfo("user has clicked Authorized login");
                    LoginCallbackHolder holder = authParams.ሶ;
                    if (holder != null) {
                      ((LoginCallback) holder.callback).onAuthorized((String) ((List) authData.list).get(0));
                    }
                    break;
                  case 5:
                    final String key = (String) ((List) authData.list).get(0);
                    value = authParams.ᇈ.containsKey(key) ? "1" : "0";
                    break;
                  case 6:
                    authParams.ر();
                    break;
                  default:
                    authParams.ය();
                    break;
                }
                // Runs for every registered action, so the confirm below sends either the case 5
                // flag or null.
                strArr[0] = value;
              }
            }

            // A third param equal to prompt_on_cancel cancels the prompt instead of confirming it.
            // For example, params [k, x, prompt_on_cancel] cancel the prompt.
            if (((List) authData.list).size() > 2) {
              if ("prompt_on_cancel".equals(((List) authData.list).get(2))) {
                result.cancel();
                return;
              }
            }
            // Skipped for oauth_sso_hash, which leaves that prompt open because its result object
            // was handed to the container.
            if (!"oauth_sso_hash".equals(function)) {
              // 通知JS
              result.confirm(strArr[0]);
            }
          } else {
            // Missing or unparseable prompt input cancels the prompt.
            result.cancel();
          }
          return;
        }
      case 3:
        {
          byte[] bytes = (byte[]) second;
          File file = (File) third;
          File result = null;
          // An existing file is deleted first. If deletion fails, nothing is written and the
          // handler still receives a task carrying a null result.
          if (!file.exists() || file.delete()) {
            try {
              FileOutputStream fileOutputStream = new FileOutputStream(file);
              try (OutputStream outputStream = new BufferedOutputStream(fileOutputStream)) {
                outputStream.write(bytes);
                outputStream.flush();
              }
              // Set only after a complete write and flush; an IOException leaves the result null.
              result = file;
            } catch (IOException e) {
              AppLogs.logger.log(3, "writeToFile:", "could not write file.", e);
            }
          }
          ((Handler) fourth).post(new ActionRunnable6(this, result, 15));
          return;
        }
      case 4:
        {
          AnimationHandle handle = (AnimationHandle) first;
          // Does nothing while the settings flag is off.
          if (handle.settings.enabled) {
            Object transformerLog = CameraPointTransformer.LOG;
            int width = handle.preview.width;
            int height = handle.preview.height;
            PreviewSize previewSize = new PreviewSize(width, height);
            // Maps the gesture into camera coordinates using the current orientation and the
            // preview width and height.
            CameraPointTransformer transformer = new CameraPointTransformer(handle.orientation, previewSize);
            PathTrimmer gesture1 = ((PathTrimmer) second).transform(transformer);
            Camera.Parameters parameters = handle.camera.getParameters();
            int maxFocusAreas = parameters.getMaxNumFocusAreas();
            int maxMeteringAreas = parameters.getMaxNumMeteringAreas();
            // Focus and metering areas are each set only when the device supports at least one,
            // and at most the reported maximum count is built.
            if (maxFocusAreas > 0) {
              List<Camera.Area> focusAreas = gesture1.buildAreas(maxFocusAreas, transformer);
              parameters.setFocusAreas(focusAreas);
            }

            if (maxMeteringAreas > 0) {
              List<Camera.Area> meteringAreas = gesture1.buildAreas(maxMeteringAreas, transformer);
              parameters.setMeteringAreas(meteringAreas);
            }

            // Switches to auto focus mode before applying the parameters, so the autoFocus call
            // below uses the new areas.
            parameters.setFocusMode("auto");
            handle.camera.setParameters(parameters);

            Gesture gesture = (Gesture) third;
            PointF point = (PointF) fourth;
            EventSource eventSource = (EventSource) handle.eventSource;
            eventSource.logger.log(1, "dispatchOnFocusStart", gesture, point);
            eventSource.view.uiHandler.post(new EventDispatchTask(9, eventSource, point, gesture));
            TaskExecutor executor = handle.executor;
            // Cancels any pending focus-end task before scheduling a new one 2500 ms out, so
            // repeated taps keep only the latest timeout.
            executor.cancelTask(0, "focus end");
            DelegateRunnable task = new DelegateRunnable(this, 16);
            executor.postDelayed(2500L, "focus end", new TaskCallable4(task), true);

            // autoFocus can throw a RuntimeException; the error is logged, and the focus-end task
            // scheduled above still runs.
            try {
              handle.camera.autoFocus(new AutoFocusCallback(this));
            } catch (RuntimeException e) {
              EngineLogs.logger.log(3, "startAutoFocus:", "Error calling autoFocus", e);
            }
          }
          return;
        }
      case 5:
        {
          CameraBinder binder = (CameraBinder) first;
          // Does nothing while the settings flag is off. Otherwise it posts the focus-start event
          // first, then starts a capture task for the path with a 5000 ms timeout and registers a
          // TimeoutAction for it.
          if (binder.settings.enabled) {
            Gesture gesture = (Gesture) second;
            PointF point = (PointF) third;
            EventSource eventSource = (EventSource) binder.eventSource;
            eventSource.logger.log(1, "dispatchOnFocusStart", gesture, point);
            eventSource.view.uiHandler.post(new EventDispatchTask(9, eventSource, point, gesture));
            PathTrimmer path = (PathTrimmer) fourth;
            int bindTimeout = CameraBinder.bindTimeout;
            CaptureTask captureTask = binder.createTask(path);

            TimedCaptureCallback taskCaller = new TimedCaptureCallback(0);
            taskCaller.timeoutMillis = 5000L;
            taskCaller.callback = captureTask;
            taskCaller.start(binder);
            taskCaller.setTimeoutAction(new TimeoutAction(this, captureTask, 2));
          }
          return;
        }
      // Loads the native ad with the application context rather than the caller's context, then
      // records the sample key for this class.
      default: {
        KsNativeAdHelper helper = (KsNativeAdHelper) first;
        Context context = (Context) second;
        helper.load(context.getApplicationContext(), (MediationAdSlotValueSet) third, (KsNativeLoader) fourth);
        AsyncUtils.saveSampleKey(CallbackTask.class.getName(), context.getApplicationContext());
      }
    }
  }
}
