package com.melsavia.blemidautumn.bluetooth.model;

/**
 * The 16 profile bytes of a ZG band (reply 0x89 0x81, length 16).
 */
public class ProfileData {
    private int[] profile;

    public static ProfileData GetInstanceFromBytes(byte[] bytes) {
        ProfileData data = new ProfileData();
        data.profile = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data.profile[i] = bytes[i] & 0xFF;
        }
        return data;
    }

    public int[] getProfile() {
        return profile;
    }
}
