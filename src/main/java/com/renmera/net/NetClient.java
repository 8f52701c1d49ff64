package com.renmera.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes the app's calls: a request that carries the tag of a registered NetTagSource goes through that source's
 * call factory, any other straight through the client.
 */
public final class NetClient {

    private static final Map<Class<?>, NetTagSource> SOURCES = new ConcurrentHashMap<>();

    private NetClient() {
    }

    /** Registers source, so requests tagged with its type get its call factory; one source a type, the last wins. */
    public static void newCallFactory(NetTagSource source) {
        SOURCES.put(source.getType(), source.getInstance());
    }

    public static Call newCall(OkHttpClient client, Request request) {
        for (NetTagSource source : SOURCES.values()) {
            if (request.tag(source.getType()) != null) {
                return source.getFactory(client).newCall(request);
            }
        }
        return client.newCall(request);
    }
}
