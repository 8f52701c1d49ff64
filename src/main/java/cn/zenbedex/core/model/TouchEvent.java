/*
 * Holds one touch sample (action code, screen-absolute coordinates and a millisecond timestamp)
 * built by TouchListenerWrapper or TouchDispatchTask, and serializes it to a four-key JSON object
 * for the event buffer.
 */
package cn.zenbedex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenbedex.util.StringDecoder;

public class TouchEvent {
    private int action;
    private float rawX;
    private float rawY;
    private long time;

    public TouchEvent(int action, float rawX, float rawY, long time) {
        this.action = action;
        this.rawX = rawX;
        this.rawY = rawY;
        this.time = time;
    }

    public JSONObject toJson() {
        JSONObject jsonMsg = new JSONObject();
        try {
            jsonMsg.put(StringDecoder.decode("dHk="), action);
            jsonMsg.put(StringDecoder.decode("eA=="), rawX);
            jsonMsg.put(StringDecoder.decode("eQ=="), rawY);
            jsonMsg.put(StringDecoder.decode("dA=="), time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonMsg;
    }

    /**
     * Compares position and time only, not the action, so a down and a move at the same point in
     * the same millisecond count as the same; floats are compared exactly, and a null argument
     * throws.
     */
    public boolean isSameAs(TouchEvent event) {
        return rawX == event.rawX && rawY == event.rawY && time == event.time;
    }
}
