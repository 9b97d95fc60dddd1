/*
 * Plain mutable holder for a signed-in account: tokens, profile and contact fields, identifiers
 * and a logged-in flag.
 */
package app.core;

public final class AuthInfo2 {

    public String accessToken;
    public String refreshToken;
    public String userId;
    public String nickname;
    public String avatarUrl;
    public String phone;
    public String email;
    public String scope;
    public String clientId;
    public String sessionId;
    public boolean loggedIn;
}
