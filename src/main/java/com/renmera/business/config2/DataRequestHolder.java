/*
 * Holds one request payload made of a namespace name and a list of key strings, exposed through
 * plain getters and setters.
 */
package com.renmera.business.config2;

import java.util.ArrayList;
import java.util.List;

public class DataRequestHolder {

    KeyNamespace requestData;


    public KeyNamespace getRequestData() {
        return requestData;
    }

    public void setRequestData(KeyNamespace requestData) {
        this.requestData = requestData;
    }

    public static class KeyNamespace {
        private List<String> keys;
        private String nameSpace;

        public List<String> getKeys() {
            // Returns a fresh empty list when no keys were set, so callers can iterate without a
            // null check; anything added to that empty list is not kept.
            return keys == null ? new ArrayList<>() : keys;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

        public String getNameSpace() {
            return nameSpace;
        }

        public void setNameSpace(String nameSpace) {
            this.nameSpace = nameSpace;
        }
    }
}
