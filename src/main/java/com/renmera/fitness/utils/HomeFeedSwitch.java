package com.renmera.fitness.utils;

/**
 * Which feed the home page's waterfall shows: the community's posts or the goods list. Nothing in
 * the app turns the community feed on, so the home shows the goods list.
 */
public class HomeFeedSwitch {

    public static boolean isCommunityFeed() {
        return false;
    }
}
