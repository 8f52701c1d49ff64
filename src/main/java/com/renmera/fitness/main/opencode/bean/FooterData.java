/*
 * One flag telling whether the footer should be shown; false by default.
 */
package com.renmera.fitness.main.opencode.bean;

public class FooterData {
    public boolean showFooter;
}
