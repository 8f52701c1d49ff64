package com.renmera.update.hybrid.bean;

/**
 * A module's two flags in its tag file ("YES"/"NO"): an update in progress, a backup to restore.
 */
public class TagInfo {

    private String upDateTag;
    private String backupTag;

    public TagInfo() {
    }

    public TagInfo(String upDateTag, String backupTag) {
        this.upDateTag = upDateTag;
        this.backupTag = backupTag;
    }

    public String getUpDateTag() {
        return upDateTag;
    }

    public void setUpDateTag(String upDateTag) {
        this.upDateTag = upDateTag;
    }

    public String getBackupTag() {
        return backupTag;
    }

    public void setBackupTag(String backupTag) {
        this.backupTag = backupTag;
    }
}
