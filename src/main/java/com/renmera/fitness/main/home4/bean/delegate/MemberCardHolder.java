/*
 * List item holding member card data as two card results of different types plus an activity
 * entry. Which fields are filled depends on the constructor used, so readers must check each field
 * for null.
 */
package com.renmera.fitness.main.home4.bean.delegate;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MemberCardResponseBeanNew;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentActivityResponse;

public class MemberCardHolder implements ListItem {
    /**
     * Package-private, so same-package code can read or write these fields directly as well as
     * through the setters.
     */
    Home4MemberCardResponseBean memberCardResult;
    Home4MemberCardResponseBeanNew memberCardResultNew;
    HomefragmentActivityResponse.DataBean activityResponse;

    public Home4MemberCardResponseBean getMemberCardResult() {
        return memberCardResult;
    }

    public void setMemberCardResult(Home4MemberCardResponseBean memberCardResult) {
        this.memberCardResult = memberCardResult;
    }

    public Home4MemberCardResponseBeanNew getMemberCardResultNew() {
        return memberCardResultNew;
    }

    public void setMemberCardResultNew(Home4MemberCardResponseBeanNew memberCardResultNew) {
        this.memberCardResultNew = memberCardResultNew;
    }

    public HomefragmentActivityResponse.DataBean getActivityResponse() {
        return activityResponse;
    }

    public void setActivityResponse(HomefragmentActivityResponse.DataBean activityResponse) {
        this.activityResponse = activityResponse;
    }

    /**
     * All three fields start null; fill them through the setters.
     */
    public MemberCardHolder() {

    }

    /**
     * Sets both card results and leaves activityResponse null.
     */
    public MemberCardHolder(Home4MemberCardResponseBean memberCardResult, Home4MemberCardResponseBeanNew memberCardResultNew) {
        this.memberCardResult = memberCardResult;
        this.memberCardResultNew = memberCardResultNew;
    }

    /**
     * Sets memberCardResultNew and the activity entry, leaving memberCardResult null. Code that
     * reads memberCardResult must allow for this case.
     */
    public MemberCardHolder(Home4MemberCardResponseBeanNew memberCardResultNew, HomefragmentActivityResponse.DataBean activityResponse) {
        this.memberCardResultNew = memberCardResultNew;
        this.activityResponse = activityResponse;
    }

}
