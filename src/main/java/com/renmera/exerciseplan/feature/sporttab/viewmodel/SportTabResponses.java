/*
 * Groups five response objects for the sport tab into one holder with public fields, among them a
 * banner result, a coach search result and a mixed business response; each field is null until
 * assigned.
 */
package com.renmera.exerciseplan.feature.sporttab.viewmodel;

import com.common.business.bean.common.BannerResult;
import com.renmera.exerciseplan.bean.SportHomeBean;
import com.renmera.exerciseplan.bean.SporttabBusinessMixResponse;
import com.renmera.exerciseplan.bean.SportSearchCoachResult;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabTitleRequestBean;

public class SportTabResponses {

    public SportSearchCoachResult sportSearchCoachResult;
    public BannerResult bannerResponse;
    public SportHomeBean sportTopResponse;
    public SportTabTitleRequestBean sportTabTitleResponse;
    //运动混合类型的接口
    public SporttabBusinessMixResponse sporttabBusinessMixResponse;

}
