package rich;

/**
 * 请求的超时与重试设置：每次尝试的超时（毫秒）、超时或连接失败后的重试次数、每次重试超时的放大倍数。
 */
public class RetrySettings {
    public int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public RetrySettings(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
