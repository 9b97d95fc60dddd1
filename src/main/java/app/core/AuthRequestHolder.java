/*
 * Holds auth parameters together with the request code they belong to, as an AuthRequestBase, in
 * final fields set once by the constructor.
 */
package app.core;

import com.baidu.oauth.sdkbqt.auth.i;

public final class AuthRequestHolder extends AuthRequestBase {
    public final i authParams;
    public final int requestCode;

    public AuthRequestHolder(i authParams, int requestCode) {
        this.requestCode = requestCode;
        this.authParams = authParams;
    }
}
