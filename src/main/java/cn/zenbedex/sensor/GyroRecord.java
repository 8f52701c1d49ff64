package cn.zenbedex.sensor;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenbedex.util.StringDecoder;
import cn.zenbedex.util.TextFormatter;

public class GyroRecord {
    private float x;
    private float y;
    private float z;
    private long timestamp;

    public GyroRecord(String timeStr, String xStr, String yStr, String zStr) {
        x = Float.parseFloat(xStr);
        y = Float.parseFloat(yStr);
        z = Float.parseFloat(zStr);
        timestamp = Long.parseLong(timeStr);
    }

    public GyroRecord(String[] fields) {
        this(fields[0], fields[1], fields[2], fields[3]);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode("eA=="), TextFormatter.formatFloat(x));
            json.put(StringDecoder.decode("eQ=="), TextFormatter.formatFloat(y));
            json.put(StringDecoder.decode("eg=="), TextFormatter.formatFloat(z));
            json.put(StringDecoder.decode("dA=="), timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
