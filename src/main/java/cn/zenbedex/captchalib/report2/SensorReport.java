/*
 * Collects typed, named, flagged events for one app, device and session and posts them as a single
 * report. Callers build it with create, may set a token, chain addEvent calls, then call submit.
 * submit turns the object into JSON through toString (the token plus the events in the order
 * added) and posts it with the identifying fields to the tertiary endpoint. A volatile submitted
 * flag makes later submit calls return early, and a report whose newest event is type eight with
 * its flag set is not sent.
 */
package cn.zenbedex.captchalib.report2;

import android.util.Base64;

import cn.zenbedex.captchalib.config.ConfigKeys;
import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.network.HttpClient;
import cn.zenbedex.captchalib.signing.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorReport {

    private SensorReport(String appId, String deviceId, String sessionId) {
        this.appId = appId;
        this.deviceId = deviceId;
        this.sessionId = sessionId;
        // Events start empty; submit and toString both cope with that.
        this.events = new Stack();
    }

    public static SensorReport create(String appId, String deviceId, String sessionId) {
        return new SensorReport(appId, deviceId, sessionId);
    }

    private static final String K = "";

    // Decodes a hex string whose bytes are XOR-chained with the previous byte and a seed-derived mask.
    public static String decodeString(String encoded, int seed){
        // Each pair of characters becomes one byte: the first character's index in K is the high
        // nibble and the second's is the low nibble. Any exception is printed and null is
        // returned.
        try {
            byte[] data = new byte[encoded.length()/2];
            char[] chars = encoded.toCharArray();
            for(int index = 0; index < data.length; ++index) {
                data[index] = (byte) ((K.indexOf(chars[index * 2])) << 4 | K.indexOf(chars[index * 2 + 1]));
            }
            // The mask depends only on the seed; for example, seed 105 gives 105 ^ 75 = 34.
            byte mask = (byte) (seed ^ 75);
            data[0] ^= 0x2b;
            byte b1 = data[0];
            for(int i=1;i<data.length;i++){
                byte b2 = data[i];
                data[i] = (byte) (data[i] ^ b1 ^ mask);
                b1 = b2;
            }
            return new String(data,"");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * These are public and not final; of them, only TYPE_EIGHT is read here, to detect a closing
     * event.
     */
    public static int TYPE_ONE = 1,TYPE_TWO = 2,TYPE_THREE = 3,TYPE_FOUR = 4,
            TYPE_FIVE = 5,TYPE_SIX = 6,TYPE_SEVEN = 7,TYPE_EIGHT = 8,TYPE_SUCCESS = 9,TYPE_ELEVEN = 11;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The Boolean is unboxed when passed to create, so a null flag throws NullPointerException.
     * Returns this so calls can be chained.
     */
    public SensorReport addEvent(int type, String name, Boolean flag) {
        events.add(SensorEvent2.create(type, name, flag));
        return this;
    }

    public void submit() {
        if (submitted || this.isLastEventFinal()) {
            return;
        }

        // The flag is set before the request is built, so a repeated call returns early even while
        // this post is in progress.
        submitted = true;

        Logger.log(decodeBase64Xor(""));
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put(decodeBase64Xor(""), appId);
        paramsMap.put(decodeBase64Xor(""), deviceId);
        paramsMap.put(decodeBase64Xor(""), sessionId);
        paramsMap.put(decodeString("",105), decodeString("",13));
        paramsMap.put(decodeBase64Xor(""), ConfigKeys.TEXT_10);
        // This value is the whole JSON body built by toString.
        paramsMap.put(decodeString("",30), this.toString());
        HttpClient.post(EndpointConfig.getTertiaryUrl(), paramsMap, null);
    }

    /**
     * Stack.add appends to the top, so peek sees the most recently added event. An empty list
     * returns false, so an empty report can still be submitted.
     */
    private boolean isLastEventFinal() {
        if (events.isEmpty()) {
            return false;
        }
        SensorEvent2 event2 = (SensorEvent2) events.peek();
        if (event2 != null && event2.type == TYPE_EIGHT && event2.flag == SensorEvent2.FLAG_SET) {
            return true;
        }
        return false;
    }

    private String token;
    private String appId;
    private String deviceId;
    private String sessionId;
    private Stack<SensorEvent2> events;
    private volatile boolean submitted;

    @Override
    public String toString() {
        JSONObject result = new JSONObject();
        JSONArray eventArray = new JSONArray();
        try {
            result.put(decodeBase64Xor(""), token);

            if (!events.isEmpty()) {
                // A Stack iterates from bottom to top, so events appear in the order they were
                // added.
                for (SensorEvent2 event2 : events) {
                    // The event's JSON text is parsed back into an object so that it nests as an
                    // object, not as a quoted string.
                    JSONObject event2Obj = new JSONObject(event2.toString());
                    eventArray.put(event2Obj);
                }
                // The events key is written only when there is at least one event.
                result.put(decodeString("",12), eventArray);
            }
        } catch (JSONException e) {
            // On a JSONException, whatever was already put is still returned.
            e.printStackTrace();
        }
        return result.toString();
    }

    // Decodes Base64 data and XORs it with a repeating key.
    public static String decodeBase64Xor(String str) {
        try {
            // Each decoded byte is XORed with the key byte at index i modulo the key length. Any
            // failure returns null without logging.
            byte[] buffer = Base64.decode(str, Base64.DEFAULT);
            byte[] bytes = buffer;
            byte[] keyBytes = "".getBytes();
            int bLeng = bytes.length, kLeng = keyBytes.length;
            for (int i = 0; i < bLeng; i++) {
                bytes[i] = (byte) ((int) bytes[i] ^ (int) keyBytes[i % kLeng]);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    private static class SensorEvent2 {
        static int FLAG_SET = 1;
        int type;
        long timestamp;
        int flag;
        String name;

        private SensorEvent2(int type, String name, boolean flag) {
            this.type = type;
            this.name = name;
            // The flag is stored as 1 or 0 so it can be compared with FLAG_SET and written as a
            // number.
            this.flag = flag ? 1 : 0;
            // The timestamp is the creation time in milliseconds, not the time of submission.
            this.timestamp = System.currentTimeMillis();
        }

        static SensorEvent2 create(int type, String name, boolean flag) {
            return new SensorEvent2(type, name, flag);
        }

        @Override
        public String toString() {
            JSONObject event = new JSONObject();
            try {
                event.put(decodeString("",71), type);
                event.put(decodeString("",17), flag);
                event.put(decodeString("",108), name);
                event.put(decodeString("",57), timestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return event.toString();
        }
    }
}
