/*
 * Wraps one ToolJsInterface in a final field set once by the constructor, adding no behaviour.
 */
package app.core;

import com.garrilix.toolweblib.jsinterfaces.ToolJsInterface;

public final class ToolJsInterfaceHolder {
    public final ToolJsInterface jsInterface;

    public ToolJsInterfaceHolder(ToolJsInterface toolJsInterface) {
        this.jsInterface = toolJsInterface;
    }
}
