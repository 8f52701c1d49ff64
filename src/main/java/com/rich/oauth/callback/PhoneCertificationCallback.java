/*
 * Receives a phone number certification outcome: the number on success, a result string on
 * failure.
 */
package com.rich.oauth.callback;

public interface PhoneCertificationCallback {
    void onPhoneNumberCertificationSuccess(String number);
    void onPhoneNumberCertificationFailure(String result);
}
