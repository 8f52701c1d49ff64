/*
 * Public-field holder for an event record: event id, page title, element name, argument and a
 * string map of extra parameters. Each constructor fills a different subset, and any field it
 * skips stays null.
 */
package com.common.business.model;

import java.util.HashMap;

public class EventData {
    public String eventId;//事件id
    public String pageName;//页面title
    public String element;//元素名字
    public String arg;//事件参数
    /**
     * Constructors store the caller's map reference without copying it, so later changes by the
     * caller show through here.
     */
    public HashMap<String, String> hashMap;//参数

    public EventData() {

    }

    public EventData(String element, String pageName, HashMap<String, String> hashMap) {
        this.element = element;
        this.pageName = pageName;
        this.hashMap = hashMap;
    }

    //点击方法1
    public EventData(String element, HashMap<String, String> hashMap) {


        this.element = element;
        this.hashMap = hashMap;
    }

    //点击方法2
    public EventData(String eventId, String element, String arg, HashMap<String, String> hashMap) {


        this.eventId = eventId;
        this.element = element;
        this.arg = arg;
        this.hashMap = hashMap;
    }

}
