package com.belnolix.devicelib.tracker.protocol.legacy;

/**
 * Commands of the legacy tracker protocol written on FD18. Like the replies built in
 * TrackerDataHandler, a frame is a 0xE_ head, its values and the low byte of the sum of them.
 */
public class LegacyCommandBuilder {

    private static final byte CALL_HEAD = (byte) 0xE3;

    /** Starts the incoming call alert. */
    public static byte[] sendCommingCall() {
        return frame(CALL_HEAD, (byte) 0x01);
    }

    /** Stops the incoming call alert. */
    public static byte[] sendCommingCallReject() {
        return frame(CALL_HEAD, (byte) 0x00);
    }

    private static byte[] frame(byte... values) {
        byte[] out = new byte[values.length + 1];
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            out[i] = values[i];
            sum += values[i] & 0xFF;
        }
        out[values.length] = (byte) sum;
        return out;
    }
}
