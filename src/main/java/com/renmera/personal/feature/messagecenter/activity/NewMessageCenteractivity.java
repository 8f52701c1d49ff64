package com.renmera.personal.feature.messagecenter.activity;

import android.os.Bundle;

import com.common.business.base.AbsTitleActivity;
import com.renmera.personal.R;

/**
 * The message center (route /platform/messageCenter), opened from the home page, the "my" tab and
 * old message center links. The server calls that list the notices are not in the app, so the
 * screen shows its title over the empty page.
 */
public class NewMessageCenteractivity extends AbsTitleActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.personal_activity_new_message_center;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTopLayout.setTitle("消息中心");
        showEmptyView(R.mipmap.common_no_content, "暂无消息");
    }
}
