/*
 * Keeps one process-wide session in a static field; setCurrent(null) clears it, as
 * Account.relogin(true) does.
 */
package com.bbg.base.server;

public class LoginSession {

    private static LoginSession current;

    public static LoginSession current() {
        return current;
    }

    public static void setCurrent(LoginSession session) {
        current = session;
    }
}
