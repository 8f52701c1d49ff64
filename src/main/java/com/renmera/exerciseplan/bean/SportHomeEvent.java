/*
 * Wraps a SportHomeNewBean given to the constructor; unlike SportHomeAlbumEvent, it carries no
 * punch card or album data.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class SportHomeEvent implements ListItem {
    SportHomeNewBean resultBean;

    public SportHomeNewBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(SportHomeNewBean resultBean) {
        this.resultBean = resultBean;
    }

    public SportHomeEvent(final SportHomeNewBean resultBean) {
        this.resultBean = resultBean;
    }

}
