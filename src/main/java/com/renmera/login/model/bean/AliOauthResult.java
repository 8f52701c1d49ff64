/*
 * Response model that adds a data payload to CommonResponse. Gson fills the nested AliOauthData
 * from the JSON keys authStr and targetId into its snake_case fields.
 */
package com.renmera.login.model.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

public class AliOauthResult extends CommonResponse {

    AliOauthData data;


    public  AliOauthData getData(){ return data; }

    public void setData(AliOauthData data) {
        this.data = data;
    }


    /**
     * This is a non-static inner class, so each instance belongs to an enclosing AliOauthResult.
     * Its accessors only read and write the fields.
     */
    public class AliOauthData {
        @SerializedName("authStr")
        String auth_str;    // 授权字符串
        @SerializedName("targetId")
        String target_id;

        public String getAuth_str() {
            return auth_str;
        }

        public void setAuth_str(String auth_str) {
            this.auth_str = auth_str;
        }

        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }
    }
}
