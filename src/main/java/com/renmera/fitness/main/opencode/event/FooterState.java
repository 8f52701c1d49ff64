/*
 * Holds one flag, set at construction, telling whether the activity footer shows.
 */
package com.renmera.fitness.main.opencode.event;

public class FooterState {
    public boolean showActivityFooter;

    public FooterState(boolean showActivityFooter) {
        this.showActivityFooter = showActivityFooter;
    }
}
