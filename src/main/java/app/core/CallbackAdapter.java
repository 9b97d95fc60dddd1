package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.daltalin.gm.constants.RedGroupEvent;
import com.daltalin.gm.request.GameQdRequestUtil;
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.picture.PicturePrivacyFolderActivity;
import com.garrilix.tool2.base.module.privacy_player.privacyFolder.video.VideoPrivacyFolderActivity;
import com.mivato.oaid.OAIDException;

/**
 * Reads the OAID from a bound vendor service for the provider that bound it; the type picks the
 * provider: 8 Coolpad (VendorOaidProvider), 9 Huawei (HuaweiOaidProvider), 10 Oplus
 * (OplusIdGetter), 11 Heytap (HeytapOaidProvider), 17 Huawei (HuaweiOaidProvider2), 19 Heytap
 * (HeytapOaidProvider2). Type 5 / 6 reload a private folder's list after its picker returned, 12 is the
 * withdraw ad dialog's state (target and type only), 13 builds the game's red-group event report.
 */
public final class CallbackAdapter implements BinderReader, OaidProvider, ReportParamsProvider, ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int type;

    public CallbackAdapter(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override // app.core.BinderReader (OaidServiceConnection2)
    public final String getOaid(IBinder binder) {
        try {
            switch (type) {
                case 9:
                    return readOpenDeviceId(binder, "Huawei");
                case 10:
                    return ((OplusIdGetter) target).getOuid(binder);
                case 11:
                    return ((HeytapOaidProvider) target).getOuid(binder);
                default:
                    // The tree holds no client of Coolpad's id service, so its answer can't be read.
                    throw new OAIDException("Coolpad IDeviceIdManager is not supported");
            }
        } catch (OAIDException e) {
            throw e;
        } catch (Exception e) {
            throw new OAIDException(e);
        }
    }

    @Override // app.core.OaidProvider (OaidServiceConnection.bind)
    public final String getOaid2(IBinder binder) throws RemoteException {
        if (type == 17) {
            return readOpenDeviceId(binder, "Huawei");
        }
        return ((HeytapOaidProvider2) target).getOaidFromBinder(binder);
    }

    /** The OpenDeviceIdentifierService answer; a user who limited ad tracking gets an error. */
    private static String readOpenDeviceId(IBinder binder, String vendor) {
        if (binder == null) {
            throw new OAIDException(vendor + " OpenDeviceIdentifierService is null");
        }
        OpenDeviceIdProxy proxy = new OpenDeviceIdProxy(binder);
        if (proxy.isAdTrackingLimited()) {
            throw new OAIDException("User has disabled advertising identifier");
        }
        String oaid = proxy.getOaid();
        if (oaid == null) {
            throw new OAIDException(vendor + " OpenDeviceIdentifierService getOaid() returned null");
        }
        return oaid;
    }

    @Override // app.core.ReportParamsProvider (GameBBZRequest.reportRedGroupEvent, type 13)
    public AuthInfo createRequest(Snapshot snapshot) {
        return GameQdRequestUtil.makeRedGroupEventReportParams((RedGroupEvent) target);
    }

    @Override // the private folders' photo-picker launcher (types 5 and 6)
    public void onActivityResult(ActivityResult result) {
        if (type == 5) {
            ((PicturePrivacyFolderActivity) target).getMViewModel().getData((Context) target);
        } else {
            ((VideoPrivacyFolderActivity) target).getMViewModel().getData((Context) target);
        }
    }
}
