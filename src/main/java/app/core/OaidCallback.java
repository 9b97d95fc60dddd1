/*
 * Copies the result of whichever callback arrives into slot 0 of arrays the caller supplies, then
 * counts down the caller's latch so a waiting thread can read them. Each callback method counts
 * down exactly once, and onBundleResult does so even when it gets no bundle.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;

import com.garrilix.fingerprint.oaid.aidl.honor.IOAIDCallBack;

import java.util.concurrent.CountDownLatch;

/**
 * 接收荣耀 OAID 服务的回调，把结果写入输出数组后释放 CountDownLatch。
 */
public final class OaidCallback extends IOAIDCallBack.Stub {
    public final int[] codeOut;
    public final boolean[] limitOut;
    public final String[] oaidOut;
    public final CountDownLatch latch;

    public OaidCallback(int[] codeOut, boolean[] limitOut, String[] oaidOut, CountDownLatch latch) {
        this.codeOut = codeOut;
        this.limitOut = limitOut;
        this.oaidOut = oaidOut;
        this.latch = latch;
    }

    @Override
    public void onBundleResult(int code, Bundle bundle) {
        codeOut[0] = code;
        // With a null bundle only the code is written; the id and limit slots keep what the caller
        // put in them.
        if (bundle != null) {
            // Keys are tried as oaid, then OAID, then id, and the first non-empty value wins; if
            // all three are empty, the result of the last lookup, null or empty, is stored.
            String id = bundle.getString("oaid");
            if (TextUtils.isEmpty(id)) {
                id = bundle.getString("OAID");
            }
            if (TextUtils.isEmpty(id)) {
                id = bundle.getString("id");
            }
            oaidOut[0] = id;
            // The id counts as limited if either flag key is true; a missing key reads as false.
            boolean isLimit = bundle.getBoolean("isLimit", false) || bundle.getBoolean("limit", false);
            limitOut[0] = isLimit;
        }
        latch.countDown();
    }

    @Override
    public void onResult(int code, long ts, boolean isLimit, float threshold, double latency, String oaid) {
        codeOut[0] = code;
        limitOut[0] = isLimit;
        oaidOut[0] = oaid;
        latch.countDown();
    }
}
