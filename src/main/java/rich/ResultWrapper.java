package rich;

/**
 * 网络请求结果回调：成功时带解析后的应答（JSON 请求为 JSONObject），失败时带 NetError。
 */
public class ResultWrapper {
    public interface SuccessCallback2 {
        void onSuccess(Object response);
    }

    public interface FailureCallback {
        void onFailure(NetError error);
    }
}
