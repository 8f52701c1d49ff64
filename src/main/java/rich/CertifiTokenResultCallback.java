package rich;

import com.rich.oauth.callback.CertifiTokenCallback;
import com.rich.oauth.callback.GetTokenCallback;
import com.rich.oauth.impl.RichAuthManager;

/**
 * Hands the token exchanged for number verification on, with the carrier's name.
 */
public class CertifiTokenResultCallback implements GetTokenCallback {
    private final RichAuthManager manager;
    private final CertifiTokenCallback callback;
    private final int serviceType;

    public CertifiTokenResultCallback(RichAuthManager manager, CertifiTokenCallback callback, int serviceType) {
        this.manager = manager;
        this.callback = callback;
        this.serviceType = serviceType;
    }

    @Override
    public void getTokenSuccess(String result) {
        callback.onGetCertifiTokenSuccessResult(result, manager.getOperatorName(serviceType));
    }

    @Override
    public void getTokenFailure(String result) {
        callback.onGetCertifiTokenFailureResult(result);
    }
}
