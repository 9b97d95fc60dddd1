/*
 * Job completion handler that, once invoked, tries to select the stored continuation for owner
 * with a Unit result; the completion cause, which may be null, is ignored.
 */
package app.core;

import kotlin.Unit;

public final class SelectHandler extends JobDisposableNode {
    final kotlinx.coroutines.ue0a owner;
    private final CancellableContinuation select;

    public SelectHandler(kotlinx.coroutines.ue0a owner, CancellableContinuation cancellableContinuation) {
        super();
        this.owner = owner;
        this.select = cancellableContinuation;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable th) {
        CancellableContinuation selectInstance = this.select;
        Unit unitResult = Unit.INSTANCE;
        selectInstance.trySelect(this.owner, unitResult);
    }
}
