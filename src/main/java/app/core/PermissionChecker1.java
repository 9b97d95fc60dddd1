package app.core;

/**
 * The base of the Android 13 checker (PermissionChecker2): the Android 12 / 12L rules, which 12L
 * (API 32) leaves as they are.
 */
public class PermissionChecker1 extends PermissionCheckerApi31 {
    public PermissionChecker1(int i) {
        super(i);
    }
}
