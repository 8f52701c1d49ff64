/*
 * Carries a list of AdBoxBean items in one public field, with no logic.
 */
package com.renmera.fitness.main.run3.viewmodel;

import com.renmera.fitness.main.opencode.view.AdBoxBean;

import java.util.ArrayList;

public class RunningLandingAdBoxData {
    public ArrayList<AdBoxBean> adBoxList;
}
