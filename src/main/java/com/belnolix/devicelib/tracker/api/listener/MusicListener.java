/*
 * Callback for a music play command, passed its int command type.
 */
package com.belnolix.devicelib.tracker.api.listener;

public interface MusicListener {
    void onPlayMusic(int cmdType);
}
