/*
 * Holds one ad-module row: type selects its layout from AdBoxTypes, and list holds the image
 * entries its holder shows.
 */
package com.renmera.fitness.main.opencode.view;

import com.renmera.fitness.main.opencode.bean.AdBoxListBean;

import java.io.Serializable;
import java.util.List;

public class AdBoxBean implements Serializable {
    public int type;
    public List<AdBoxListBean> list;

    public AdBoxBean(int type, List<AdBoxListBean> list) {
        this.type = type;
        this.list = list;
    }
}
