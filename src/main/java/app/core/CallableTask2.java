/*
 * Adapts a ResultSupplier to a Callable by returning its get() result.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableTask2 implements Callable {
	public final ResultSupplier source;

	public CallableTask2(ResultSupplier source) {
		this.source = source;
	}

	@Override
	final public Object call() {
		return source.get();
	}
}
