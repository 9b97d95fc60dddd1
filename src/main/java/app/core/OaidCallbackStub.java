/*
 * Binder callback that receives an OAID result from a remote service and hands it to a waiting
 * thread. The caller passes one-element arrays for result code, limit flag and OAID plus a
 * CountDownLatch; each recognized transaction fills slot 0 and then counts the latch down, so the
 * caller should await the latch before reading the arrays.
 */
package app.core;

import android.os.BaseBundle;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mivato.oaid.OAIDLog;

import java.util.concurrent.CountDownLatch;

public final class OaidCallbackStub extends Binder implements IInterface {
    public final CountDownLatch latch;
    public final int[] codes;
    public final boolean[] limits;
    public final String[] oaids;

    public OaidCallbackStub(int[] codes, boolean[] limits, String[] oaids, CountDownLatch latch) {
        this.codes = codes;
        this.limits = limits;
        this.oaids = oaids;
        this.latch = latch;
        // Registers this object under the callback descriptor, so queryLocalInterface returns it
        // in-process and incoming interface tokens can be checked.
        attachInterface(this, "com.hihonor.cloudservice.oaid.IOAIDCallBack");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return handleTransact(code, data, reply, flags);
    }

    /** Code 1 is onResult, code 2 is onBundleResult; both store the result and release the latch. */
    public final boolean handleTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        CountDownLatch latch = this.latch;
        boolean[] limits = this.limits;
        String[] oaids = this.oaids;
        int[] codes = this.codes;
        if (code != 1) {
            if (code != 2) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply is the descriptor string.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.hihonor.cloudservice.oaid.IOAIDCallBack");
                return true;
            }
            data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
            int resultCode = data.readInt();
            BaseBundle bundle = data.readBundle();
            OAIDLog.print("Honor IOAIDCallBack.onBundleResult: code=" + resultCode);
            codes[0] = resultCode;
            // A null bundle still sets the code and releases the latch, leaving oaid and limit
            // unchanged.
            if (bundle != null) {
                String oaid = bundle.getString("oaid");
                if (TextUtils.isEmpty(oaid)) {
                    oaid = bundle.getString("OAID");
                }
                // Tries the keys oaid, then OAID, then id; the limit flag is true if either
                // isLimit or limit is set.
                oaids[0] = TextUtils.isEmpty(oaid) ? bundle.getString("id") : oaid;
                limits[0] = bundle.getBoolean("isLimit", false) || bundle.getBoolean("limit", false);
            }
            latch.countDown();
            return true;
        }
        data.enforceInterface("com.hihonor.cloudservice.oaid.IOAIDCallBack");
        int resultCode = data.readInt();
        // Reads follow the sender's parameter order; the long, float and double are read only to
        // advance the parcel to the OAID string.
        data.readLong();
        boolean isLimit;
        if (data.readInt() != 0) {
            isLimit = true;
        } else {
            isLimit = false;
        }
        data.readFloat();
        data.readDouble();
        String oaid = data.readString();
        OAIDLog.print("Honor IOAIDCallBack.onResult: code=" + resultCode + ", isLimit=" + isLimit + ", oaid=" + oaid);
        codes[0] = resultCode;
        limits[0] = isLimit;
        oaids[0] = oaid;
        latch.countDown();
        return true;
    }
}
