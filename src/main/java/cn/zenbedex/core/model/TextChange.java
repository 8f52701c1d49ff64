/*
 * Holds one recorded text edit as the resulting text length and a millisecond timestamp, and turns
 * both into a two-key JSON object; TextChangeTask builds it and hands it to the event buffer.
 */
package cn.zenbedex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenbedex.util.StringDecoder;

public class TextChange {
    private int length;
    private long time;

    public TextChange(int length, long time) {
        this.length = length;
        this.time = time;
    }

    public JSONObject toJson() {
        JSONObject jsonMsg = new JSONObject();
        try {
            jsonMsg.put(StringDecoder.decode("bA=="), length);
            jsonMsg.put(StringDecoder.decode("dA=="), time);
        } catch (JSONException e) {
            // A failed put is only printed, so the returned object can lack keys.
            e.printStackTrace();
        }
        return jsonMsg;
    }
}
