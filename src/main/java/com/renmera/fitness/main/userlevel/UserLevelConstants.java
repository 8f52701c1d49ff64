package com.renmera.fitness.main.userlevel;

import com.renmera.fitness.R;

/**
 * Pictures of the ten user titles, indexed by title value - 1: reached titles show PORTRAITS,
 * titles not reached yet PORTRAITS_DISABLED.
 */
public class UserLevelConstants {

    public static final int[] PORTRAITS = {
            R.mipmap.user_level_portrait_1, R.mipmap.user_level_portrait_2, R.mipmap.user_level_portrait_3,
            R.mipmap.user_level_portrait_4, R.mipmap.user_level_portrait_5, R.mipmap.user_level_portrait_6,
            R.mipmap.user_level_portrait_7, R.mipmap.user_level_portrait_8, R.mipmap.user_level_portrait_9,
            R.mipmap.user_level_portrait_10};

    public static final int[] PORTRAITS_DISABLED = {
            R.mipmap.user_level_portrait_disabled_1, R.mipmap.user_level_portrait_disabled_2, R.mipmap.user_level_portrait_disabled_3,
            R.mipmap.user_level_portrait_disabled_4, R.mipmap.user_level_portrait_disabled_5, R.mipmap.user_level_portrait_disabled_6,
            R.mipmap.user_level_portrait_disabled_7, R.mipmap.user_level_portrait_disabled_8, R.mipmap.user_level_portrait_disabled_9,
            R.mipmap.user_level_portrait_disabled_10};

    /**
     * Image codes of the level rights (RightItem.imgCode), in the order of their pictures.
     */
    public static final String[] RIGHT_IMAGES = {};
}
