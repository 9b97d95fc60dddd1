/*
 * One class serves two interfaces, with kind fixed at construction. createRequest ignores its
 * argument and returns GameQdRequestUtil.makeUid() for every kind. getOaid2 wraps the given binder
 * in a vendor AIDL proxy chosen by kind: 23 uses IDidAidlInterface, 24 MsaIdInterface, 25
 * IdsSupplier, 26 IDeviceidInterface, and any other value IDeviceIdService. It then reads the OAID
 * from that proxy. A null proxy, or a service that reports no support, raises OAIDException, while
 * a failed remote call surfaces as RemoteException.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.os.IBinder;
import android.os.RemoteException;

import com.garrilix.fingerprint.oaid.aidl.asus.IDidAidlInterface;
import com.garrilix.fingerprint.oaid.aidl.freeme.IdsSupplier;
import com.garrilix.fingerprint.oaid.aidl.lenovo.IDeviceidInterface;
import com.garrilix.fingerprint.oaid.aidl.samsung.IDeviceIdService;
import com.garrilix.fingerprint.oaid.aidl.zte.MsaIdInterface;
import com.daltalin.gm.request.GameQdRequestUtil;


public final class SdkCallbackAdapter implements ReportParamsProvider, OaidProvider {
    public final int kind;

    public SdkCallbackAdapter(int i) {
        this.kind = i;
    }

    @Override
    public AuthInfo createRequest(Snapshot context) {
        // All seventeen numbered cases and the default make the same call, so kind has no effect
        // on the returned value here.
        switch (this.kind) {
            case 0:
                return GameQdRequestUtil.makeUid();
            case 1:
                return GameQdRequestUtil.makeUid();
            case 2:
                return GameQdRequestUtil.makeUid();
            case 3:
                return GameQdRequestUtil.makeUid();
            case 4:
                return GameQdRequestUtil.makeUid();
            case 5:
                return GameQdRequestUtil.makeUid();
            case 6:
                return GameQdRequestUtil.makeUid();
            case 7:
                return GameQdRequestUtil.makeUid();
            case 8:
                return GameQdRequestUtil.makeUid();
            case 9:
                return GameQdRequestUtil.makeUid();
            case 10:
                return GameQdRequestUtil.makeUid();
            case 11:
                return GameQdRequestUtil.makeUid();
            case 12:
                return GameQdRequestUtil.makeUid();
            case 13:
                return GameQdRequestUtil.makeUid();
            case 14:
                return GameQdRequestUtil.makeUid();
            case 15:
                return GameQdRequestUtil.makeUid();
            case 16:
                return GameQdRequestUtil.makeUid();
            default:
                return GameQdRequestUtil.makeUid();
        }
    }

    @Override
    public String getOaid2(IBinder iBinder) throws RemoteException {
        // Kinds 0 to 16, and anything else outside 23 to 26, land in the default branch and query
        // the IDeviceIdService proxy.
        switch (this.kind) {
            case 23:
                // Standard generated AIDL stubs return null from asInterface for a null binder, so
                // a missing binder reaches the null check below instead of failing later in a
                // remote call.
                IDidAidlInterface iDidAidlInterfaceAsInterface = IDidAidlInterface.Stub.asInterface(iBinder);
                // A null proxy becomes an OAIDException with code 0, so callers only have to
                // handle that one exception type.
                if (iDidAidlInterfaceAsInterface == null) {
                    throw new OAIDException("IDidAidlInterface is null");
                }
                // Here and in kind 26, support is checked with a separate remote call before
                // getOAID; kinds 24 and 25 and the default read the id without that check.
                if (iDidAidlInterfaceAsInterface.isSupport()) {
                    return iDidAidlInterfaceAsInterface.getOAID();
                }
                throw new OAIDException("IDidAidlInterface#isSupport return false");
            case 24:
                MsaIdInterface msaIdInterfaceAsInterface = MsaIdInterface.Stub.asInterface(iBinder);
                if (msaIdInterfaceAsInterface == null) {
                    throw new OAIDException("MsaIdInterface is null");
                }
                // Any remote failure in this call propagates as RemoteException rather than
                // OAIDException.
                return msaIdInterfaceAsInterface.getOAID();
            case 25:
                IdsSupplier idsSupplierAsInterface = IdsSupplier.Stub.asInterface(iBinder);
                if (idsSupplierAsInterface == null) {
                    throw new OAIDException("IdsSupplier is null");
                }
                return idsSupplierAsInterface.getOAID();
            case 26:
                IDeviceidInterface iDeviceidInterfaceAsInterface = IDeviceidInterface.Stub.asInterface(iBinder);
                if (iDeviceidInterfaceAsInterface == null) {
                    throw new OAIDException("IDeviceidInterface is null");
                }
                if (iDeviceidInterfaceAsInterface.isSupport()) {
                    return iDeviceidInterfaceAsInterface.getOAID();
                }
                throw new OAIDException("IDeviceidInterface#isSupport return false");
            default:
                IDeviceIdService iDeviceIdServiceAsInterface = IDeviceIdService.Stub.asInterface(iBinder);
                if (iDeviceIdServiceAsInterface == null) {
                    throw new OAIDException("IDeviceIdService is null");
                }
                // The IDeviceIdService id is returned as delivered, with no support check and no
                // null check on the string.
                return iDeviceIdServiceAsInterface.getOAID();
        }
    }
}
