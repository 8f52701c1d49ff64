package rich;

import com.rich.oauth.callback.PhoneCertificationListener;
import com.rich.oauth.impl.RichAuthManager;

/**
 * Hands the number verification's answer to the listener of the manager's latest
 * certificationNumber call.
 */
public class PhoneNumberCallback implements PhoneCertificationListener {
    private final RichAuthManager manager;

    public PhoneNumberCallback(RichAuthManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPhoneNumberCertificationFailure(String result) {
        manager.phoneCertificationListener.onPhoneNumberCertificationFailure(result);
    }

    @Override
    public void onPhoneNumberCertificationSuccess(String number) {
        manager.phoneCertificationListener.onPhoneNumberCertificationSuccess(number);
    }
}
