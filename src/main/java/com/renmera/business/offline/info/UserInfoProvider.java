/*
 * Converts the current user's info bean into a JSONObject by serializing it to JSON text and
 * parsing that text again, returning null if any step throws.
 */
package com.renmera.business.offline.info;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.sdk.common.core.json.JsonUtils;

import org.json.JSONObject;

public class UserInfoProvider {
    public JSONObject getUserInfo() {
        try {
            UserInfoBean bean = UserInfoManager.getInstance().getUserInfo();
            JSONObject jsonObject = new JSONObject(JsonUtils.beanToJson(bean));
            return jsonObject;
        } catch (Exception e) {

        }
        return null;
    }

}
