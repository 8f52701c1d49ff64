/*
 * Groups header, ad box and footer data objects in public fields for one screen, with no logic of
 * its own.
 */
package com.renmera.fitness.main.run3.viewmodel;

public class RunningLandingData {

    public RunningLandingHeaderData runningLandingHeaderData;
    public RunningLandingAdBoxData runningLandingAdBoxData;
    public RunningLandingFooterData runningLandingFooterData;
}
