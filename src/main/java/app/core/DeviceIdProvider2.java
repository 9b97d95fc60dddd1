/*
 * Implements several callback interfaces in one class, and the int given to the constructor
 * decides what each callback does. createRequest builds an AuthInfo from a Snapshot through
 * PayUtils.Companion.buildRequest or GameQdRequestUtil.makeUid. getOaid reads a string id from a
 * bound remote service by raw Parcel transactions. create gives okhttp a TimingEventListener for
 * each Call, and the static getDrmInfo collects MediaDrm identity data. type is final, so an
 * instance keeps the same behavior for its whole life.
 */
package app.core;

import android.media.MediaDrm;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.garrilix.common.app.JlApp;
import com.garrilix.fingerprint.DataProvider;
import com.prilarix.sdk.http.TimingEventListener;
import com.mivato.oaid.OAIDException;
import com.daltalin.gm.request.GameQdRequestUtil;

import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.EventListener;

// 多个回调接口的共用实现，由 type 决定具体行为
public final class DeviceIdProvider2 implements ReportParamsProvider, Marker13, Marker19, OSSProgressCallback, EventListener.Factory, BinderReader {
    /**
     * Chooses the branch in createRequest and in getOaid. A value that no case lists falls to the
     * default branch of each switch.
     */
    public final int type;

    public DeviceIdProvider2(int i) {
        this.type = i;
    }

    /**
     * Opens a MediaDrm for the fixed UUID. It stores the deviceUniqueId property bytes in target
     * and the result of DataProvider.getDrmProperties in aux, then closes the MediaDrm. If the
     * MediaDrm constructor or getDrmProperties throws, the throwable goes to
     * ErrorReporter.rethrowIfFatal, the instance is closed if it was created, and the method
     * returns null.
     */
    public static KeyValueSet getDrmInfo() {
        byte[] xorKey = DataProvider.xorKey;
        MediaDrm mediaDrm = null;
        try {
            UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
            mediaDrm = new MediaDrm(uuid);
            KeyValueSet keyValueSet = new KeyValueSet(8);
            // The id is read in its own try, so a device that lacks the property still reaches
            // getDrmProperties and returns a set without that value.
            try {
                keyValueSet.target = mediaDrm.getPropertyByteArray("deviceUniqueId");
            } catch (Throwable th) {
                ErrorReporter.rethrowIfFatal(th);
            }
            keyValueSet.aux = DataProvider.getDrmProperties(mediaDrm);
            try {
                mediaDrm.close();
            } catch (Throwable th) {
                ErrorReporter.rethrowIfFatal(th);
            }
            return keyValueSet;
        } catch (Throwable th) {
            try {
                ErrorReporter.rethrowIfFatal(th);
            } finally {
                if (mediaDrm != null) {
                    try {
                        mediaDrm.close();
                    } catch (Throwable th2) {
                        ErrorReporter.rethrowIfFatal(th2);
                    }
                }
            }
        }
        // This line is reached only after the outer catch handled a failure and rethrowIfFatal
        // returned normally.
        return null;
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        return new TimingEventListener();
    }

    @Override // com.alibaba.sdk.android.oss.callback.OSSProgressCallback
    public final void onProgress(Object obj, long currentSize, long totalSize) {
        // obj must be a PutObjectRequest, or this cast throws ClassCastException.
        PutObjectRequest request = (PutObjectRequest) obj;
        long percent = (currentSize * 100) / totalSize;
    }

    @Override // app.core.ReportParamsProvider
    public final AuthInfo createRequest(Snapshot snapshot) {
        // Types 7, 13, 14 and 15 send the common fields alone, 16 and 17 with the snapshot uid,
        // and 28 or any unlisted type falls to makeUid.
        String uid = snapshot.getUid();
        switch (this.type) {
            case 7:
                return PayUtils.Companion.buildRequest(new TreeMap());
            case 8: {
                // Case 8 takes the uid of the signed-in user, not the snapshot's.
                TreeMap map = new TreeMap();
                map.put("uid", UserManager.getInstance().getUid());
                return PayUtils.Companion.buildRequest(map);
            }
            case 13:
                return PayUtils.Companion.buildRequest(new TreeMap());
            case 14:
                return PayUtils.Companion.buildRequest(new TreeMap());
            case 15:
                return PayUtils.Companion.buildRequest(new TreeMap());
            case 16:
            case 17: {
                TreeMap map = new TreeMap();
                map.put("uid", uid);
                return PayUtils.Companion.buildRequest(map);
            }
            // ad_sdk_platform is added only when AppConfig.sdkVersion is not empty, and vpn is
            // always "1" or "0". For example, an empty sdkVersion with no active VPN gives {uid,
            // vpn=0}. Because the map is a TreeMap, its keys are kept in sorted order:
            // ad_sdk_platform, uid, vpn.
            case 18: {
                TreeMap map = new TreeMap();
                map.put("uid", uid);
                String platform = AppConfig.sdkVersion;
                if (!TextUtils.isEmpty(platform)) {
                    map.put("ad_sdk_platform", platform);
                }
                map.put("vpn", VpnStatusChecker.INSTANCE.isVpnActive(JlApp.instance) ? "1" : "0");
                return PayUtils.Companion.buildRequest(map);
            }
            case 28:
                return GameQdRequestUtil.makeUid();
            default:
                return GameQdRequestUtil.makeUid();
        }
    }

