/*
 * Avatar view made of a head image and a level badge inflated from a layout. setHeadPicWithLevel
 * picks between a local default portrait with the badge hidden and a loaded avatar with the badge
 * drawn for the user's level.
 */
package com.renmera.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renmera.business.R;
import com.renmera.business.utils.UserLevelIconUtil;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;

public class LevelHeadView extends RelativeLayout {

    private CustomImageView iv_head;
    private ImageView iv_level;

    public LevelHeadView(Context context, AttributeSet attrs){
        super(context,attrs);

        inflate(getContext(), R.layout.levelview, this);
        iv_head = (CustomImageView)findViewById(R.id.iv_head);
        iv_level = (ImageView)findViewById(R.id.iv_level);
    }

    /**
     * 设置头像以及用户等级
     * @param headPic 为 1 时显示默认头像并隐藏等级图标
     */
    public void setHeadPicWithLevel(int headPic,boolean roundCorner, String headUrl, String defaultUrl, int userLevel) {
        // With headPic equal to 1, the URLs and level are ignored. Any other value loads headUrl,
        // with defaultUrl as the fallback, and sets the level badge.
        if(headPic == 1){
            ImageLoadFactory.getLoad().loadLocalImage(iv_head, R.mipmap.icon_circle_user_portrait);
            iv_level.setVisibility(View.GONE);
        } else {
            UserLevelIconUtil.showHeadPic(roundCorner,iv_head,headUrl,defaultUrl);
            UserLevelIconUtil.showUserLevelSmallIcon(userLevel,iv_level);
        }

    }
}
