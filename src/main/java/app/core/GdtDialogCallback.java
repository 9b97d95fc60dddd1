package app.core;

/** The callback ShowDialogCallable hands the GDT SDK's open-or-install dialog: its owner and its kind. */
public final class GdtDialogCallback {
    public final AdInitializer owner;
    public final int kind;

    public GdtDialogCallback(AdInitializer owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
