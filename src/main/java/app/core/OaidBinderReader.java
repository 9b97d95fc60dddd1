/*
 * Reads the advertising identifier from a bound Honor ID service over a binder, choosing by mode
 * between the IDidAidlInterface and the UODIS OpenDeviceIdentifierService contracts. Each branch
 * resolves the binder to an interface object, checks the tracking-limit flag, fetches the ID and
 * rejects null. Every failure leaves the method as OAIDException, so callers handle one exception
 * type.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

public final class OaidBinderReader implements BinderReader {
  public final OaidService service;
  /**
   * 0 selects the Honor native contract; any other value selects UODIS.
   */
  public final int mode;

  public OaidBinderReader(OaidService service, int mode) {
    this.mode = mode;
    this.service = service;
  }

  @Override
  public final String getOaid(IBinder binder) {
    Object iface = null;
    switch (mode) {
      case 0:
        // Honor's native ID service
        try {
          if (binder != null) {
            // A same-process binder returns its local object; otherwise no RemoteService2 comes
            // back and the binder is wrapped in a proxy for cross-process calls.
            IInterface local = binder.queryLocalInterface("com.hihonor.openid.IDidAidlInterface");
            if (local instanceof RemoteService2) {
              iface = (RemoteService2) local;
            } else {
              iface = new HonorOaidProxy2(binder);
            }
          }
          // Only a null binder leaves iface null, since otherwise one of the two branches always
          // assigns it.
          if (iface == null) {
            throw new OAIDException("Honor IDidAidlInterface is null");
          }
          // The cast expects a HonorOaidProxy2; a local RemoteService2 of another class throws
          // ClassCastException, which the Throwable handler wraps.
          HonorOaidProxy2 proxy = (HonorOaidProxy2) iface;
          // The limit check runs before the ID is requested, so no ID is returned when the user
          // has limited tracking.
          if (proxy.isTrackLimited()) {
            throw new OAIDException("User has disabled advertising identifier");
          }
          String oaid = proxy.getOAID();
          if (oaid == null) {
            OAIDLog.print("Honor native AIDL getOAID() returned null");
            throw new OAIDException("Honor native AIDL getOAID() returned null");
          }
          return oaid;
        } catch (OAIDException e) {
          throw e;
        } catch (Throwable e) {
          throw new OAIDException(e);
        }
      default:
        // Honor devices exposing the UODIS open device identifier service
        try {
          if (binder != null) {
            // Same resolution as the first branch, against the UODIS descriptor and its proxy
            // classes.
            IInterface local = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (local instanceof RemoteInterface) {
              iface = (RemoteInterface) local;
            } else {
              iface = new OpenDeviceIdProxy(binder);
            }
          }
          if (iface == null) {
            throw new OAIDException("Honor OpenDeviceIdentifierService is null");
          }
          OpenDeviceIdProxy proxy = (OpenDeviceIdProxy) iface;
          if (proxy.isAdTrackingLimited()) {
            throw new OAIDException("User has disabled advertising identifier");
          }
          String oaid = proxy.getOaid();
          if (oaid == null) {
            OAIDLog.print("Honor UODIS AIDL getOaid() returned null");
            throw new OAIDException("Honor UODIS AIDL getOaid() returned null");
          }
          return oaid;
        } catch (OAIDException e) {
          throw e;
        } catch (Throwable e) {
          throw new OAIDException(e);
        }
    }
  }
}
