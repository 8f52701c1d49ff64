/*
 * Pairs a header with a list of AdBoxBean ad boxes; both start null.
 */
package com.renmera.fitness.main.opencode.bean;

import com.renmera.fitness.main.opencode.view.AdBoxBean;

import java.util.ArrayList;

public class HomeAdData {
    public HeaderData headerData;
    public ArrayList<AdBoxBean> adBoxList;
}
