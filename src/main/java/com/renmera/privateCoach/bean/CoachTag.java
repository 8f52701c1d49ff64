/*
 * Serializable value holder for a background resource int, a text and a text colour int, all
 * assigned by the constructor.
 */
package com.renmera.privateCoach.bean;

import java.io.Serializable;

public class CoachTag implements Serializable {
    public int bgResId;
    public String text;
    public int textColor;

    public CoachTag(int bgResId, String text, int textColor) {
        this.bgResId = bgResId;
        this.text = text;
        this.textColor = textColor;
    }
}
