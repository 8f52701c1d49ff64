/*
 * Declares an interface with no methods or constants.
 */
package com.renmera.qrscanner.marker;

public interface Marker2 {
}
