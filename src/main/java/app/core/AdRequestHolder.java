package app.core;

import java.util.function.Function;

/** A GroMore GDT adapter native ad function, as its event listener (NativeAdListenerAdapter) uses it: GroMore's callback, and where a click goes. */
public abstract class AdRequestHolder {
    public Function callback;

    public abstract void dispatchClick();
}
