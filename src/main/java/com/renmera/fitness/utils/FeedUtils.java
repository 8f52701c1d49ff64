package com.renmera.fitness.utils;

/**
 * The home feed switch under the name the home's data loader uses.
 */
public class FeedUtils {

    public static boolean isCommunityFeed() {
        return HomeFeedSwitch.isCommunityFeed();
    }
}
