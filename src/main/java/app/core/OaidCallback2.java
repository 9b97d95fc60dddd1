/*
 * Passes an OAID lookup result to OAIDHelper.finishRequest together with its latch and slot index.
 * On error it passes null instead of an identifier, so both outcomes finish the request.
 */
package app.core;

import com.mivato.oaid.IGetter;
import com.garrilix.fingerprint.oaid.OAIDHelper;

import java.util.concurrent.CountDownLatch;

public final class OaidCallback2 implements IGetter {
	public final CountDownLatch latch;
	public final int index;

	public OaidCallback2(int index, CountDownLatch latch) {
		this.latch = latch;
		this.index = index;
	}

	@Override
	public final void onOAIDGetComplete(String oaid) {
		OAIDHelper.finishRequest(latch, index, oaid);
	}

	@Override
	public final void onOAIDGetError(Exception error) {
		OAIDHelper.finishRequest(latch, index, null);
	}
}
