/*
 * Collects string key/value pairs and turns them into a JSON object string.
 */
package com.lanvivia.renmera_bridge.params;

import java.util.HashMap;

import org.json.JSONObject;

public class BridgeParams {
    public static class ParamsBuilder {
        private HashMap<String, String> paramsMap = new HashMap<>();

        public ParamsBuilder(){

        }

        public ParamsBuilder addParams(String key,String value){
            // A repeated key overwrites its earlier value, so the last addParams for that key
            // wins.
            paramsMap.put(key, value);
            return this;
        }

        public String build(){
            JSONObject jsonObject = new JSONObject(paramsMap);
            return jsonObject.toString();
        }
    }
}
