/*
 * Bundles a SportHomeNewBean with an optional punch year card response and an album list entity.
 * The one-argument constructor leaves those two fields null, while the three-argument one sets all
 * of them. The setters can fill in or replace any of the three later.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.feature.sporttab.bean.PunchYearCardResponse;

public class SportHomeAlbumEvent implements ListItem {
    SportHomeNewBean resultBean;
    PunchYearCardResponse punchYearCardResponse;
    PlanQueryAlbumListEntity planQueryAlbumListEntity;

    public SportHomeNewBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(SportHomeNewBean resultBean) {
        this.resultBean = resultBean;
    }

    /**
     * Only the result bean is set; getPunchYearCardResponse and getPlanQueryAlbumListEntity return
     * null until their setters are called.
     */
    public SportHomeAlbumEvent(final  SportHomeNewBean resultBean) {
        this.resultBean = resultBean;
    }

    /**
     * Stores all three references as given; any of them may be null.
     */
    public SportHomeAlbumEvent(final  SportHomeNewBean resultBean,
                               final  PunchYearCardResponse punchYearCardResponse,
                               final  PlanQueryAlbumListEntity planQueryAlbumListEntity) {
        this.resultBean = resultBean;
        this.punchYearCardResponse = punchYearCardResponse;
        this.planQueryAlbumListEntity = planQueryAlbumListEntity;
    }

    public PunchYearCardResponse getPunchYearCardResponse() {
        return punchYearCardResponse;
    }

    public void setPunchYearCardResponse(PunchYearCardResponse punchYearCardResponse) {
        this.punchYearCardResponse = punchYearCardResponse;
    }

    public PlanQueryAlbumListEntity getPlanQueryAlbumListEntity() {
        return planQueryAlbumListEntity;
    }

    public void setPlanQueryAlbumListEntity(PlanQueryAlbumListEntity planQueryAlbumListEntity) {
        this.planQueryAlbumListEntity = planQueryAlbumListEntity;
    }
}
