// Stand-in for ByteDance AppLog's UriConfig (the SDK is not served): the domain the A/B service is reached at.
package com.bytedance.applog;

public class UriConfig {

    private final String domain;

    private UriConfig(String domain) {
        this.domain = domain;
    }

    /** The second argument (the vendor's extra hosts) is not used by this stand-in. */
    public static UriConfig createByDomain(String domain, String[] sendUrls) {
        return new UriConfig(domain);
    }

    public String getDomain() {
        return domain;
    }
}
