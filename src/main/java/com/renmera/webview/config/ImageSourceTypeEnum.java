/*
 * Maps integer codes to image source kinds, with a lookup that falls back to NONE for unknown
 * codes and overloads that compare a code against a constant's code.
 */
package com.renmera.webview.config;

public enum ImageSourceTypeEnum {

    NONE(0, ""),
    ALUMB(1, "album"),
    CAMERA(2, "camera"),
    ALBUM_OR_CAMERA(3, "ALBUM_OR_CAMERA");

    private int code;
    private String desc;

    ImageSourceTypeEnum(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * A null Integer never matches; otherwise it is unboxed and compared by code.
     */
    public boolean equals(Integer anotherCode) {

        if (anotherCode == null) {
            return false;
        } else {
            return this.equals(anotherCode.intValue());
        }

    }

    public boolean equals(int anotherCode) {
        return this.code == anotherCode;
    }


    /**
     * Linear scan of values(); for example, code 2 returns CAMERA and code 7 returns NONE.
     */
    public static ImageSourceTypeEnum createWithCode(int code) {

        for (ImageSourceTypeEnum cate : values()) {
            if (cate.getCode() == code) {
                return cate;
            }
        }

        return NONE;
    }
}
