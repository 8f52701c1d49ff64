/*
 * Callback interface for ChoicenessRequest. refreshAll receives the four first-load parts
 * together, and appendFeed receives each later feed page.
 */
package com.renmera.sns.view2;

import com.common.business.bean.common.BannerResult;
import com.renmera.sns.bean.ChoicenessArgumentResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.SnsActivityBean;

import java.util.ArrayList;

public interface ChoicenessView {


    public void refreshAll(BannerResult bannerResult, ChoicenessArgumentResult argumentResult, SnsActivityBean activityResult, ArrayList<Feed> feed);

    /**
     * list can be null when a load-more response has data but no list.
     */
    public void appendFeed(ArrayList<Feed> list);
}
