/*
 * Declares the same two certification outcome methods as PhoneCertificationCallback, in reverse
 * order.
 */
package com.rich.oauth.callback;

public interface PhoneCertificationListener {
    void onPhoneNumberCertificationFailure(String result);

    void onPhoneNumberCertificationSuccess(String number);
}
