/*
 * Maps user levels 1 to 10 onto badge drawables, either setting one on an ImageView or returning
 * its resource id, and loads a circular avatar from one of two URLs. Level n selects the asset
 * named for level 5n − 4, so level 3 picks the 11 asset and level 10 the 46 asset. Levels of zero
 * or below hide the view. Levels above 10 leave the view visible with its image unchanged.
 */
package com.renmera.business.utils;

import android.view.View;
import android.widget.ImageView;

import com.renmera.business.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;

public class UserLevelIconUtil {

    /**
     * Large badge variant; for a level above 10, a reused view keeps whatever image it showed
     * before.
     */
    public static void showUserLevelIcon(int level, ImageView iv) {
        if (level > 0) {
            iv.setVisibility(View.VISIBLE);
            switch (level) {
                case 1:
                    iv.setImageResource(R.mipmap.user_level_1_portrait);
                    break;
                case 2:
                    iv.setImageResource(R.mipmap.user_level_6_portrait);
                    break;
                case 3:
                    iv.setImageResource(R.mipmap.user_level_11_portrait);
                    break;
                case 4:
                    iv.setImageResource(R.mipmap.user_level_16_portrait);
                    break;
                case 5:
                    iv.setImageResource(R.mipmap.user_level_21_portrait);
                    break;
                case 6:
                    iv.setImageResource(R.mipmap.user_level_26_portrait);
                    break;
                case 7:
                    iv.setImageResource(R.mipmap.user_level_31_portrait);
                    break;
                case 8:
                    iv.setImageResource(R.mipmap.user_level_36_portrait);
                    break;
                case 9:
                    iv.setImageResource(R.mipmap.user_level_41_portrait);
                    break;
                case 10:
                    iv.setImageResource(R.mipmap.user_level_46_portrait);
                    break;
            }
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * Same mapping as above, but with the small badge assets.
     */
    public static void showUserLevelSmallIcon(int level, ImageView iv) {
        if (level > 0) {
            iv.setVisibility(View.VISIBLE);
            switch (level) {
                case 1:
                    iv.setImageResource(R.mipmap.user_level_1_portrait_small);
                    break;
                case 2:
                    iv.setImageResource(R.mipmap.user_level_6_portrait_small);
                    break;
                case 3:
                    iv.setImageResource(R.mipmap.user_level_11_portrait_small);
                    break;
                case 4:
                    iv.setImageResource(R.mipmap.user_level_16_portrait_small);
                    break;
                case 5:
                    iv.setImageResource(R.mipmap.user_level_21_portrait_small);
                    break;
                case 6:
                    iv.setImageResource(R.mipmap.user_level_26_portrait_small);
                    break;
                case 7:
                    iv.setImageResource(R.mipmap.user_level_31_portrait_small);
                    break;
                case 8:
                    iv.setImageResource(R.mipmap.user_level_36_portrait_small);
                    break;
                case 9:
                    iv.setImageResource(R.mipmap.user_level_41_portrait_small);
                    break;
                case 10:
                    iv.setImageResource(R.mipmap.user_level_46_portrait_small);
                    break;
            }
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    public static int getLevelIcon(int level) {
        // Stays 0 for levels outside 1 to 10; 0 is never a valid resource id, so callers can treat
        // it as no badge.
        int resId = 0;
        if (level > 0) {
            switch (level) {
                case 1:
                    resId = R.mipmap.user_level_1_portrait_small;
                    break;
                case 2:
                    resId = R.mipmap.user_level_6_portrait_small;
                    break;
                case 3:
                    resId = R.mipmap.user_level_11_portrait_small;
                    break;
                case 4:
                    resId = R.mipmap.user_level_16_portrait_small;
                    break;
                case 5:
                    resId = R.mipmap.user_level_21_portrait_small;
                    break;
                case 6:
                    resId = R.mipmap.user_level_26_portrait_small;
                    break;
                case 7:
                    resId = R.mipmap.user_level_31_portrait_small;
                    break;
                case 8:
                    resId = R.mipmap.user_level_36_portrait_small;
                    break;
                case 9:
                    resId = R.mipmap.user_level_41_portrait_small;
                    break;
                case 10:
                    resId = R.mipmap.user_level_46_portrait_small;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    public static void showHeadPic(boolean isStore, CustomImageView loadImageView, String imageUrl, String storeImageUrl) {
        // Uses the store URL when isStore is true and the user URL otherwise. The small size
        // variant is requested and loaded as a circle, with the default portrait resource passed
        // to the loader.
        if(isStore){
            ImageLoadFactory.getLoad().loadCircleImage(loadImageView, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, storeImageUrl), R.mipmap.icon_circle_user_portrait);
        }else{
            ImageLoadFactory.getLoad().loadCircleImage(loadImageView, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imageUrl), R.mipmap.icon_circle_user_portrait);
        }
    }
}
