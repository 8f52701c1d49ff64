package rich;

/**
 * The same retry settings under the name the init and verify requests use.
 */
public class RetryPolicy extends RetrySettings {
    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
