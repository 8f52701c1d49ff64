/*
 * Callback asking the app to ring the phone, passed an int state.
 */
package com.belnolix.devicelib.tracker.api.listener;

public interface RingPhoneListener {
    void onNeedRingPhone(int cmdState);
}
