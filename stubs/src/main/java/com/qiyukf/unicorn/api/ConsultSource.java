/*
 * Stand-in for the Qiyu customer service SDK's consult source (com.qiyukf.unicorn, not served):
 * where a chat was opened from, and the group it goes to.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {

    public final String uri;
    public String title;
    public final String custom;
    public long groupId;
    public boolean robotFirst;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
