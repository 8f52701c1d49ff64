/*
 * Owns the process-wide OkHttpClient, built lazily on the first request with fixed timeouts,
 * connection retry, a logging interceptor and any custom interceptors registered beforehand.
 * Custom interceptors are copied only at build time, so addCustomInterceptor must be called before
 * the first getOkHttpClientInstance to have any effect. resetNetConfig later uses reflection to
 * replace the built client's hostname verifier and socket factory with versions that defer to the
 * platform's default checks.
 */
package com.renmera.net;

import com.renmera.sdk.common.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetConfig {

    /**
     * 保存自定义的拦截器
     */
    private static List<Interceptor> customInterceptorList;

    /**
     * 获取OkHttpClient实例
     */
    public static OkHttpClient getOkHttpClientInstance() {
        // Every call returns the same client once it is built, despite the holder method's name.
        return OkHttpClientHolder.newInstance();
    }

    /**
     * OkHttpClient 单例 包含日志拦截器和自定义拦截器
     */
    private static class OkHttpClientHolder {

        private static OkHttpClient instance;

        private static OkHttpClient newInstance() {
            // Double-checked locking on NetConfig.class: the outer check avoids locking after the
            // first build, and the inner one stops two threads that both saw null from building
            // twice.
            if (instance == null) {
                synchronized (NetConfig.class) {
                    if (instance == null) {
                        // Timeouts are 30 s to connect and 40 s each for reads and writes. The
                        // logging interceptor is added first, so it runs before the custom
                        // interceptors.
                        OkHttpClient.Builder builder = new OkHttpClient
                                .Builder()
                                .connectTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(40, TimeUnit.SECONDS)
                                .writeTimeout(40, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .addInterceptor(new LoggingInterceptor());
                        if (customInterceptorList != null) {
                            for (Interceptor interceptor : customInterceptorList) {
                                builder.addInterceptor(interceptor);
                            }
                        }
                        instance = builder.build();
                    }
                }
            }
            return instance;
        }

        private static class LoggingInterceptor implements Interceptor {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // Elapsed time uses nanoTime divided by 1e6 to get milliseconds, so 2,500,000 ns
                // prints 2.5ms. Both log lines appear only when LogUtils.DEBUG is set.
                long t1 = System.nanoTime();
                if (LogUtils.DEBUG) {
                    LogUtils.i("okhttp", String.format("Sending request %s on %s%n%s", request.url(), chain.connection(), request.headers()));
                }
                Response response = chain.proceed(request);

                long t2 = System.nanoTime();
                if (LogUtils.DEBUG) {
                    LogUtils.i("okhttp", String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));
                }

                return response;
            }
        }
    }

    /**
     * 添加自定义拦截器,同一类型的拦截器只能添加一个
     */
    public static void addCustomInterceptor(Interceptor interceptor) {
        // The list is created on first use and stays null until then.
        if (null == customInterceptorList) {
            customInterceptorList = new ArrayList<>();
        }

        //去除重复的拦截器
        for (Interceptor customInterceptor : customInterceptorList) {
            // Duplicates are judged by exact runtime class, not by equality; the first interceptor
            // of a class is kept and later ones are ignored without notice.
            if (customInterceptor.getClass() == interceptor.getClass()) return;
        }

        customInterceptorList.add(interceptor);
    }

    /**
     * 生成SSLSocketFactory
     */
    private static SSLSocketFactory createSSLSocketFactory() {

        // Returns null if any step throws, because the exception is swallowed.
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // The trust manager wraps the platform one, so server certificates are validated as
            // they are by default.
            sc.init(null, new TrustManager[]{new TrustAllCertificates(platformTrustManager())}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception ignored) {

        }

        return ssfFactory;
    }

    private static X509TrustManager platformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trust anchors; the first
        // X509TrustManager found is used, and a KeyStoreException is thrown if there is none.
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Wrapper whose every method forwards to the wrapped platform manager, so it accepts and
     * rejects exactly what that manager does.
     */
    private static class TrustAllCertificates implements X509TrustManager {

        private final X509TrustManager delegate;

        TrustAllCertificates(X509TrustManager delegate) {
            this.delegate = delegate;
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkClientTrusted(x509Certificates, s);
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] x509Certificates, String s) throws CertificateException {
            delegate.checkServerTrusted(x509Certificates, s);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }

    private static class AcceptAllHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Defers to the default hostname verifier of HttpsURLConnection and returns its
            // result.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    }

    public static void resetNetConfig() {
        try {
            // Writes private fields of the already-built client by their OkHttp field names. If a
            // field is missing, NoSuchFieldException is printed and any later field is not set.
            Field hostnameVerifierField = OkHttpClient.class.getDeclaredField("hostnameVerifier");
            hostnameVerifierField.setAccessible(true);
            hostnameVerifierField.set(NetConfig.getOkHttpClientInstance(), new AcceptAllHostnameVerifier());

            Field sslSocketFactoryField = OkHttpClient.class.getDeclaredField("sslSocketFactory");
            sslSocketFactoryField.setAccessible(true);
            // Both getOkHttpClientInstance calls return the same singleton, so the two changes
            // land on one client.
            sslSocketFactoryField.set(NetConfig.getOkHttpClientInstance(), createSSLSocketFactory());

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
