/*
 * Holds a list of MedalBean entries under data.
 */
package com.renmera.sns.bean;

import com.renmera.business.bean.MedalBean;

import java.util.List;

public class MedalListResponse {

    public List<MedalBean> data;
}
