package com.renmera.privateCoach.blur;

/** Told when BlurBehind starts capturing a screen and when its blurred copy is ready. */
public interface BlurCallback {
    void onBlurPreExecute();

    void onBlurComplete();
}
