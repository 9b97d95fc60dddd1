/*
 * Runs a list of CaptureAction delegates one at a time and forwards capture callbacks only to the
 * delegate at index. advanceToNext moves to the next delegate and attaches a StateListenerWrapper
 * that points back at this chain. After the last delegate, it sets the chain's own state to
 * Integer.MAX_VALUE. The owner given to setOwner is passed to the current delegate and to each
 * later one as it becomes active.
 */
package app.core;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.List;

public final class CaptureCallbackChain extends CaptureAction {
    public final List<CaptureAction> delegates;
    /**
     * -1 means no delegate is active yet; the constructor's advanceToNext call moves it to 0.
     */
    public int index = -1;

    public CaptureCallbackChain(List<CaptureAction> delegates) {
        this.delegates = delegates;
        advanceToNext();
    }

    public final void advanceToNext() {
        boolean isFirst = index == -1;
        // With an empty list, size() - 1 is -1, which equals the starting index, so the chain
        // finishes at once and attaches nothing.
        if (index == delegates.size() - 1) {
            // Last delegate reached
            setState(Integer.MAX_VALUE);
        } else {
            // Attach listener to the new delegate
            delegates.get(++index).addListener(new StateListenerWrapper(this, 1));
            // The first delegate is activated from the constructor and is skipped here; it gets
            // the owner later through setOwner, which forwards to whichever delegate is current.
            if (!isFirst) {
                delegates.get(index).setOwner(owner);
            }
        }
    }

    @Override
    public final void setOwner(CaptureSession owner) {
        this.owner = owner;
        // Before any delegate is active, the owner is only stored, and advanceToNext hands it on
        // later.
        if (index >= 0) {
            delegates.get(index).setOwner(owner);
        }
    }

    @Override
    public final void onCaptureCompleted(CaptureRequestBuilder builder, CaptureRequest request, TotalCaptureResult result) {
        if (index >= 0) {
            delegates.get(index).onCaptureCompleted(builder, request, result);
        }
    }

    @Override
    public final void onDetach(CaptureSession session) {
        if (index >= 0) {
            delegates.get(index).onDetach(session);
        }
    }

    @Override
    public final void onCaptureProgressed(CaptureRequestBuilder builder, CaptureRequest request, CaptureResult result) {
        if (index >= 0) {
            delegates.get(index).onCaptureProgressed(builder, request, result);
        }
    }

    @Override
    public final void onCaptureStarted(CaptureRequestBuilder builder, CaptureRequest request) {
        super.onCaptureStarted(builder, request);
        if (index >= 0) {
            delegates.get(index).onCaptureStarted(builder, request);
        }
    }
}
