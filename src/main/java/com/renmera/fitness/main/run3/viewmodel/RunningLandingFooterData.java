/*
 * Carries a single public flag telling whether a footer is shown.
 */
package com.renmera.fitness.main.run3.viewmodel;

public class RunningLandingFooterData {
    public boolean showFooter;
}
