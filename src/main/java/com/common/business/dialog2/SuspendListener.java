/*
 * Callback pair for showing and for dismissing a suspend state.
 */
package com.common.business.dialog2;

public interface SuspendListener {
    void showSuspend();
    void dismissSuspend();
}
