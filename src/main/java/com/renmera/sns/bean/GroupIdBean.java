/*
 * Wraps one group id string.
 */
package com.renmera.sns.bean;

public class GroupIdBean {

    String groupId;

    /**
     * Returns an empty string in place of null, so callers need no null check.
     */
    public String getGroupId() {
        return groupId == null ? "" : groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public GroupIdBean(String groupId) {
        this.groupId = groupId;
    }
}
