/*
 * Declares an empty class whose only member is a public no-argument constructor.
 */
package com.renmera.privateCoach.misc;

public class EmptyPlaceholder {

    public EmptyPlaceholder() {
    }
}