    /**
     * Reads an identifier string from the remote service that type chooses. A null iBinder leaves
     * the wrapper null, and that raises OAIDException naming the interface that is missing.
     */
    @Override // app.core.BinderReader
    public final String getOaid(IBinder iBinder) {
        // Each branch follows the same steps: wrap the binder, write the descriptor as the
        // interface token, transact, call readException, then read the reply. Each Parcel is
        // recycled in a finally, even when the transaction throws.
        try {
            switch (this.type) {
                case 23: {
                    int firstTransaction = RemoteServiceStubV2.FIRST_TRANSACTION;
                    Object binderHandle = null;
                    if (iBinder != null) {
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                        binderHandle = (queryLocalInterface == null || !(queryLocalInterface instanceof AsusDidInterface)) ? new BinderHandle(iBinder) : (AsusDidInterface) queryLocalInterface;
                    }
                    if (binderHandle == null) {
                        throw new OAIDException("IDidAidlInterface is null");
                    }
                    IBinder remote = ((BinderHandle) binderHandle).binder;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    boolean supported;
                    try {
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                        // For this service, transaction 1 asks whether the id is supported and
                        // transaction 3 returns the id. Type 25 uses the two codes the other way
                        // round.
                        remote.transact(1, data, reply, 0);
                        // readException throws if the remote side wrote an exception, so the
                        // support flag is read only from a normal reply.
                        reply.readException();
                        supported = reply.readInt() != 0;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    // A zero flag stops the method here with OAIDException, before any attempt to
                    // read the id.
                    if (!supported) {
                        throw new OAIDException("IDidAidlInterface#isSupport return false");
                    }
                    Parcel idData = Parcel.obtain();
                    Parcel idReply = Parcel.obtain();
                    try {
                        idData.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                        remote.transact(3, idData, idReply, 0);
                        idReply.readException();
                        return idReply.readString();
                    } finally {
                        idData.recycle();
                        idReply.recycle();
                    }
                }
                // Type 24 reads the id straight away with transaction 3 and does no support check.
                case 24: {
                    int transactionCode = BinderStub.TRANSACTION_CODE;
                    Object binderProxy2 = null;
                    if (iBinder != null) {
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.android.creator.IdsSupplier");
                        binderProxy2 = (queryLocalInterface == null || !(queryLocalInterface instanceof CreatorIdsInterface)) ? new BinderProxy2(iBinder) : (CreatorIdsInterface) queryLocalInterface;
                    }
                    if (binderProxy2 == null) {
                        throw new OAIDException("IdsSupplier is null");
                    }
                    IBinder remote = ((BinderProxy2) binderProxy2).binder;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.android.creator.IdsSupplier");
                        remote.transact(3, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
                case 25: {
                    int stubCode = ServiceStub.STUB_CODE;
                    Object zuiIdProxy = null;
                    if (iBinder != null) {
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                        zuiIdProxy = (queryLocalInterface == null || !(queryLocalInterface instanceof CameraDeviceBinder)) ? new ZuiIdProxy(iBinder) : (CameraDeviceBinder) queryLocalInterface;
                    }
                    if (zuiIdProxy == null) {
                        throw new OAIDException("IDeviceidInterface is null");
                    }
                    IBinder remote = ((ZuiIdProxy) zuiIdProxy).binder;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    boolean supported;
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        // Here transaction 3 is the support query and transaction 1, further down,
                        // reads the id.
                        remote.transact(3, data, reply, 0);
                        reply.readException();
                        supported = reply.readInt() != 0;
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    if (!supported) {
                        throw new OAIDException("IDeviceidInterface#isSupport return false");
                    }
                    Parcel idData = Parcel.obtain();
                    Parcel idReply = Parcel.obtain();
                    try {
                        idData.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        remote.transact(1, idData, idReply, 0);
                        idReply.readException();
                        return idReply.readString();
                    } finally {
                        idData.recycle();
                        idReply.recycle();
                    }
                }
                // Type 26 makes a single transaction, code 1, and returns its string.
                case 26: {
                    int firstTransaction = RemoteServiceStub3.FIRST_TRANSACTION;
                    Object binderWrapper = null;
                    if (iBinder != null) {
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                        binderWrapper = (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteService3)) ? new BinderWrapper(iBinder) : (RemoteService3) queryLocalInterface;
                    }
                    if (binderWrapper == null) {
                        throw new OAIDException("IDeviceIdService is null");
                    }
                    IBinder remote = ((BinderWrapper) binderWrapper).binder;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
                // Any type other than 23 to 26 ends up here. It uses transaction 1 and does no
                // support check.
                default: {
                    int defaultValue = RemoteStub.DEFAULT_VALUE;
                    Object msaIdProxy = null;
                    if (iBinder != null) {
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                        msaIdProxy = (queryLocalInterface == null || !(queryLocalInterface instanceof MsaIdInterface2)) ? new MsaIdProxy(iBinder) : (MsaIdInterface2) queryLocalInterface;
                    }
                    if (msaIdProxy == null) {
                        throw new OAIDException("MsaIdInterface is null");
                    }
                    IBinder remote = ((MsaIdProxy) msaIdProxy).binder;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                        return reply.readString();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                }
            }
        } catch (Throwable th) {
            // Every Throwable leaves unchanged through rethrowUnchecked, including checked ones
            // such as RemoteException. The throw keyword is there only because the method must end
            // in a return or a throw; rethrowUnchecked never returns normally.
            throw rethrowUnchecked(th);
        }
    }

    // 不声明受检异常（如 RemoteException）而原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is,
        // without any wrapping.
        throw (T) thrown;
    }
}
