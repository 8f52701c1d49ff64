/*
 * Serializable holder of eight string fields describing one logged event, read and written only
 * through plain getters and setters with no validation or defaults, so every field starts null.
 */
package com.renmera.log.bean;

import java.io.Serializable;

public class ProxyLogData implements Serializable {
    /**
     * Fixed so Java serialization does not derive one from the class shape; changing it makes
     * instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String event_id;
    private String page;
    private String refer;
    private String element;
    private String duration;
    private String arg;
    private String args;
    private String event_name;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }


    @Override
    public String toString() {
        // Builds a debug string under the label H5LogData covering each field except event_name;
        // null fields print as the text null.
        return "H5LogData{" +
                "event_id='" + event_id + '\'' +
                ", page='" + page + '\'' +
                ", refer='" + refer + '\'' +
                ", element='" + element + '\'' +
                ", duration='" + duration + '\'' +
                ", arg='" + arg + '\'' +
                ", args='" + args + '\'' +
                '}';
    }
}
