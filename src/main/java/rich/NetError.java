package rich;

/**
 * 网络请求失败：有应答（非 2xx）时 response 不为空；连不上服务端时为空。
 */
public class NetError extends Exception {
    public final NetResponse response;

    public NetError(NetResponse response) {
        super("HTTP " + response.statusCode);
        this.response = response;
    }

    public NetError(Throwable cause) {
        super(cause);
        this.response = null;
    }
}
