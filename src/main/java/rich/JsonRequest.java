package rich;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * POSTs a JSON object and hands the answer to the success callback as a JSONObject.
 */
public class JsonRequest extends NetRequest {
    public final JSONObject json;

    public JsonRequest(String url, JSONObject json, ResultWrapper.SuccessCallback2 successCallback, ResultWrapper.FailureCallback failureCallback) {
        super(url, successCallback, failureCallback);
        this.json = json;
    }

    @Override
    public String contentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] body() {
        return json == null ? new byte[0] : json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Object parse(byte[] data) throws Exception {
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }
}
