/*
 * Reads the OAID from a bound device identifier service, choosing between two AIDL interfaces by
 * kind. Both paths refuse to return an ID when the interface is missing, when ad tracking is
 * limited, or when the ID is empty. Each of these failures is reported as an OAIDException.
 */
package app.core;

import com.mivato.oaid.OAIDException;

import android.os.IBinder;
import android.text.TextUtils;

import com.garrilix.fingerprint.oaid.aidl.honor.IDidAidlInterface;
import com.garrilix.fingerprint.oaid.aidl.uodis.OpenDeviceIdentifierService;

public final class OaidProvider2 implements OaidProvider {
    /**
     * A kind of 0 picks the IDidAidlInterface path; any other value picks
     * OpenDeviceIdentifierService.
     */
    public final int kind;
    public final HonorOaidProvider logger;

    public OaidProvider2(HonorOaidProvider provider, int kind) {
        this.kind = kind;
        this.logger = provider;
    }

    @Override
    public final String getOaid2(IBinder binder) {
        switch (this.kind) {
            case 0:
                // Honor's own ID service
                try {
                    // The generated AIDL asInterface returns null for a null binder, and that case
                    // is caught by the check below.
                    IDidAidlInterface didInterface = IDidAidlInterface.Stub.asInterface(binder);
                    if (didInterface == null) {
                        throw new OAIDException("Honor IDidAidlInterface is null");
                    }
                    // The limit flag is checked before the ID is read, so no ID is fetched once
                    // the user has opted out.
                    if (didInterface.isLimitAdTrackingEnabled()) {
                        throw new OAIDException("User has disabled advertising identifier");
                    }
                    String oaid = didInterface.getOAID();
                    // TextUtils.isEmpty treats null and the empty string alike, so both are
                    // rejected.
                    if (TextUtils.isEmpty(oaid)) {
                        throw new OAIDException("Honor native AIDL returned an empty OAID");
                    }
                    return oaid;
                } catch (OAIDException ex) {
                    // Rethrown unchanged, so the broader Throwable clause below doesn't wrap an
                    // error that is already specific.
                    throw ex;
                } catch (Throwable e) {
                    // Anything else, such as a remote call failing, is reported and then wrapped
                    // as an OAIDException.
                    ErrorReporter.rethrowIfFatal(e);
                    throw new OAIDException(e);
                }
            default:
                // Unified open device identifier service
                try {
                    OpenDeviceIdentifierService service = OpenDeviceIdentifierService.Stub.asInterface(binder);
                    if (service == null) {
                        throw new OAIDException("Honor OpenDeviceIdentifierService is null");
                    }
                    // Same order as the first path: the tracking limit is checked first, then the
                    // ID itself.
                    if (service.isOaidTrackLimited()) {
                        throw new OAIDException("User has disabled advertising identifier");
                    }
                    String oaid = service.getOaid();
                    if (TextUtils.isEmpty(oaid)) {
                        throw new OAIDException("Honor UODIS AIDL returned an empty OAID");
                    }
                    return oaid;
                } catch (OAIDException ex) {
                    throw ex;
                } catch (Throwable e) {
                    ErrorReporter.rethrowIfFatal(e);
                    throw new OAIDException(e);
                }
        }
    }
}
