/*
 * View contract for the follow feed, with the top group image updated apart from the feeds and
 * with int-coded error methods.
 */
package com.renmera.sns.view2;

import com.renmera.sns.bean.FollowFeed;
import com.renmera.sns.bean.TopGroupImageBean;

import java.util.ArrayList;

public interface FollowView {

    public void refreshAll(ArrayList<FollowFeed> feedResult);


    /**
     * Apart from refreshAll, so the header image can change without reloading the feed.
     */
    public void refreshTopHeadImg(TopGroupImageBean topGroupImageBean);



    public void appendFeed(ArrayList<FollowFeed> feeds);


    public void showError(int error);

    public void showErrorToast(int error);

}
