/*
 * View contract for a club detail screen. It covers a full refresh with club info, feeds and
 * activities, and a separate club-info refresh. It also covers feed paging, a join result given as
 * a code and a message, and two error methods that take an int.
 */
package com.renmera.sns.view2;

import android.content.Context;

import com.renmera.sns.bean.ClubDetailResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.SnsActivityBean;

import java.util.ArrayList;

public interface ClubDetailView {

    public Context getContext();

    /**
     * Receives the club info, its feeds and its activities together in one call.
     */
    public void refreshAll(ClubDetailResult.ClubDetail clubDetail, ArrayList<Feed> feeds, SnsActivityBean snsActivityResult);

    //刷新群信息(加入状态变化)
    public void refreshInfo(ClubDetailResult.ClubDetail clubDetail);

    public void appendFeed(ArrayList<Feed> feeds);

    /**
     * Gets a code and a message instead of an updated club object.
     */
    public void joinStateChanged(int code, String msg);

    public void showError(int error);

    public void showErrorToast(int error);
}
