package com.renmera.business.db.exhibition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A record that a booth's position (scene, booth, position code) was shown with a reminder of the
 * given type on the given date, so that it is not shown again too soon.
 */
@DatabaseTable(tableName = "exhibition")
public class Exhibition {

    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(columnName = "sceneCode")
    private String sceneCode;

    @DatabaseField(columnName = "boothCode")
    private String boothCode;

    @DatabaseField(columnName = "positionCode")
    private String positionCode;

    @DatabaseField(columnName = "remindType")
    private String remindType;

    @DatabaseField(columnName = "remindDate")
    private String remindDate;

    public String getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getBoothCode() {
        return boothCode;
    }

    public void setBoothCode(String boothCode) {
        this.boothCode = boothCode;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public void setRemindType(Integer remindType) {
        this.remindType = remindType == null ? null : String.valueOf(remindType);
    }

    public String getRemindDate() {
        return remindDate;
    }

    public void setRemindDate(String remindDate) {
        this.remindDate = remindDate;
    }
}
