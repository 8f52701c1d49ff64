/*
 * Response holding data with a list of QR code serial strings for a store.
 */
package com.renmera.fitness.main.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 门店对应的二维码串集合绑定接口
 */
public class OpenCodeStoreQrcodeBean extends CommonResponse {

    private StoreQrcodeData data;

    public StoreQrcodeData getData() {
        return data;
    }

    public void setData(StoreQrcodeData data) {
        this.data = data;
    }

    public static class StoreQrcodeData {
        private List<String> qrCodeSerialList;

        /**
         * The accessor name differs from the field name qrCodeSerialList; both reach the same
         * list, returned by reference and null if never set.
         */
        public List<String> getQrcode_serial_list() {
            return qrCodeSerialList;
        }

        public void setQrcode_serial_list(List<String> qrCodeSerialList) {
            this.qrCodeSerialList = qrCodeSerialList;
        }
    }

}
