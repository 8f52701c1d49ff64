/*
 * A response model that extends CommonResponse with a data payload holding a store id and a serial
 * code, both as strings, read and written through plain getters and setters.
 */
package com.renmera.ble.view.response;

import com.renmera.net.model.CommonResponse;

public class BleOpenDoorInfo extends CommonResponse{

    /**
     * Stays null unless setData is called or a deserializer fills it, and getData returns it
     * unchecked.
     */
    private OpenDoorData data;

    public OpenDoorData getData() {
        return data;
    }

    public void setData(OpenDoorData data) {
        this.data = data;
    }

    public static class OpenDoorData {
        private String storeId;
        private String serialCode;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getSerialCode() {
            return serialCode;
        }

        public void setSerialCode(String serialCode) {
            this.serialCode = serialCode;
        }
    }
}
