/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit;

/** The older IMKit's context: there once RongIM is initialised; it knows the token last connected with. */
public class RongContext {

    private static final RongContext INSTANCE = new RongContext();

    private RongContext() {
    }

    public static RongContext getInstance() {
        return RongIM.sContext == null ? null : INSTANCE;
    }

    public String getToken() {
        return RongIM.sToken;
    }
}
