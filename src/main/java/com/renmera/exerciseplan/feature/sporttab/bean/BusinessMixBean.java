/*
 * Serializable pair of an integer type code and a title, both public fields.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import java.io.Serializable;

public class BusinessMixBean implements Serializable {
    public int type;
    public String title;
}
