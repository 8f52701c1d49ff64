/*
 * Wraps a request payload whose inner data carries a list of string keys.
 */
package com.renmera.personal.feature.self.bean;

import java.util.ArrayList;
import java.util.List;

public class RequestWrapperBean {
    RequestDataBean requestData;

    public RequestDataBean getRequestData() {
        return requestData;
    }

    public void setRequestData(RequestDataBean requestData) {
        this.requestData = requestData;
    }

    public static class RequestDataBean {
        private List<String> keys;

        public List<String> getKeys() {
            // When no list is set, this returns a new empty list on each call, so adding to it
            // stores nothing; call setKeys to keep entries.
            return keys ==null?new ArrayList<String>():keys;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

    }

}
