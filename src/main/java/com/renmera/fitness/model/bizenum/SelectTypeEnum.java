/*
 * Lists selectable categories, each with an integer code and a display label, and resolves either
 * a code or a label back to a constant, returning NONE when nothing matches.
 */
package com.renmera.fitness.model.bizenum;

public enum SelectTypeEnum {
    NONE(-1,""),
    TYPE_GROUP_COURSE(0, "团体课"),
    TYPE_CAMP(1, "训练营"),
    TYPE_SCENE(2, "主题馆");

    private int code;

    private String desc;

    SelectTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Overloads rather than overrides Object.equals; a null Integer is never equal, otherwise the
     * unboxed value is compared with code.
     */
    public boolean equals(Integer value){
        if (value == null){
            return false;
        }else {
            return equals(value.intValue());
        }
    }

    public boolean equals(int value){
        return code == value;
    }

    public static SelectTypeEnum createWithCode(int code) {
        for (SelectTypeEnum type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NONE;
    }

    /**
     * Labels are compared exactly with String.equals, so a null argument matches no label and
     * yields NONE.
     */
    public static SelectTypeEnum createWithDesc(String desc) {
        for (SelectTypeEnum type : values()) {
            if (type.desc.equals(desc)) {
                return type;
            }
        }
        return NONE;
    }
}
