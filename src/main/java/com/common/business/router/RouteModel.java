package com.common.business.router;

/**
 * One url being routed: the url (possibly rewritten), its scheme (protocol), the url as it came in
 * (originInfo) and a parameter an action takes from it (parma, e.g. a mini program's user name).
 */
public class RouteModel {
    private String url;
    private String protocol;
    private String originInfo;
    private String parma;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getOriginInfo() {
        return originInfo;
    }

    public void setOriginInfo(String originInfo) {
        this.originInfo = originInfo;
    }

    public String getParma() {
        return parma;
    }

    public void setParma(String parma) {
        this.parma = parma;
    }
}
