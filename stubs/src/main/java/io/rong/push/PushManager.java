/*
 * Stand-in for Rong Cloud push (io.rong.push, not served by any registry here): the IM server that
 * the tokens go to is not rebuilt. It keeps each vendor channel's latest token and raw message in
 * memory.
 */
package io.rong.push;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final Map<PushType, String> tokens = new EnumMap<>(PushType.class);
    private final Map<PushType, String> lastRawData = new EnumMap<>(PushType.class);

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onReceiveToken(Context context, PushType type, String token) {
        tokens.put(type, token);
    }

    public synchronized void onPushRawData(Context context, PushType type, String data) {
        lastRawData.put(type, data);
    }
}
