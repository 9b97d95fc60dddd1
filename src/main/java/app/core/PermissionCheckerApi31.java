package app.core;

/**
 * Android 12 (API 31): its new permissions (nearby Bluetooth devices, exact alarms) are none this app
 * asks for, so it keeps the Android 11 rules.
 */
public class PermissionCheckerApi31 extends PermissionCheckerApi30 {
    public PermissionCheckerApi31(int i) {
        super(i);
    }
}
