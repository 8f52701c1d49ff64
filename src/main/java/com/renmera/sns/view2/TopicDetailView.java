/*
 * View contract for topic detail: refresh with topic info and first feeds, append later pages,
 * report the follow result, show int-coded errors.
 */
package com.renmera.sns.view2;

import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.TopicDetailResult;

import java.util.ArrayList;

public interface TopicDetailView {

    public void refreshAll(TopicDetailResult.TopicDetail topicDetail, ArrayList<Feed> feedResult);

    public void appendFeed(ArrayList<Feed> feeds);

    public void followStateChanged(int code, String msg);

    public void showError(int error);

    public void showErrorToast(int error);
}
