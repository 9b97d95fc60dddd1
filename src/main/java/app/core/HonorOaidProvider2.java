/*
 * Reads an identifier from the com.hihonor.id service. fetchId sends an intent for that service's
 * action through PermissionRequest with an AdCallbackFactory callback. It then copies the current
 * contents of the two holders into a FlaggedText. The holders start as an empty string and false.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

public final class HonorOaidProvider2 extends AbstractIdentifierProvider {
    public final OaidServiceCallback idHolder = new OaidServiceCallback();
    public final FlagHolder flagHolder = new FlagHolder();

    public HonorOaidProvider2() {
        super("com.hihonor.id");
        idHolder.oaid = "";
        flagHolder.enabled = false;
    }

    @Override
    public final FlaggedText fetchId(Context context) {
        FlaggedText flaggedText = new FlaggedText();
        try {
            Intent intent = new Intent();
            intent.setAction("com.hihonor.id.HnOaIdService");
            intent.setPackage("com.hihonor.id");
            new PermissionRequest(context, intent, new AdCallbackFactory(this, 21)).request();
            // The holders are read as soon as request returns; if nothing has set them by then,
            // the result carries the initial empty string and false.
            flaggedText.message = idHolder.oaid;
            flaggedText.enabled = flagHolder.enabled;
            return flaggedText;
        } catch (Exception e) {
            e.getMessage();
            return flaggedText;
        }
    }

    /**
     * Returns a fresh callback with code 21, the same code fetchId passes.
     */
    @Override
    public final BinderAdapter createResolver() {
        return new AdCallbackFactory(this, 21);
    }

    @Override
    public final Intent buildIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.hihonor.id.HnOaIdService");
        intent.setPackage("com.hihonor.id");
        return intent;
    }
}
