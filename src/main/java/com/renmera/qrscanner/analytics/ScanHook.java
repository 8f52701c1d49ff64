/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package com.renmera.qrscanner.analytics;

public interface ScanHook {
}
