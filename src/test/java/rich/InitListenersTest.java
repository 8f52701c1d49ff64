package rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PhoneCertificationListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The one-click login SDK's handling of its init and number-certification answers. */
@RunWith(RobolectricTestRunner.class)
public class InitListenersTest {
    private InitResult success;
    private String failure;

    private final InitCallback callback = new InitCallback() {
        @Override
        public void initResultSuccess(InitResult info) {
            success = info;
        }

        @Override
        public void initFailure(String result) {
            failure = result;
        }
    };

    private final SdkContext sdkContext = new SdkContext(RuntimeEnvironment.getApplication());

    @Test
    public void initAnswerGivesTheCarriersAppConfigs() throws Exception {
        new InitResponseListener(sdkContext, callback).onSuccess(new JSONObject(
                "{\"status\":\"0\",\"msg\":\"ok\",\"info\":["
                        + "{\"appId\":\"a1\",\"appSecret\":\"s1\",\"serviceType\":2,\"rsaKey\":\"k\"},"
                        + "{\"appId\":\"a3\",\"serviceType\":3}]}"));
        assertNull(failure);
        assertEquals(2, success.info.size());
        assertEquals("a1", success.info.get(0).appId);
        assertEquals(2, success.info.get(0).serviceType);
        assertEquals(3, success.info.get(1).serviceType);
    }

    @Test
    public void refusedOrEmptyInitAnswersFailWithTheirCodes() throws Exception {
        InitResponseListener listener = new InitResponseListener(sdkContext, callback);
        listener.onSuccess(new JSONObject("{\"status\":\"1001\",\"msg\":\"bad app\"}"));
        assertEquals(1001, new JSONObject(failure).getInt("status"));
        assertEquals("bad app", new JSONObject(failure).getString("msg"));

        listener.onSuccess(null);
        assertEquals(55557, new JSONObject(failure).getInt("status"));
        assertNull(success);
    }

    @Test
    public void initErrorsTellNoNetworkFromAServerError() throws Exception {
        InitErrorListener listener = new InitErrorListener(sdkContext, callback);
        listener.onFailure(new NetError(new IOException("unreachable")));
        assertEquals(81010, new JSONObject(failure).getInt("status"));

        listener.onFailure(new NetError(new NetResponse(500, new byte[0])));
        assertEquals(50004, new JSONObject(failure).getInt("status"));
    }

    @Test
    public void certificationFailureHandsOnTheServersBody() {
        final String[] result = new String[1];
        PhoneCertificationListener certification = new PhoneCertificationListener() {
            @Override
            public void onPhoneNumberCertificationSuccess(String json) {
                result[0] = "ok:" + json;
            }

            @Override
            public void onPhoneNumberCertificationFailure(String json) {
                result[0] = "fail:" + json;
            }
        };
        byte[] body = "{\"status\":40001}".getBytes(StandardCharsets.UTF_8);
        new PhoneCertFailureListener(new ClientConfig(RuntimeEnvironment.getApplication()), certification)
                .onFailure(new NetError(new NetResponse(400, body)));
        assertEquals("fail:{\"status\":40001}", result[0]);
    }
}
