/*
 * Holds a membership guide's text and link in public fields; toString prints both, quoted.
 */
package com.renmera.personal.feature.self.bean;

/**
 * 会员引导
 */

public class VipGuideBean {


    public String showText;

    public String jumpUrl;

    @Override
    public String toString() {
        return "VipGuideBean{" +
                "showText='" + showText + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }
}
