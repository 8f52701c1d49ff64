package rich;

import com.rich.oauth.callback.GetTokenCallback;
import com.rich.oauth.impl.RichAuthManager;

/**
 * Hands the exchanged login token to the manager's token listener, with the carrier's name.
 * A failed exchange is reported and the authorization page closed, as a failed login is.
 */
public class TokenResultCallback implements GetTokenCallback {
    private final RichAuthManager manager;
    private final int serviceType;

    public TokenResultCallback(RichAuthManager manager, int serviceType) {
        this.manager = manager;
        this.serviceType = serviceType;
    }

    @Override
    public void getTokenSuccess(String result) {
        if (manager.tokenListener != null) {
            manager.tokenListener.onTokenSuccessResult(result, manager.getOperatorName(serviceType));
        }
    }

    @Override
    public void getTokenFailure(String result) {
        manager.onLoginFailureListener(result, serviceType);
    }
}
