package rich;

/**
 * 服务端的 HTTP 应答：状态码与原始应答体。
 */
public class NetResponse {
    public final int statusCode;
    public final byte[] data;

    public NetResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
