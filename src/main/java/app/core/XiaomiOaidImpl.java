package app.core;

import android.content.Context;

import com.mivato.oaid.IGetter;
import com.mivato.oaid.IOAID;
import com.mivato.oaid.OAIDException;
import com.mivato.oaid.OAIDLog;

import java.lang.reflect.Method;

/**
 * Reads the OAID from the MIUI system class com.android.id.impl.IdProviderImpl.
 */
public final class XiaomiOaidImpl implements IOAID {
    public final Context context;

    public XiaomiOaidImpl(Context context) {
        this.context = context;
    }

    private static Class<?> idProviderClass() {
        try {
            return Class.forName("com.android.id.impl.IdProviderImpl");
        } catch (Throwable t) {
            OAIDLog.print(t);
            return null;
        }
    }

    @Override
    public boolean supported() {
        return context != null && idProviderClass() != null;
    }

    @Override
    public void doGet(IGetter getter) {
        if (getter == null) {
            return;
        }
        Class<?> cls = idProviderClass();
        if (context == null || cls == null) {
            getter.onOAIDGetError(new OAIDException("Xiaomi IdProvider not available"));
            return;
        }
        try {
            Method method = cls.getMethod("getOAID", Context.class);
            Object oaid = method.invoke(cls.newInstance(), context);
            if (oaid == null) {
                throw new OAIDException("OAID query failed");
            }
            getter.onOAIDGetComplete(oaid.toString());
        } catch (Exception e) {
            getter.onOAIDGetError(e);
        }
    }
}
