/*
 * Request payload with its own user id, not inherited from BaseRequestBean, plus nested data
 * naming a list of keys and a name space.
 */
package com.renmera.exerciseplan.bean;

import java.util.ArrayList;
import java.util.List;

public class ConfigRequestBean {

    private String userId;
    ConfigRequestData requestData;

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ConfigRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(ConfigRequestData requestData) {
        this.requestData = requestData;
    }

    public static class ConfigRequestData {
        private List<String> keys;
        private String nameSpace;


        public List<String> getKeys() {
            // When keys is null, a new empty list is returned on each call and is not stored, so
            // adding to it leaves the bean's keys null; attach a list with setKeys instead.
            return keys== null ? new ArrayList<>() : keys;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

        public String getNameSpace() {
            // Unlike the other getters here, this returns null when the name space is unset.
            return nameSpace;
        }

        public void setNameSpace(String nameSpace) {
            this.nameSpace = nameSpace;
        }


    }
}
