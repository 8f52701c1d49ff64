/*
 * Hosts a chat screen: it reconnects the IM client when needed, reads the chat target and
 * conversation type from the Intent, and adds the SDK's ConversationFragment to show the messages.
 * The order in onCreate matters: views are bound first because initData wires the phone and
 * settings icons, and initData sets mConversationType before the typing filter from initListener
 * reads it. Account lookups for both sides refresh the name and avatar cache and the title, and
 * for coach or merchant targets also query the first-talk flag. Per-chat values are kept in static
 * IMHelper fields while the screen lives and are reset in onDestroy.
 */
package com.renmera.im.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.renmera.im.R;
import com.renmera.im.api.ImApi;
import com.renmera.im.bean.IMExtInfo;
import com.renmera.im.bean.IMUserInfoBean;
import com.renmera.im.bean.IsCanChatBean;
import com.renmera.im.config.ImConfig;
import com.renmera.im.utils.IMChatNavigator;
import com.renmera.im.utils.IMHelper;
import com.renmera.im.utils.IMSettings;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

@Route(path = "/im/conversation")
public class ConversationActivity extends BaseActivity {

    private ConversationFragment fragment;

    private TextView tv_title;//标题文字
    private ImageView iv_notdisturb;//免打扰的图标
    private ImageView ivRight;
    private ImageView ivPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_conversation);
        ARouter.getInstance().inject(this);
        initView();
        Intent intent = getIntent();
        // The connection check runs before loginIM and before the Intent data is read; judgeIsPush
        // decides when to reconnect.
        judgeIsPush(intent,savedInstanceState);
        IMHelper.loginIM(true);
        // If initData calls finish, the listener and fragment below are still set up, because
        // finish only schedules the close.
        initData(intent);
        initListener();
        initFragment();
    }

    public void setTitle(String title) {
        // Blank titles and the literal text "null" are ignored, so the previous title stays;
        // accepted titles are trimmed.
        if (!TextUtils.isEmpty(title) && !"null".equals(title)) {
            tv_title.setText(title.trim());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a change made in the settings screen shows on return. A status
        // other than DO_NOT_DISTURB or NOTIFY, or an error, leaves the icon as it was.
        RongIM.getInstance().getConversationNotificationStatus(mConversationType, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (Conversation.ConversationNotificationStatus.DO_NOT_DISTURB == conversationNotificationStatus) {
                    iv_notdisturb.setVisibility(View.VISIBLE);
                } else if (Conversation.ConversationNotificationStatus.NOTIFY == conversationNotificationStatus) {
                    iv_notdisturb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dropping the global typing listener stops it from holding this activity after it is
        // destroyed.
        RongIMClient.setTypingStatusListener(null);
        // Clears the static per-chat values filled by initData and refreshTargetRole, so a later
        // chat does not inherit them.
        IMHelper.setTargetCoachStageName("");
        IMHelper.setTargetId("");
        IMHelper.defaultReply = "";
        IMHelper.extContent = "";
        IMHelper.wx_qrcode = "";
        super.onDestroy();
    }

    /**
     * Role strings; in this class only ROLE_Merchant is compared, against the ImConfig.TARGET_ROLE
     * extra.
     */
    public static final String ROLE_COACH = "coach";
    public static final String ROLE_Merchant = "merchant";
    public static final String ROLE_USER = "user";
    /**
     * True only when the target role extra equals "merchant"; it selects the merchant branch in
     * refreshTargetRole.
     */
    private boolean isTargetMerchant = false;
    /**
     * Taken from the Intent, or from the cached ext info when no ext extra is passed; a non-empty
     * value reveals the dial icon.
     */
    private String phone;
    private void initData(Intent intent) {
        if (intent != null) {
            targetId = intent.getStringExtra("targetId");
            IMHelper.setTargetId(targetId);
            // Read through getIntent(), which returns the same Intent that onCreate passes in.
            String ConversationType = getIntent().getStringExtra("ConversationType");
            if(TextUtils.isEmpty(ConversationType)) {
                ToastUtils.showShort("ConversationType不能为空");
                finish();
                return;
            }
            phone = intent.getStringExtra(ImConfig.PHONE_NUMBER);
            IMHelper.extContent = intent.getStringExtra("ext");
            IMHelper.defaultReply = intent.getStringExtra("defaultReply");
            IMHelper.wx_qrcode = intent.getStringExtra("wx_qrcode");
            // When ext is present, phone, ext and the default reply are cached under targetId.
            // When it is absent, a cached entry restores them, so a later launch without extras
            // reuses the values from an earlier launch.
            if(!TextUtils.isEmpty(IMHelper.extContent)) {
                IMExtInfo imExtInfo = new IMExtInfo(phone,IMHelper.extContent,IMHelper.defaultReply);
                IMHelper.saveIMExtInfo(targetId,imExtInfo);
            } else {
                IMExtInfo imExtInfo = IMHelper.getIMExtInfo(targetId);
                if(imExtInfo != null) {
                    phone = imExtInfo.getPhone();
                    IMHelper.extContent = imExtInfo.getExt();
                    IMHelper.defaultReply = imExtInfo.getDefaultReply();
                }
            }
            isTargetMerchant = ROLE_Merchant.equals(intent.getStringExtra(ImConfig.TARGET_ROLE));
            // The icon is only ever made visible here; with no phone it keeps its layout
            // visibility.
            if(!TextUtils.isEmpty(phone)) {
                ivPhone.setVisibility(View.VISIBLE);
                ivPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        if(TextUtils.isEmpty(phone)) {
                            ToastUtils.showShort("当前用户未公开自己的电话号码~");
                        } else {
                            // ACTION_DIAL opens the dialer with the number filled in but does not
                            // place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    IMChatNavigator.goToIMPrivateChatSettingActivity(ConversationActivity.this, targetId);
                    com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Upper-casing with Locale.US maps, for example, "private" to PRIVATE whatever the
            // device locale is. A name that matches no constant makes valueOf throw
            // IllegalArgumentException.
            mConversationType = Conversation.ConversationType.valueOf(ConversationType.toUpperCase(Locale.US));
            LogUtils.i("9999999999999999IM", "ConversationActivity接收到的targetId=" + targetId + "    title=" + title + "     mConversationType=" + mConversationType.getName());
        }
        // targetId stays "" when the Intent is null and becomes null when the extra is missing, so
        // this check covers both cases.
        if (TextUtils.isEmpty(targetId)) {
            ToastUtils.showShort("targetId不能为空");
            finish();
            return;
        }
        // Defaults set before the asynchronous role lookup: chatting is allowed and this is not a
        // first talk. Coach and merchant targets later overwrite the first-talk flag.
        IMHelper.setCanChat(true);
        IMHelper.setIsFirstTalkAbout(false);
        refreshFromRole();
        refreshTargetRole();
    }

    /**
     * Refreshes the current user's own name and avatar in the cache; it is skipped when no IM id
     * is stored.
     */
    private void refreshFromRole() {
        if(TextUtils.isEmpty(IMSettings.getRongCloudId())) {
            return;
        }
        pend(ImApi.getAccountInfo(IMSettings.getRongCloudId(), new ApiCallback<IMUserInfoBean>() {
            @Override
            public void onSuccess(IMUserInfoBean result) {
                if (result != null && result.getData() != null) {
                    IMUserInfoBean.Data data = result.getData();
                    IMHelper.refreshUserInfoCache(IMSettings.getRongCloudId(), data.getUserName(), data.getHeadPic());
                }
            }
        }));
    }

    /**
     * Picks the title and cached profile by the kind of target. A coach id in the data wins and
     * uses the coach nickname and image. A merchant target or a plain user uses the user name and
     * head picture. Only coach and merchant targets query first talk; for all others the flag is
     * set to false.
     */
    private void refreshTargetRole() {
        if(TextUtils.isEmpty(targetId)) {
            return;
        }
        pend(ImApi.getAccountInfo(targetId, new ApiCallback<IMUserInfoBean>() {
            @Override
            public void onSuccess(IMUserInfoBean result) {
                if (result != null && result.getData() != null) {
                    IMUserInfoBean.Data data = result.getData();
                    if(IMHelper.isCoach(data.getCoachId())) {
                        title = result.getData().getCoachNickName();
                        IMHelper.setTargetCoachStageName(title);
                        IMHelper.refreshUserInfoCache(targetId, data.getCoachNickName(), data.getCoachHeadImg());
                        queryIsFirstTalk();
                    } else if(isTargetMerchant) {
                        title = result.getData().getUserName();
                        IMHelper.refreshUserInfoCache(targetId, data.getUserName(), data.getHeadPic());
                        queryIsFirstTalk();
                    } else {
                        IMHelper.setIsFirstTalkAbout(false);
                        IMHelper.refreshUserInfoCache(targetId, data.getUserName(), data.getHeadPic());
                        title = result.getData().getUserName();
                    }
                    setTitle(title);
                }
            }
        }));
    }

    /**
     * Stores the server's first-talk answer for the current user and target into IMHelper.
     */
    private void queryIsFirstTalk() {
        if(TextUtils.isEmpty(IMSettings.getRongCloudId()) || TextUtils.isEmpty(targetId)) {
            return;
        }
        pend(ImApi.isFirstTalkAbout(IMSettings.getRongCloudId(), targetId, new ApiCallback<IsCanChatBean>() {
            @Override
            public void onSuccess(IsCanChatBean result) {
                IMHelper.setIsFirstTalkAbout(result.isData());
            }
        }));
    }

    /**
     * Titles shown while the other side is typing or speaking; the Handler swaps them in, and
     * SET_TARGET_ID_TITLE restores the peer name.
     */
    private final String TextTypingTitle = "对方正在输入...";
    private final String VoiceTypingTitle = "对方正在讲话...";
    public static final int SET_TARGET_ID_TITLE = 0;
    public static final int SET_TEXT_TYPING_TITLE = 1;
    public static final int SET_VOICE_TYPING_TITLE = 2;

    private Handler mHandler;
    private Conversation.ConversationType mConversationType;
    /**
     * Peer name filled by refreshTargetRole; it comes back as the title when typing stops.
     */
    public String title = "";
    public String targetId = "";

    private void initListener() {
        // The Handler is bound to the looper of the thread running onCreate, so title changes
        // posted from the typing callback run on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case SET_TARGET_ID_TITLE:
                        setTitle(title);
                        break;
                    case SET_TEXT_TYPING_TITLE:
                        setTitle(TextTypingTitle);
                        break;
                    case SET_VOICE_TYPING_TITLE:
                        setTitle(VoiceTypingTitle);
                        break;
                }
                return true;
            }
        });

        RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
            @Override
            public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                // Typing events for other chats are dropped; only events with the same type and
                // target id pass.
                if (mConversationType != null && type != null && !TextUtils.isEmpty(targetId) && type.equals(mConversationType) && targetId.equals(ConversationActivity.this.targetId)) {
                    int count = typingStatusSet.size();
                    // Only the first status is read. Its content type is matched against the
                    // message tag names of TextMessage and VoiceMessage, and any other type leaves
                    // the title as it is. An empty set means typing has ended, so the peer name
                    // comes back.
                    if (count > 0) {
                        Iterator iterator = typingStatusSet.iterator();
                        TypingStatus status = (TypingStatus) iterator.next();
                        String objectName = status.getTypingContentType();
                        MessageTag textTag = TextMessage.class.getAnnotation(MessageTag.class);
                        MessageTag voiceTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                        if (objectName.equals(textTag.value())) {
                            mHandler.sendEmptyMessage(SET_TEXT_TYPING_TITLE);
                        } else if (objectName.equals(voiceTag.value())) {
                            mHandler.sendEmptyMessage(SET_VOICE_TYPING_TITLE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(SET_TARGET_ID_TITLE);
                    }
                }
            }
        });
    }

    /**
     * Reconnects in three cases: the launching Uri carries isFromPush=true; it carries
     * isFromPush=false and the client is UNCONNECTED; or the activity is being recreated from
     * saved state and the client is not CONNECTED. For example, a plain launch with no Uri and no
     * saved state reconnects nothing here.
     */
    private void judgeIsPush(Intent intent, Bundle savedInstanceState) {
        boolean isPushMessage = false;
        Uri uri = null;
        if(intent != null) {
            uri = intent.getData();
        }
        String isFromPushString;
        if(uri == null) {
            isFromPushString = null;
        } else {
            isFromPushString = uri.getQueryParameter("isFromPush");
        }
        // Any other value of the parameter, for example "1", counts as neither true nor false.
        boolean isTrue = isFromPushString != null && isFromPushString.equals("true");
        boolean isFalse = isFromPushString != null && isFromPushString.equals("false");
        if (isTrue) {
            isPushMessage = true;
        }
        // 来自推送、未连接或页面重建后未连接时重新连接
        if (isPushMessage) {
            connectIM();
        } else if (isFalse && RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
            connectIM();
        } else if (savedInstanceState != null && !RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            connectIM();
        }
    }


    private void connectIM() {
        // Connects with the stored token; of the callbacks, only success produces a log line.
        String imToken =IMSettings.getIM_Token();
        RongIM.connect(imToken, new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userId) {
                LogUtils.i("9999999999999999IM", "来自推送的消息");
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {

            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

            }
        });
    }


    private void initFragment() {
        fragment = new ConversationFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment fills R.id.rong_content. commitAllowingStateLoss avoids the
        // IllegalStateException that commit would throw if the state was already saved.
        transaction.add(R.id.rong_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_notdisturb = (ImageView) findViewById(R.id.iv_notdisturb);
        // The back arrow hides the keyboard before closing the screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                hintKbTwo();
               finish();
                com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivRight = findViewById(R.id.iv_right);
        ivPhone = findViewById(R.id.iv_phone);
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when there is a focused view with a window token, because
        // hideSoftInputFromWindow needs that token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }



}
