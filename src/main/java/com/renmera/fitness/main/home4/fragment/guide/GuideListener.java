/*
 * Callback pair that HomePageGuideManager fires as its guide begins and ends.
 */
package com.renmera.fitness.main.home4.fragment.guide;

public interface GuideListener {

    void beginGuide();

    void endGuide();
}
