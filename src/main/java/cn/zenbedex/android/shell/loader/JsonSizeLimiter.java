package cn.zenbedex.android.shell.loader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSizeLimiter {
    public static long lastLength = 0L;

    public static String trimJson(JSONObject json, int maxSize) throws JSONException {
        if (json.toString().length() * 4 / 3 < maxSize) {
            return json.toString();
        }

        JSONObject bizData =
                json.getJSONObject(StringDecoder.decode("",
                        "", ""));

        JSONArray apps =
                new JSONArray(bizData.getString(StringDecoder.decode("", "", "")));

        JSONArray newApps = new JSONArray();

        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            app.put(StringDecoder.decode("",
                    "", ""), StringDecoder.decode("", "", ""));
            newApps.put(app);
        }

        bizData.put(StringDecoder.decode("",
                "", ""), newApps);

        json.put(StringDecoder.decode("",
                "", ""), bizData);

        if (json.toString().length() * 4 / 3 > maxSize)
        {
            bizData.put(StringDecoder.decode("",
                    "", ""),
                    StringDecoder.decode("",
                            "", ""));

            bizData.put(StringDecoder.decode("",
                    "", ""),
                    StringDecoder.decode("",
                            "", ""));

            json.put(StringDecoder.decode("",
                    "", ""), bizData);
        }

        return json.toString();
    }
}
