/*
 * One link in a chain of OAID lookups. A success passes the value unchanged to the wrapped getter
 * in every mode. An error logs the failure and starts the next lookup with the same getter: mode 0
 * calls fallbackToUodis, mode 1 calls bindHnOaIdService, and any other mode calls fetchOnWorker.
 * The creator therefore picks the mode that matches the step being attempted.
 */
package app.core;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDLog;

public final class OaidFallbackGetter implements IGetter {

    public final int mode;
    public final IOAID ioaid;
    public final IGetter getter;

    public OaidFallbackGetter(IOAID ioaid, IGetter getter, int mode) {
        this.mode = mode;
        this.ioaid = ioaid;
        this.getter = getter;
    }

    @Override
    public void onOAIDGetComplete(String str) {
        IGetter target;
        // The three success branches are identical; mode only affects error handling.
        switch (mode) {
            case 0:
                target = getter;
                target.onOAIDGetComplete(str);
                break;
            case 1:
                target = getter;
                target.onOAIDGetComplete(str);
                break;
            default:
                target = getter;
                target.onOAIDGetComplete(str);
                break;
        }
    }

    @Override
    public void onOAIDGetError(Exception e) {
        switch (mode) {
            case 0:
                // Each failure is logged with its message before the same getter is handed to the
                // next step. In modes 0 and 1, ioaid must be an OaidService. In other modes it
                // must be a HuaweiOaidProvider, or the cast throws.
                StringBuilder native2 = new StringBuilder();
                native2.append("Honor native AIDL failed: ");
                // If getMessage returns null, StringBuilder appends the text null, so the log line
                // is still written.
                native2.append(e.getMessage());
                native2.append(", fallback to UODIS");
                // The failure is logged before the fallback is called, so the message is recorded
                // even if the cast or the call throws.
                OAIDLog.print(native2.toString());
                ((OaidService) ioaid).fallbackToUodis(this.getter);
                break;
            case 1:
                StringBuilder uodis = new StringBuilder();
                uodis.append("Honor UODIS AIDL failed: ");
                uodis.append(e.getMessage());
                uodis.append(", fallback to IOAIDCallBack");
                OAIDLog.print(uodis.toString());
                ((OaidService) ioaid).bindHnOaIdService(this.getter);
                break;
            default:
                StringBuilder huawei = new StringBuilder();
                huawei.append("Huawei AIDL path failed: ");
                huawei.append(e.getMessage());
                huawei.append(", fallback to SDK reflection");
                OAIDLog.print(huawei.toString());
                ((HuaweiOaidProvider) ioaid).fetchOnWorker(this.getter);
                break;
        }
    }
}
