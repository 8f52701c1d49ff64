package com.renmera.log;

import java.io.Serializable;

/**
 * One tracking event as it is stored and uploaded: the event (id, name, type), where it happened
 * (page, refer, element, the previous element) with its arguments and duration, and the base fields
 * RecordFactory fills (ids, session, time, app, device and network).
 */
public class Record implements Serializable {
    private static final long serialVersionUID = 1L;

    // filled by RecordFactory
    private String log_id;
    private String session_id;
    private String time;
    private String app_key;
    private String app_version;
    private String channel;
    private String tenant_id;
    private String user_id;
    private String device_id;
    private String brand;
    private String os_version;
    private String network;
    private String client_ip;
    private String sdk_version;

    // the event
    private String event_id;
    private String event_name;
    private String log_type = "0";
    private String page;
    private String refer;
    private String element;
    private String element_pre;
    private String elementscm_pre;
    private String element_args;
    private String arg;
    private String args;
    private String duration;
    private String pack_info;

    public String getLog_id() { return log_id; }
    public void setLog_id(String log_id) { this.log_id = log_id; }
    public String getSession_id() { return session_id; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getApp_key() { return app_key; }
    public void setApp_key(String app_key) { this.app_key = app_key; }
    public String getApp_version() { return app_version; }
    public void setApp_version(String app_version) { this.app_version = app_version; }
    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel; }
    public String getTenant_id() { return tenant_id; }
    public void setTenant_id(String tenant_id) { this.tenant_id = tenant_id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getDevice_id() { return device_id; }
    public void setDevice_id(String device_id) { this.device_id = device_id; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public String getOs_version() { return os_version; }
    public void setOs_version(String os_version) { this.os_version = os_version; }
    public String getNetwork() { return network; }
    public void setNetwork(String network) { this.network = network; }
    public String getClient_ip() { return client_ip; }
    public void setClient_ip(String client_ip) { this.client_ip = client_ip; }
    public String getSdk_version() { return sdk_version; }
    public void setSdk_version(String sdk_version) { this.sdk_version = sdk_version; }
    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public String getEvent_name() { return event_name; }
    public void setEvent_name(String event_name) { this.event_name = event_name; }
    public String getLog_type() { return log_type; }
    public void setLog_type(String log_type) { this.log_type = log_type; }
    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getRefer() { return refer; }
    public void setRefer(String refer) { this.refer = refer; }
    public String getElement() { return element; }
    public void setElement(String element) { this.element = element; }
    public String getElement_pre() { return element_pre; }
    public void setElement_pre(String element_pre) { this.element_pre = element_pre; }
    public String getElementscm_pre() { return elementscm_pre; }
    public void setElementscm_pre(String elementscm_pre) { this.elementscm_pre = elementscm_pre; }
    public String getElement_args() { return element_args; }
    public void setElement_args(String element_args) { this.element_args = element_args; }
    public String getArg() { return arg; }
    public void setArg(String arg) { this.arg = arg; }
    public String getArgs() { return args; }
    public void setArgs(String args) { this.args = args; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getPack_info() { return pack_info; }
    public void setPack_info(String pack_info) { this.pack_info = pack_info; }
}
