/*
 * View contract for a personal page with two feed lists. The main feed comes in refreshAll
 * together with the profile, activities and arguments, and appendFeed adds later pages. The fans
 * feed has its own refresh, append and error methods. followStateChanged reports a code and a
 * message.
 */
package com.renmera.sns.view2;

import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.MyArgumentResult;
import com.renmera.sns.bean.PersonalInfoResult;
import com.renmera.sns.bean.SnsActivityBean;

import java.util.ArrayList;

public interface PersonalView {

    public void refreshAll(PersonalInfoResult.PersonalInfo personalInfo, ArrayList<Feed> feedResult, SnsActivityBean snsActivityBean, MyArgumentResult argueList);

    /**
     * Fans feed only; the main feed comes in refreshAll.
     */
    public void refreshFansFeed(ArrayList<Feed> feeds);


    public void appendFeed(ArrayList<Feed> feeds);

    public void appendFansFeed(ArrayList<Feed> feeds);


    public void followStateChanged(int code, String msg);

    /**
     * The fans list has its own error display, separate from showErrorToast.
     */
    public void showFansError(int error);

    public void showFansErrorToast(int error);


    public void showErrorToast(int error);
}
