/*
 * Single-method contract that turns a SharedFlowSource into a FusedFlow, with
 * SharingStarts.$$INSTANCE as its Companion.
 */
package app.core;

public interface CommandSource {
    public static final SharingStarts Companion = SharingStarts.$$INSTANCE;

    FusedFlow command(SharedFlowSource command);
}
