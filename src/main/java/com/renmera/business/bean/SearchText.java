package com.renmera.business.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One remembered search: its text, the kind of search it was made in (course, store, coach ...)
 * and when it was first made.
 */
@DatabaseTable(tableName = "search_text")
public class SearchText {

    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(columnName = "text")
    private String text;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "createTime")
    private long createTime;

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
