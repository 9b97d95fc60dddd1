/*
 * Abstract ContextBase subclass whose static initializer logs the simple class name once, when the
 * class is initialized.
 */
package app.core;

public abstract class TaggedBase extends ContextBase {
    static {
        Logger3.log(TaggedBase.class.getSimpleName());
    }
}
