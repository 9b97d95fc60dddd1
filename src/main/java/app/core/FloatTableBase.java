/*
 * Base class whose instances each build lookupTable from ResourceIds.defaults when they are
 * constructed.
 */
package app.core;

public abstract class FloatTableBase {

    public final float[] lookupTable = CommonUtils.toFloatArray(ResourceIds.defaults);
}
