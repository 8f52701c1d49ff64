/*
 * A CommonResponse whose public data field holds a list of strings, null until assigned.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class TabButtonBg extends CommonResponse {

    public List<String> data;
}
