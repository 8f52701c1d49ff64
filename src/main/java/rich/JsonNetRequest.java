package rich;

import org.json.JSONObject;

/**
 * The JSON request under the name the token exchange uses.
 */
public class JsonNetRequest extends JsonRequest {
    public JsonNetRequest(String url, JSONObject json, ResultWrapper.SuccessCallback2 successCallback, ResultWrapper.FailureCallback failureCallback) {
        super(url, json, successCallback, failureCallback);
    }
}
