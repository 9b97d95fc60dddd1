package app.core;

import com.prilarix.sdk.StringFog;

public final class ResultFactory2 {

    public static StatusResult empty() {
        return new StatusResult(0, "", false);
    }

    public static StatusResult error() {
        return new StatusResult(-1,
                StringFog.decrypt(new byte[]{}, new byte[]{}), false);
    }
}
