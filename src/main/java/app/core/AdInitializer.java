package app.core;

/** The GroMore GDT adapter's initializer, as ShowDialogCallable uses it: the owner of the app-install dialog's callback. */
public interface AdInitializer {
}
