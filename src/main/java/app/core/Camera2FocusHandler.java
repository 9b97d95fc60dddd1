/*
 * Applies a tap-to-focus metering rectangle to a camera2 capture request and clears a focus
 * trigger left over from an earlier request. setMeteringRegion reads the device's autofocus region
 * limit through readCharacteristic, with 0 as the fallback when the value is absent, which
 * disables region setting. When allowed, it writes CONTROL_AF_REGIONS into the binder's request
 * builder, then checks the binder's last capture result. The marker must be a CameraBinder, since
 * both steps cast it. The builder is applied at most once per call.
 */
package app.core;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.MeteringRectangle;

public final class Camera2FocusHandler extends AutoFocusRegionCallback {
    public static final Logger3 LOG = Logger3.create(Camera2FocusHandler.class.getSimpleName());

    @Override
    public final void setMeteringRegion(MarkerType marker, MeteringRectangle meteringRegions) {
        // 获取最大AF区域数，用于判断当前配置是否支持区域设置
        int maxRegions = (Integer) readCharacteristic(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, Integer.valueOf(0));
        // Records whether the builder changed, so it is still applied when no trigger needs
        // cancelling.
        boolean setRegion = false;

        // 如果有区域数据且支持，则设置区域参数
        if (meteringRegions != null && maxRegions > 0) {
            // 强制转换为传入的marker类型 (实际为CameraBinder)，并设置AF区域
            CameraBinder binder = (CameraBinder) marker;
            binder.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{meteringRegions});
            setRegion = true;
        }

        // 强制转换并获取底层的CaptureRequestBuilder以及最后一次的捕获结果
        CameraBinder binder = (CameraBinder) marker;
        // 获取上一次捕获结果
        CaptureResult lastResult = binder.lastResult;
        // Before any capture result has arrived, lastTrigger is null, and only the region path can
        // apply the builder.
        Integer lastTrigger = (lastResult == null ? null : (Integer) lastResult.get(CaptureResult.CONTROL_AF_TRIGGER));

        // 输出日志
        LOG.log(2, new Object[]{"onStarted:", "last focus trigger is", lastTrigger});

        // 如果上一次触发值为开始(1)，则设置为取消(2)并应用
        if (lastTrigger != null && lastTrigger.intValue() == 1) {
            binder.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, Integer.valueOf(2));
            binder.applyBuilder();
        // 如果设置了区域，则应用请求
        } else if (setRegion) {
            binder.applyBuilder();
        }
        // Runs on every path, whether or not the builder was applied.
        setState(Integer.MAX_VALUE);
    }
}
