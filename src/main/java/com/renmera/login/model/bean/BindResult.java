/*
 * Response model extending CommonResponse whose data payload carries a phone string, two boolean
 * binding flags and an int password flag. Gson maps the JSON keys bundWx and bundAli onto the
 * snake_case booleans.
 */
package com.renmera.login.model.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

public class BindResult extends CommonResponse {

    BindData data;


    public BindData getData(){ return data; }

    public void setData(BindData data) {
        this.data = data;
    }


    public class BindData {
        String phone;
        @SerializedName("bundWx")
        boolean bund_wx;
        @SerializedName("bundAli")
        boolean bund_ali;
        int isSetPassword;


        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }


        public boolean isBund_wx() {
            return bund_wx;
        }

        public void setBund_wx(boolean bund_wx) {
            this.bund_wx = bund_wx;
        }


        public boolean isBund_ali() {
            return bund_ali;
        }

        public void setBund_ali(boolean bund_ali) {
            this.bund_ali = bund_ali;
        }


        public int getIsSetPassword() {
            return isSetPassword;
        }

        public void setIsSetPassword(int isSetPassword) {
            this.isSetPassword = isSetPassword;
        }
    }
}
