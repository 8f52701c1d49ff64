package com.renmera.net;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A kind of request tag that changes how a request is made: it marks a request (instrument) and gives the call
 * factory that requests so marked go through (see NetClient).
 */
public interface NetTagSource {

    /** The tag's key: a request carries this source under it. */
    Class<?> getType();

    NetTagSource getInstance();

    /** The call factory for marked requests, on top of the app's client. */
    Call.Factory getFactory(OkHttpClient client);

    /** The request marked with this tag. */
    Request instrument(Request request);
}
