package com.melsavia.blemidautumn.bluetooth.model;

import com.melsavia.blemidautumn.utils.JsonUtil;

/**
 * A record the band sent, as it reaches the app: which SDK's frame it came in, its data type and
 * its values (unsigned). The SDK 1 and 2 frames are '!', 0xFF, the type, the length and the
 * values; the ZG frames (SDK 3) are the type, the group, the sub command, the length and the
 * values. The byte layout of each record's values is the band's and is passed on as it is.
 */
abstract class RawRecord {
    protected int sdkType;
    protected int dataType;
    protected int group;
    protected int[] values = new int[0];

    public void parseData(int sdkType, byte[] data) {
        initDataInfo(sdkType, data);
    }

    public void initDataInfo(int sdkType, byte[] data) {
        this.sdkType = sdkType;
        if (data == null || data.length < 4) {
            return;
        }
        dataType = sdkType == 3 ? data[0] & 0xFF : data[2] & 0xFF;
        group = sdkType == 3 ? data[1] & 0xFF : 0;
        int len = Math.min(data[3] & 0xFF, data.length - 4);
        values = new int[len];
        for (int i = 0; i < len; i++) {
            values[i] = data[4 + i] & 0xFF;
        }
    }

    /** A reply of one value is a status: 0 is success. Longer replies carry data (0). */
    public int getResult_code() {
        return values.length == 1 ? values[0] : 0;
    }

    public int[] getValues() {
        return values;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this);
    }
}
