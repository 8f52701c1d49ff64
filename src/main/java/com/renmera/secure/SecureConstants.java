/*
 * Has no members, and the private constructor prevents any instance from being created.
 */
package com.renmera.secure;

public final class SecureConstants {

    private SecureConstants() {

    }
}
