/*
 * Has no members besides a private constructor, so it cannot be instantiated elsewhere.
 */
package com.renmera.bsdiff;

public final class BsDiffUtil {
    private BsDiffUtil(){}
}
