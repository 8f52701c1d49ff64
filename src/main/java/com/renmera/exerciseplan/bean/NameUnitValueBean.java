/*
 * Triple of name, unit and value, set together by the constructor and changeable one at a time
 * through the setters.
 */
package com.renmera.exerciseplan.bean;

public class NameUnitValueBean {

    private String name;
    private String unit;
    private String value;

    public NameUnitValueBean(String name, String unit, String value) {
        this.name = name;
        this.unit = unit;
        this.value = value;
    }

    public String getName() {
        // Each getter maps null to "", so a bean built with null parts still yields empty strings.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
