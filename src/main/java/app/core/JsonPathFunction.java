/*
 * Base for named JSON path functions. The constructor hashes the name and, when bind is set,
 * either binds one of two built-in delegates or rejects the name. evaluate then calls the
 * delegate, or falls back to the context's invoke.
 */
package app.core;

import com.alibaba.fastjson.JSONPathException;

public abstract class JsonPathFunction
        implements PathPredicate {
    public static final long TYPE_HASH = NumberUtil.hash64( "type" );
    public final String name;
    public final long nameHash;

    public ThreeArgAction delegate;

    public JsonPathFunction(String s, boolean bind) {
        name = s;
        nameHash = NumberUtil.hash64( name );

        if (bind) {
            // Names are compared by their 64-bit hash, not by their text. An unknown name with
            // bind set throws JSONPathException.
            if (nameHash == TYPE_HASH) {
                delegate = TypeNameResolver.INSTANCE;
                return;
            }

            if (nameHash == 5614464919154503228L) {
                delegate = SizeUtil.INSTANCE;
                return;
            }

            throw new JSONPathException( "unsupported funciton : ".concat( s ), 0 );
        }
    }

    public final Object evaluate( EvalContext ctx, Object root, Object arg ) {
        if (delegate != null) {
            return delegate.accept( ctx, root, arg );
        }
        // With bind false no delegate is ever set, so the context resolves the function by hash
        // and name on every call.
        return ctx.invoke( nameHash, name, arg );
    }
}
