/*
 * Base for identifier providers that ask a service for an id: subclasses supply the Intent and the
 * BinderAdapter, and fetchId runs both through a PermissionRequest and wraps a non-empty id in a
 * FlaggedText. isSupported returns false for a null context and otherwise the Boolean from
 * helper.query.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public abstract class AbstractIdentifierProvider implements IdProvider {

    public final PackageCheckTask helper = new PackageCheckTask(this);
    public final String serviceAction;

    public AbstractIdentifierProvider(String serviceAction) {
        this.serviceAction = serviceAction;
    }

    @Override
    public FlaggedText fetchId(Context context) {
        Intent intent = this.buildIntent(context);
        BinderAdapter resolver = this.createResolver();
        String id = (String) new PermissionRequest(context, intent, resolver).execute();
        FlaggedText result;
        // TextUtils.isEmpty covers both null and "", so either one yields a null result instead of
        // an empty FlaggedText.
        if (TextUtils.isEmpty(id)) {
            result = null;
        } else {
            result = new FlaggedText();
            result.message = id;
        }
        return result;
    }

    public abstract BinderAdapter createResolver();

    @Override
    public final boolean isSupported(Context context) {
        if (context == null) {
            return false;
        }
        return (Boolean) this.helper.query(context);
    }

    public abstract Intent buildIntent(Context context);
}
