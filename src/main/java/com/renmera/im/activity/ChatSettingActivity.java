/*
 * Shows and edits two settings for the chat partner passed in the launching Intent: pinned to top
 * and do-not-disturb. onCreate binds the views, reads the target id and conversation type extras,
 * and closes the screen with a toast if the id is empty. Otherwise it asks the RongIM client for
 * the current pin and notification state to preset both switches. Toggling a switch writes the new
 * value through ConversationSettings, and tapping the complaints row opens the complaint screen
 * for the same target.
 */
package com.renmera.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.SwitchButton;
import com.renmera.im.R;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.im.utils.ConversationSettings;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ChatSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Chat partner id from the "targetId" extra; every settings lookup, every write and the
     * complaint screen are keyed by it.
     */
    private String fromConversationId;
    /**
     * Conversation type taken from the "conversationType" extra, when the extra is present.
     */
    private Conversation.ConversationType mConversationType;
    private Context mContext;
    private SwitchButton messageTop;
    private SwitchButton messageNotification;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_chat_setting);
        // Views are bound before the extras are read, so the switches exist by the time updateUI
        // presets them.
        initView();
        mContext = this;
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            if (b.containsKey("targetId")) {
                fromConversationId = b.getString("targetId");
            }

            if (b.containsKey("conversationType")) {
                mConversationType = (Conversation.ConversationType) b.getSerializable("conversationType");
            }

        }

        // A missing extra (null) and an empty id both end here with a toast and finish, and no
        // lookup is made.
        if (!TextUtils.isEmpty(fromConversationId)) {
            updateUI();
        } else {
            ToastUtils.showLong("targetId为空");
            finish();
        }
    }



    private void updateUI() {
        // The switches start in their layout state and change only when the asynchronous lookups
        // in getState answer.
        getState(fromConversationId);
    }



    private void initView() {
        final RelativeLayout msgReport = (RelativeLayout) findViewById(R.id.clean_friend);
        messageTop = (SwitchButton) findViewById(R.id.sw_freind_top);
        messageNotification = (SwitchButton) findViewById(R.id.sw_friend_notfaction);

        msgReport.setOnClickListener(this);
        messageNotification.setOnCheckedChangeListener(this);
        messageTop.setOnCheckedChangeListener(this);
    }



    /***
     * 处理ActionBar 上的事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item, including the home arrow, closes the screen; the tracking call
        // still runs because finish only schedules the close.
        finish();
        boolean res = super.onOptionsItemSelected(item);
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return res;
    }

    public void onClick(android.view.View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Only the complaint row is registered with this click listener; it opens the complaint
        // screen for the current target.
        if (v.getId() == R.id.clean_friend) {
            IMChatNavigator.goToIMComplaintsActivity(this,fromConversationId);
        }
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        com.bytedance.applog.tracker.Tracker.onCheckedChanged(buttonView, isChecked);
        int id = buttonView.getId();
        // Checked means do-not-disturb is on, matching getState, which maps DO_NOT_DISTURB to a
        // checked switch.
        if (id == R.id.sw_friend_notfaction) {
            if (isChecked) {
                // Repeats onCreate's guard; with a blank id nothing is written.
                if (!TextUtils.isEmpty(fromConversationId)) {
                    ConversationSettings.setConverstionNotif(mContext, Conversation.ConversationType.PRIVATE, fromConversationId, true);
                }
            } else {
                if (!TextUtils.isEmpty(fromConversationId)) {
                    ConversationSettings.setConverstionNotif(mContext, Conversation.ConversationType.PRIVATE, fromConversationId, false);
                }
            }

        } else if (id == R.id.sw_freind_top) {
            // Checked pins the PRIVATE conversation with this target to the top; unchecked unpins
            // it.
            if (isChecked) {
                if (!TextUtils.isEmpty(fromConversationId)) {
                    ConversationSettings.setConversationTop(mContext, Conversation.ConversationType.PRIVATE, fromConversationId, true);
                }
            } else {
                if (!TextUtils.isEmpty(fromConversationId)) {
                    ConversationSettings.setConversationTop(mContext, Conversation.ConversationType.PRIVATE, fromConversationId, false);
                }
            }

        }
        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Runs two independent asynchronous queries; each callback sets only its own switch, and an
     * error leaves that switch unchanged. A null conversation, meaning none is stored yet, also
     * leaves the pin switch as it was.
     */
    private void getState(String targetId) {
        if(null==targetId){
            return;
        }

        // With no IM instance nothing is queried and both switches keep their layout defaults.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
                public void onSuccess(Conversation conversation) {
                    if (conversation == null) {
                        return;
                    }
                    if (conversation.isTop()) {
                        messageTop.setChecked(true);
                    } else {
                        messageTop.setChecked(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });

            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId,
                    new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                        @Override
                        public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                            // Any status other than DO_NOT_DISTURB, for example NOTIFY, shows the
                            // switch as off.
                            if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                                messageNotification.setChecked(true);
                            } else {
                                messageNotification.setChecked(false);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
        }
    }

}
