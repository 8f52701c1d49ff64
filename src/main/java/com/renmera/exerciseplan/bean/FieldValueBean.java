/*
 * Describes one field by numeric id, code, name, value and unit; the value is a String, so numeric
 * readings are held as text.
 */
package com.renmera.exerciseplan.bean;

public class FieldValueBean {

    /**
     * An int, so it reads 0 when never set, which cannot be told apart from a real id of 0.
     */
    private int fieldId;
    private String fieldCode;
    private String fieldName;
    private String fieldValue;
    private String unit;

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldCode() {
        return fieldCode == null ? "" : fieldCode;
    }

    public void setFieldCode(String fieldCode) {
        this.fieldCode = fieldCode;
    }

    public String getFieldName() {
        return fieldName == null ? "" : fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        // Every String getter in this class returns "" for null, so callers receive empty text
        // rather than null.
        return fieldValue == null ? "" : fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
