/*
 * Capture step that works in one of two modes, fixed at construction by countField. With 0 it
 * wraps the action returned by delegate(): it hooks a DelegateCallback onto it, hands over the
 * owner, and forwards the completed, progressed, started and detach callbacks. With any other
 * value it decides on attach, using the subclass checks isConverged and needsPrecapture, whether
 * to call runCapture or to set its state straight to Integer.MAX_VALUE. In that mode the
 * completed, progressed and detach callbacks do nothing, and onCaptureStarted only runs the base
 * behaviour.
 */
package app.core;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public abstract class CaptureState extends CaptureAction {

    public final int countField;

    public CaptureState(int count) {
        super();
        countField = count;
    }

    public abstract CaptureAction delegate();

    @Override
    public void setOwner(CaptureSession owner) {
        switch (countField){
            case 0:
                this.owner = owner;
                // The callback is registered before the owner is forwarded, so it is already
                // listening when the delegate starts working in setOwner.
                delegate().addListener(new DelegateCallback(this, 0));
                delegate().setOwner(owner);
                break;
            default:
                this.owner = owner;
                // Both checks run against the new owner after it is stored in this.owner, so
                // subclasses can read it through either argument.
                boolean needsManualExposure = isConverged(owner);
                boolean needsPrecapture = needsPrecapture(owner);
                // runCapture happens only when needsPrecapture is true and isConverged is false.
                // Every other combination ends the step at once, for example needsPrecapture=true
                // with isConverged=true.
                if (needsPrecapture && !needsManualExposure) {
                    runCapture(owner);
                } else {
                    setState(Integer.MAX_VALUE);
                }
                break;
        }
    }


    @Override
    public void onCaptureCompleted(CaptureRequestBuilder request, CaptureRequest result,
                                   TotalCaptureResult totalResult) {
        switch (countField){
            case 0:
                delegate().onCaptureCompleted(request, result, totalResult);
                break;
            default:
                break;
        }
    }


    @Override
    public final void onDetach(CaptureSession owner) {
        switch (countField){
            case 0:
                delegate().onDetach(owner);
                break;
            default:
                break;
        }
    }



    @Override
    public final void onCaptureProgressed(CaptureRequestBuilder request,
                                          CaptureRequest captureRequest,
                                          CaptureResult partialResult) {
        switch (countField){
            case 0:
                delegate().onCaptureProgressed(request, captureRequest, partialResult);
                break;
            default:
                break;
        }
    }


    @Override
    public final void onCaptureStarted(CaptureRequestBuilder request,
                                 CaptureRequest captureRequest){
        switch (countField){
            case 0:
                // The base class handling always runs before the delegate sees the start.
                super.onCaptureStarted(request, captureRequest);
                delegate().onCaptureStarted(request, captureRequest);
                break;
            default:
                super.onCaptureStarted(request, captureRequest);
                break;
        }
    }

    public abstract boolean isConverged(CaptureSession session);

    public abstract boolean needsPrecapture(CaptureSession session);

    public abstract void runCapture(CaptureSession session);

}
