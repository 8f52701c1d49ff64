/*
 * Holds the contact geometry of a touch-down (minor and major axis, size, pressure) with its
 * millisecond timestamp, built by TouchListenerWrapper on ACTION_DOWN and stored by
 * TouchRecordTask. toJson writes all five values under separate keys.
 */
package cn.zenbedex.core.model;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenbedex.util.StringDecoder;

public class TouchPressure {

    private float minor;
    private float major;
    private float size;
    private float pressure;
    private long time;

    public TouchPressure(float minor, float major, float size, float pressure, long time) {
        this.minor = minor;
        this.major = major;
        this.size = size;
        this.pressure = pressure;
        this.time = time;
    }

    public JSONObject toJson() {
        JSONObject jsonMsg = new JSONObject();
        try {
            jsonMsg.put(StringDecoder.decode("bWk="), minor);
            jsonMsg.put(StringDecoder.decode("bWE="), major);
            jsonMsg.put(StringDecoder.decode("c2k="), size);
            jsonMsg.put(StringDecoder.decode("cw=="), pressure);
            jsonMsg.put(StringDecoder.decode("dA=="), time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonMsg;
    }

    /**
     * Here pressure is the other sample, not the field; the check covers size, both axes and time
     * but leaves the pressure value out, so two samples differing only in pressure still match.
     */
    public boolean isSameAs(TouchPressure pressure) {
        return size == pressure.size && minor == pressure.minor
                && major == pressure.major && time == pressure.time;
    }
}
