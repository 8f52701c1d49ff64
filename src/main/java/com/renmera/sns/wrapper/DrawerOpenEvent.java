/*
 * Marker class with no fields; only its type carries meaning.
 */
package com.renmera.sns.wrapper;

public class DrawerOpenEvent {
    public DrawerOpenEvent() {
    }
}
