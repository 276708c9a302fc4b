/*
 * Holds the signed-in user's login response in one static field that getUser and getSchool read,
 * so loginData must be set before either is called; relogin clears it and, when asked, the current
 * session too.
 */
package com.bbg.base.server;

import com.bbg.base.server.bean.user.RspLogin;

public class Account {

    public static RspLogin loginData;

    public static RspLogin.Member getUser() {
        return loginData.member;
    }

    public static RspLogin.SchoolData getSchool() {
        // Returns the first school only; any later entries in schooldata are never read here.
        return loginData.schooldata[0];
    }

    public static void relogin(boolean clearSession) {
        loginData = null;
        if (clearSession) {
            LoginSession.setCurrent(null);
        }
    }
}
