/*
 * Stand-in for the account SDK's user bean. A guest has no linked account, open type or name.
 */
package com.quickgame.android.sdk.bean;

public class QGUserData {
    private final String uid;
    private final String token;
    private final boolean guest;
    private final boolean newUser;

    public QGUserData(String uid, String token, boolean guest, boolean newUser) {
        this.uid = uid;
        this.token = token;
        this.guest = guest;
        this.newUser = newUser;
    }

    public String getUid() { return uid; }
    public String getdisplayUid() { return uid; }
    public String getFBUid() { return ""; }
    public String getGoogleUid() { return ""; }
    public String getToken() { return token; }
    public String getOpenType() { return ""; }
    public String getUserName() { return ""; }
    public boolean isGuest() { return guest; }
    public boolean isNewUser() { return newUser; }
}
