/*
 * A Callable that returns mTEAdHRequest.getResult(); the holder must be non-null, or call throws
 * NullPointerException.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ResultCallable3 implements Callable {

    public final AdHolder2 mTEAdHRequest;

    public ResultCallable3(AdHolder2 mTEAdHRequest) {
        this.mTEAdHRequest = mTEAdHRequest;
    }

    @Override
    public Object call() {
        return mTEAdHRequest.getResult();
    }
}
