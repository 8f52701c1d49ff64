/*
 * Composes and publishes a social feed post made of a title, text, up to nine pictures or one
 * video, a topic, a location, a club and optional linked goods. It also edits an existing post
 * passed in as a "feedDetail" or "videoFeed" extra. Picks made on other screens come back through
 * onActivityResult, an ActivityResultLauncher or EventBus events, and each one writes into shared
 * fields such as filePicInfoList, videoInfo, poiItem, selectedClub and currentTopicid. Tapping
 * publish calls postMessage, which uploads a new video, uploads local pictures to Qiniu, or goes
 * straight to sendMessage. sendMessage turns those fields into the request map and posts it.
 * isSubmit blocks repeated taps until a request fails.
 */
package com.renmera.sns.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.common.business.api.BusinessApi;
import com.common.business.base.UploadBaseActivity;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.SuccessBean;
import com.common.business.bean.UploadImageInfo;
import com.common.business.config.AppConfig;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogCancelListener;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.common.business.media.image.ImageSaver;
import com.common.business.model.PhotoDeleteEvent;
import com.common.business.router.UrlRouter;
import com.common.business.utils.MaxLengthWatcher;
import com.renmera.business.bean.FilePicInfo;
import com.renmera.business.utils.PhotoFileUtils;
import com.renmera.circle.CircleBuildConfig;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.BetterEditText;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.commonui.view.RoundLinearLayout;
import com.renmera.fileuploader.video.VideoInfo;
import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.log.annotation.Logable;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sns.activity.topiclist.bean.TopicDetailBean;
import com.renmera.sns.activity.topiclist.bean.TopicFavoriteBean;
import com.renmera.sns.activity.video.TransparentVideoDialogTipsActivity;
import com.renmera.sns.adapter.TopicGridAdapter;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.CheckUserFeedGoodsPermissionBean;
import com.renmera.sns.bean.ClubListBean;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.FeedDetailBean;
import com.renmera.sns.bean.FeedHintEntity;
import com.renmera.sns.bean.HotTopicBean;
import com.renmera.sns.bean.MediaItem;
import com.renmera.sns.bean.WhiteListAuthorizedResponse;
import com.renmera.sns.configs.PublishConfig;
import com.renmera.sns.configs.SnsConfig;
import com.renmera.sns.dialog.VideoUploadDialog;
import com.renmera.sns.utils.FeedPicUtils;
import com.renmera.sns.utils.SnsRouter;
import com.renmera.sns.utils.SnsTrackingUtils;
import com.renmera.sns.utils.upload.VideoUploadManager;
import com.renmera.sns.view.PostFeedNineGridView;
import com.renmera.sns.wrapper.FeedPostedEvent;
import com.renmera.sns.wrapper.HideVideoTipsEvent;
import com.renmera.sns.wrapper.PoiTitleBean;
import com.renmera.sns.wrapper.RemoveVideoEvent;
import com.renmera.sns.wrapper.TopicDetailHolder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen is opened through the ARouter path shown here, and everything it starts from arrives
 * as Intent extras that initData reads.
 */
@Logable(id = "PostFeed")
@Route(path = "/club/postFeed")
public class PostFeedActivity
        extends UploadBaseActivity {

    /**
     * A picture path that starts with this prefix counts as an already uploaded remote URL and is
     * sent as it is. Any other path is treated as a local file that must go to Qiniu before the
     * post can be sent.
     */
    public static final String NET_PIC_PREFIX = "http";

    private LKNavigationBar top_layout;

    private BetterEditText et_content;

    private TextView tv_msg_num;

    private RecyclerView gv_topic;

    private RelativeLayout rl_location;

    private TextView tv_loc;

    private TextView topicTxt;

    private TextView topicDescriptionTxt;

    private TextView tv_com;

    private TextView tv_club_tip;

    private LinearLayout rl_community;

    private LinearLayout rl_related_goods;

    private View line_related_goods;

    private TextView tv_remain_num;

    private EditText et_title;

    private LinearLayout ll_topic;

    private TextView tv_tips;

    private TextView tv_failed_reason;

    private View top_btn_split_line;

    private View iv_topic_arrow;

    private RoundLinearLayout layout_related_goods_select;

    private TextView tv_related_goods_hint;

    private TextView tv_related_goods_content;

    private ImageView iv_related_goods_arrow;

    private ImageView iv_related_goods_head;

    private CommonDialog customDialog;

    /**
     * 九宫格
     */
    private PostFeedNineGridView ninegridview;

    /**
     * titlebutton
     */
    private TextView tv_delete;

    private Context mContext;

    /**
     * sendMessage compares the length of the comma-joined picture string with this value. A joined
     * string of 10 characters or fewer is dropped and picList is sent empty.
     */
    private static final int PIC_MIN_LENGTH = 10;

    /**
     * This is the place picked on the location screen or delivered by a PoiTitleBean event. When
     * it is set, its title, snippet and coordinates win in sendMessage over the stored video
     * address and the device location. It is reset to null whenever a pick lacks coordinates or a
     * title.
     */
    private PoiItem poiItem;

    /**
     * Placeholder label that tvLocationSet shows when no location is chosen.
     */
    private String WORD_LOCATION = "位置";

    /**
     * Placeholder label that topicDescriptionSet shows when no topic is chosen.
     */
    private String WORD_TOPIC = "话题";

    /**
     * Id of the post being edited, taken from either edit extra in initData. It is sent as
     * "feedIdl" and used by the delete dialog. It stays null for a new post, so sendMessage leaves
     * the key out.
     */
    private String feedIdl;

    /**
     * Non-null only when the "feedDetail" extra opened the screen. While it is set, tapping the
     * topic row does nothing.
     */
    private FeedDetailBean.DataBean feedDetailBean;

    /**
     * Collects each successful Qiniu upload result. Its size is compared with notHttpPicNum to
     * decide when to post. postMessage creates a new list for every publish attempt that uploads.
     */
    List<UploadImageInfo> qiNiuCreateImgList;

    /**
     * The final ordered list of picture URLs for picList. Remote URLs go in first, either in
     * getQiToken or on the all-remote path. sendMessage then appends the uploaded URLs in the
     * order their uploads started.
     */
    List<String> uploadImgList;

    /**
     * The selected media waiting to be published, kept parallel to the grid's list. Event handlers
     * remove the same index from both lists so they stay aligned.
     */
    ArrayList<FilePicInfo> filePicInfoList = new ArrayList<>();

    /**
     * Name of the last picked place. It is passed back to the location picker and counted as
     * entered content by showConfirmGiveUpDialog.
     */
    private String select_address_name = "";

    /**
     * Topic id sent as "topicIds". While it is empty, setTopicGridLayoutParams may show the
     * suggested-topic row.
     */
    private String currentTopicid;

    /**
     * Favourite topics from getUserFavorTopics. The same list object is given to topicGridAdapter,
     * so addAll followed by notifyDataSetChanged refreshes the row.
     */
    private List<HotTopicBean.DataBean> selectedTopicList = new ArrayList<>();

    private TopicGridAdapter topicGridAdapter;

    /**
     * Qiniu client built in initView with HTTPS turned on. It is shared by every image upload.
     */
    private UploadManager uploadManager;

    /**
     * Club the post is synced to, taken from the extras, the edited post or the club picker. Its
     * id is sent as "groupId".
     */
    private ClubListBean.DataBean selectedClub;

    /**
     * Being non-null is what isVideoFeedEditMode tests.
     */
    private Feed videoFeed;

    /**
     * Club name from the extras or the edited video. Together with groupId it builds selectedClub.
     */
    String groupName = "";

    /**
     * Club id from the extras or the edited video. showConfirmGiveUpDialog also treats it as
     * entered content.
     */
    String groupId = "";

    /**
     * Topic id from the extras. It is copied into currentTopicid only when topicName is also
     * present.
     */
    String topicId = "";

    /**
     * Name of the chosen topic. It is logged on success and, when non-empty, makes
     * getUserFavorTopics skip its request.
     */
    String topicName = "";

    /**
     * Coach id from the extras. It is sent as "coachId" only when non-empty.
     */
    String coachId = "";

    /**
     * Trimmed title kept current by the et_title watcher. Because setText also fires the watcher,
     * edit mode fills this field too.
     */
    String title = "";

    /**
     * Keys are the generated Qiniu file names, held in the order their uploads started. The
     * LinkedHashMap keeps that insertion order, so sendMessage can order the URLs by it however
     * the completions arrive.
     */
    LinkedHashMap<String, String> sortLinkedMap;

    /**
     * Path of a picture handed in by another screen. When it is non-empty, a successful post that
     * returns no data finishes and posts a toast bundle instead of going elsewhere.
     */
    private String externalPicPath = "";

    private static final String TAG = "PostFeedActivity";

    /**
     * "0" marks a plain picture or text post and "3" a video post. Other values arrive from the
     * extras or the edited post. Any value other than "0" loads a content hint and hides the topic
     * arrow.
     */
    private String feedType = "0";

    /**
     * Activity id from the edited post's goods info or the "activityId" extra. The extra is read
     * later, so it wins.
     */
    private String activityId = "";

    /**
     * Address of the edited video. Together with addContent, lat and lng it is sent when nothing
     * new was picked, so the video keeps its place.
     */
    private String address;

    // 地址的详细描述用户编辑便签
    private String addContent;

    private double lat, lng;

    /**
     * Number of local pictures the Qiniu callbacks still have to account for. It is set before
     * uploading, and each failed upload lowers it by one while the network is up.
     */
    private int notHttpPicNum = 0;

    /**
     * Start of a publish tap. It is used only in the debug timing log.
     */
    private long beginTime = 0l;

    private long endTime = 0l;

    private long startUploadQiNiuTime = 0l;

    private long endUploadQiNiuTime = 0l;

    /**
     * Created on the first video publish and recycled in onDestroy.
     */
    private VideoUploadManager videoUploadManager;

    /**
     * Value of the "type" extra. "7" marks a video that failed review, and "1" makes a successful
     * post open the main screen route.
     */
    private String fromType = "";

    /**
     * Shared video state. A non-empty videoOriginPath means a new local video still has to be
     * uploaded. A non-empty videoCDNUrl makes sendMessage send a video post. The cover fields hold
     * either a local cover path or an uploaded cover URL.
     */
    private VideoInfo videoInfo = new VideoInfo();

    public VideoUploadDialog uploadProgressDialog;

    /**
     * Reused by the title watcher. It is cleared with setLength(0) on every change.
     */
    private StringBuilder stringBuilder = new StringBuilder();

    /**
     * Set when publishing starts so further taps are ignored. Only the failure paths reset it,
     * because the success path finishes the screen.
     */
    private boolean isSubmit = false;

    /**
     * One subscriber receives every EventBus object and checks its type. The checks are separate
     * if blocks, so the video-tip and topic checks run independently of the removal and location
     * chain.
     */
    @Subscribe
    public void onEvent(Object object) { // 接收 EventBus 事件
        if (object instanceof HideVideoTipsEvent) { // 隐藏上传视频的引导提示
            if (tv_tips != null) {
                tv_tips.setVisibility(View.GONE);
                PublishConfig.setUploadVideoTips(false);
            }
        }

        if (object instanceof RemoveVideoEvent) { // 移除已选的视频
            videoInfo.clear();
            try {
                // A video always sits at index 0 of both the grid list and filePicInfoList, so
                // both drop their first item. If either list is empty, the exception is caught and
                // printed.
                ninegridview.remove(ninegridview.getList().get(0));
                filePicInfoList.remove(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (object instanceof PhotoDeleteEvent.DeletePosition) {
            // The deleted position is applied to both lists, which only works while the grid and
            // filePicInfoList hold the same items in the same order.
            int position = ((PhotoDeleteEvent.DeletePosition) object).getPos();
            MediaItem mediaItem = ninegridview.getList().get(position);
            if (mediaItem != null) {
                ninegridview.remove(mediaItem); // 删除图片
                filePicInfoList.remove(position);
            }
        } else if (object instanceof PoiTitleBean) {
            PoiTitleBean poiTitleBean = (PoiTitleBean) object;
            poiItem = poiTitleBean.getPoiItem();
            select_address_name = poiTitleBean.getTitle();

            // A pick counts only when it has coordinates and a non-empty title. Otherwise the
            // location is cleared, including the stored video address, so sendMessage falls back
            // to the device location.
            if (poiItem != null && poiItem.getLatLonPoint() != null && poiItem.getTitle() != null && !"".equals(poiItem.getTitle())) {
                tvLocationSet(poiItem.getTitle());
            } else {
                poiItem = null;
                address = null;
                tvLocationSet("");
            }
        }

        if (object instanceof TopicDetailHolder) { // 搜索话题那里将话题选择信息传回，主要用于展示已勾选的话题
            TopicDetailBean topicDetailBean = ((TopicDetailHolder) object).getDetailBean();
            if (topicDetailBean != null) {
                topicName = topicDetailBean.getTitle();
                topicDescriptionSet(topicDetailBean.getTitle());
                currentTopicid = topicDetailBean.getId();
            } else {
                // A null detail clears the topic. Resetting currentTopicid to "" lets
                // setTopicGridLayoutParams show the suggestion row again.
                topicName = null;
                topicDescriptionSet(null);
                currentTopicid = "";
            }
            setTopicGridLayoutParams();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initListener and initData use the views that initView finds, and the
        // text watchers are attached before initData so that filling in edit-mode text also
        // updates title and the counters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_sns_act_post_feed);
        ARouter.getInstance().inject(this);
        initView();
        initListener();
        initData();
    }

    // 添加图片九宫格提示
    private void addUploadVideoTips(boolean isAuthorized) {
        if (isAuthorized) { //能上传视频，且 tips 没有提示过才弹
            //如果 tips 逻辑没有展示过，则设置展示
            if (PublishConfig.isNeedShowUploadVideoGuideTips()) {
                // The flag is written before the tip appears. Tapping the tip, a
                // HideVideoTipsEvent, or destroying the screen while the tip is visible sets it
                // back to false.
                PublishConfig.setUploadVideoTips(true);
                tv_tips.post(new Runnable() {
                    @Override
                    public void run() {
                        // 展示在第一个图片的右侧
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tv_tips.getLayoutParams();
                        // The grid cell width is (screen width − 66dp) / 3, so the tip starts 16dp
                        // + one cell + 3dp from the left, just right of the first cell. On a
                        // 360dp-wide screen a cell is 98dp and the margin is 117dp. The top margin
                        // centres the tip vertically in that cell, using the height measured once
                        // the posted Runnable runs.
                        lp.leftMargin = DensityUtils.dip2px(16) + (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(66)) / 3 + DensityUtils.dip2px(3);
                        lp.topMargin = ((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(66)) / 3 - tv_tips.getMeasuredHeight()) / 2;
                        tv_tips.setLayoutParams(lp);

                        //如果 tips 逻辑没有展示过，则设置展示
                        tv_tips.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists only exist after a publish attempt, which explains the null checks.
        if (qiNiuCreateImgList != null) {
            qiNiuCreateImgList.clear();
        }

        if (uploadImgList != null) {
            uploadImgList.clear();
        }

        if (sortLinkedMap != null) {
            sortLinkedMap.clear();
        }

        if (videoUploadManager != null) {
            videoUploadManager.recycle();
        }

        //如果逻辑展示中，则关闭
        if (null != tv_tips && tv_tips.getVisibility() == View.VISIBLE) {
            PublishConfig.setUploadVideoTips(false);
        }
    }

    /**
     * Back is routed through the same give-up check as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        showConfirmGiveUpDialog();
    }

    @Override
    public void onKeyBoardClose() {
    }

    @Override
    public void onKeyBoardPop() {

    }

    /**
     * This covers only the video edit path. The "feedDetail" edit path is tracked by
     * feedDetailBean instead.
     */
    public boolean isVideoFeedEditMode() { //视频动态的编辑模式
        return videoFeed != null;
    }

    /**
     * Fills the screen from a post loaded for editing. Pictures load asynchronously and are added
     * to filePicInfoList only once every one of them has loaded.
     */
    private void setFeedEditUI(FeedDetailBean.DataBean dataBean) { // 后台接到的帖子数据回显
        if (dataBean == null) {
            return;
        }
        et_title.setText(dataBean.getTitle());
        et_content.setText(dataBean.getContent());

        // 图片添加
        ArrayList<String> picList = FeedPicUtils.getListByFeedList(dataBean.getFeedPicList());
        if (picList != null && !picList.isEmpty()) {
            // Pre-filling the keys fixes the original order before any callback runs, so the order
            // of completions cannot reorder the pictures.
            final LinkedHashMap<String, Bitmap> tempLinkedHashMap = new LinkedHashMap<>();
            for (String strpic : picList) { // 先按顺序放一次
                tempLinkedHashMap.put(strpic, null);
            }

            // A one-element array gives the anonymous callbacks a shared counter they are allowed
            // to change.
            final int[] completeNum = {0};
            for (final String str_pic : picList) { // 全部图片加载完成后按原顺序加入列表
                ImageUrlUtils.loadBitmap(str_pic, new ImageUrlUtils.BitmapCallback() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        completeNum[0] = completeNum[0] + 1;
                        tempLinkedHashMap.put(str_pic, bitmap);
                        // The list is built only when the counter reaches the number of URLs. If
                        // any load calls onError, the counter never gets there and none of the
                        // pictures are added. Two equal URLs count twice but share one map key, so
                        // they yield a single FilePicInfo.
                        if (completeNum[0] == picList.size()) {
                            for (Map.Entry<String, Bitmap> entry : tempLinkedHashMap.entrySet()) {
                                filePicInfoList.add(new FilePicInfo(entry.getKey()));
                            }

                            tempLinkedHashMap.clear();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }

        // 字段填充
        if (dataBean.getTopicList() != null && !dataBean.getTopicList().isEmpty()) {
            if (dataBean.getTopicList().get(0) != null) {
                topicName = dataBean.getTopicList().get(0).getName();
                topicDescriptionSet(dataBean.getTopicList().get(0).getName());
            }
        }
        // The arrow is hidden because topics cannot be changed in this mode.
        iv_topic_arrow.setVisibility(View.INVISIBLE);
        // 帖子里的位置填充
        if (dataBean.getPublishAddress() != null && !TextUtils.isEmpty(dataBean.getPublishAddress().getAddress())) {
            tvLocationSet(dataBean.getPublishAddress().getAddress());
        }

        if (dataBean.getGroup() != null && !TextUtils.isEmpty(dataBean.getGroup().getName())) {
            tvComSet(dataBean.getGroup().getName());
        }
    }

    private void initListener() {
        tv_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tips.setVisibility(View.GONE);
                PublishConfig.setUploadVideoTips(false);
            }
        });

        ninegridview.addDataChangeListener(new PostFeedNineGridView.DataChangeListener() {
            @Override
            public void change(List<? extends MediaItem> filePicInfoList) {
                // One item of type 3 makes this a video post. Any list whose first item is not a
                // video drops the video data and goes back to type "0". An empty or null list
                // leaves both unchanged.
                if (filePicInfoList != null && filePicInfoList.size() == 1 && filePicInfoList.get(0).type == 3) {
                    feedType = "3";
                } else if (filePicInfoList != null && filePicInfoList.size() >= 1 && filePicInfoList.get(0).type != 3) {
                    videoInfo.clear();
                    feedType = "0";
                }
            }
        });

        top_layout.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 返回按钮点击
                showConfirmGiveUpDialog();
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() { // titleview右侧按钮
            @Override
            public void onClick(View v) {
                showDeleteTipDialog();
            }
        });

        // 设置输入字数的监听
        MaxLengthWatcher maxLengthWatcher = new MaxLengthWatcher(1000, et_content);
        // The watcher caps the content at 1000 characters and shows a toast when the cap is hit.
        maxLengthWatcher.setmaxlistener(new MaxLengthWatcher.MaxLengthCallback() {
            @Override
            public void callBack() {
                showToast("您最多可输入1000个字哦");
            }
        });
        et_content.addTextChangedListener(maxLengthWatcher);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is capped at "1000/1000" and turns red from 995 characters. For
                // example, 996 characters show "996/1000" in red.
                if (s.length() >= 1000) {
                    tv_msg_num.setText(String.format("%d/%d", 1000, 1000));
                } else {
                    tv_msg_num.setText(String.format("%d/%d", s.length(), 1000));
                }

                if (s.length() >= 995) {
                    tv_msg_num.setTextColor(ContextCompat.getColor(mContext, R.color.circle_color_like_red));
                } else {
                    tv_msg_num.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black30));
                }
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed length, so "  ab " shows "2/20". An empty field also
                // sets title to "".
                stringBuilder.setLength(0);
                if (TextUtils.isEmpty(s)) { // 标题的监听和输入框限制
                    PostFeedActivity.this.title = "";
                    stringBuilder.append(0).append("/").append(20);
                    tv_remain_num.setText(stringBuilder.toString());
                } else {
                    PostFeedActivity.this.title = s.toString().trim();
                    stringBuilder.append(PostFeedActivity.this.title.length()).append("/").append(20);
                    tv_remain_num.setText(stringBuilder.toString());
                }
            }
        });

        rl_location.setOnClickListener(new View.OnClickListener() { // 添加位置
            @Override
            public void onClick(View v) {
                // Request code 0 is handled in onActivityResult as the location result. The
                // current place name is passed so the picker can show it.
                SnsRouter.goToFeedLocationActivity(PostFeedActivity.this, 0, PostFeedActivity.this.select_address_name);
                SnsTrackingUtils.elementClick("PostFeedAddLocationClick", "PostFeed");
            }
        });

        ll_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnsTrackingUtils.elementClick("PostFeedAddTopicClick", "PostFeed");
                if (PostFeedActivity.this.feedDetailBean != null) { // 如果是编辑动态模式，那么不允许添加话题
                    return;
                }
                // The topic list is opened with request code 1, and the current topic id is passed
                // along. The chosen topic itself comes back as a TopicDetailHolder event.
                SnsRouter.goToHotTopicListActivity(PostFeedActivity.this, 1, 1, currentTopicid);
            }
        });

        rl_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnsTrackingUtils.elementClick("PostFeedAddCommunityClick", "PostFeed");
                // The club picker uses request code 2, and the current club is passed along.
                SnsRouter.goToSelectClubListActivity(PostFeedActivity.this, 2, selectedClub);
            }
        });

        /*关联商品*/
        rl_related_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnsTrackingUtils.elementClick("PostFeedAddRelatedGoodsClick", "PostFeed");
                Intent intent = new Intent(PostFeedActivity.this, RelatedGoodsActivity.class);
                // The previous goods result is passed back so the picker starts from the earlier
                // choice.
                if (relatedGoodsIntent != null) {
                    intent.putExtras(relatedGoodsIntent);
                }
                resultLauncher.launch(intent);
            }
        });
        // registerForActivityResult has to be called before the activity is started. Calling it
        // from onCreate through initListener meets that rule.
        resultLauncher = registerForActivityResult(new RelatedGoodsActivity.SearchResultContract(), new ActivityResultCallback<Intent>() {
            @Override
            public void onActivityResult(Intent result) {
                toRelatedGoodsSet(result);
            }
        });
    }

    private void showDeleteTipDialog() {
        // The dialog is created once and reused. Its texts and listener are set again on every
        // show.
        if (customDialog == null) {
            customDialog = new CommonDialog(this, 0);
        }
        customDialog.show();
        customDialog.setTitle("温馨提示");

        customDialog.setContent("确定要删除这篇帖子吗？");
        customDialog.setCancelText("取消");
        customDialog.setConfirmText("确定");

        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                // Deletes the post whose id is feedIdl and closes the screen once the server
                // confirms.
                pend(SnsApi.delFeed(feedIdl, new ApiCallback<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse response) {
                        showToast("您发布的动态已成功删除");
                        finish();
                    }
                }));
            }
        });
    }

    public void getQiToken() { //请求七牛Token
        // Fetches an upload token, then walks filePicInfoList. Remote URLs go into uploadImgList
        // in list order, and each local path starts its own upload. The upload callbacks, not this
        // method, lead on to sendMessage.
        startUploadQiNiuTime = System.currentTimeMillis();
        pend(BusinessApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
            @Override
            public void onSuccess(QiTokenResult response) {
                String uptoken = response.getData().getUptoken();
                String qiHost = response.getData().getHost();
                // With more than nine pictures, only a toast is shown and no upload or post
                // starts.
                if (filePicInfoList.size() <= 9) { // 最多支持9张图片
                    uploadImgList.clear();
                    for (int i = 0; i < filePicInfoList.size(); i++) { // 遍历图片上传
                        if (!filePicInfoList.get(i).getFilePicUrl().startsWith(NET_PIC_PREFIX)) {
                            uploadImage(filePicInfoList.get(i), qiHost, uptoken);
                        } else {
                            uploadImgList.add(filePicInfoList.get(i).getFilePicUrl());
                        }
                    }
                } else {
                    ToastUtils.showShort("最多只能传9张图哦");
                }
            }
        }));
    }

    public void uploadImage(final FilePicInfo finalPicInfo, final String qiHost, String uptoken) {
        String path = finalPicInfo.getFilePicUrl();
        // The generated file name is used both as the Qiniu key and as the key in sortLinkedMap.
        // Adding it to the map before put() makes the map order match the order in which uploads
        // started.
        String filePath = PhotoFileUtils.getPhotoFileName(finalPicInfo.getWidth(), finalPicInfo.getHeight());
        sortLinkedMap.put(filePath, "");
        uploadManager.put(path, filePath, uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                // A failed response logs its status, message, whether the local file exists and
                // its length, and whether the network is available. A non-null res still counts as
                // a success below.
                if (info != null && !info.isOK()) {
                    JSONObject logJson = null;
                    try {
                        logJson = new JSONObject();
                        logJson.put("statusCode", info.statusCode);
                        logJson.put("message", info.toString());
                        File file = new File(finalPicInfo.getFilePicUrl());
                        if (file.exists() && file.isFile()) {
                            logJson.put("fileStatus", "file exists,length=" + file.length());
                        } else {
                            logJson.put("fileStatus", "file not exists");
                        }
                        logJson.put("network", NetworkStatusHelper.hasNetworkAvailable());
                        LeoLog.logBusiness("PostFeed_QiNiu_Upload_Error", logJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (res != null) { // 上传图片成功
                    UploadImageInfo uploadImageInfo = JSON.parseObject(res.toString(), UploadImageInfo.class);
                    // The full URL is the host and the returned key joined by "/". Only the full
                    // URL goes into picList.
                    uploadImageInfo.setFullUrl(qiHost + "/" + uploadImageInfo.getKey());
                    uploadImageInfo.setUrl(uploadImageInfo.getKey());
                    qiNiuCreateImgList.add(uploadImageInfo);
                    // In video edit mode the only upload here is the new cover, so its URL becomes
                    // the cover. In other modes the cover URL is cleared.
                    if (isVideoFeedEditMode()) {
                        videoInfo.videoCoverCDNUrl = uploadImageInfo.getFullUrl();
                    } else {
                        videoInfo.videoCoverCDNUrl = "";
                    }
                    // The post is sent only when the number of successful uploads equals
                    // notHttpPicNum. A failed upload goes to the else branch and adds nothing to
                    // qiNiuCreateImgList; with the network available it lowers notHttpPicNum, so
                    // the post is sent without that image unless no local image was uploaded.
                    if (qiNiuCreateImgList.size() == notHttpPicNum) {
                        endUploadQiNiuTime = System.currentTimeMillis();
                        sendMessage(); // 所有的图片上传成功即发起上传动态请求
                    }
                } else {
                    // A failed upload drops its picture from the list. With no network, the
                    // loading dialog is closed and nothing is posted.
                    filePicInfoList.remove(finalPicInfo);
                    if (!NetworkStatusHelper.hasNetworkAvailable()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("网络异常,请检查网络");
                            }
                        });
                        hideLoadingDialog();
                    } else {
                        // Example: three local pictures and one fails while online, so
                        // notHttpPicNum falls to 2. If the other two have already succeeded, the
                        // post goes now. Otherwise the last success will send it.
                        notHttpPicNum--;
                        if (notHttpPicNum == 0) {
                            // Every local image failed: nothing is posted and the publish button
                            // works again.
                            isSubmit = false;
                            hideLoadingDialog();
                            showToast("图片上传失败，请重试");
                        } else if (qiNiuCreateImgList.size() == notHttpPicNum) {
                            endUploadQiNiuTime = System.currentTimeMillis();
                            sendMessage();
                        }
                    }
                }
            }
        }, null);
    }

    /**
     * Chooses one of three publish routes: upload a new local video, upload only a changed cover
     * for an edited video, or handle pictures and text.
     */
    private void postMessage() { // 点击发布
        beginTime = System.currentTimeMillis();
        // 如果视频信息不为空，优先上传视频
        if (!TextUtils.isEmpty(videoInfo.videoOriginPath)) {
            uploadProgressDialog = new VideoUploadDialog(this);
            uploadProgressDialog.show();

            //上传视频
            if (videoUploadManager == null) {
                videoUploadManager = new VideoUploadManager(this);
            }

            // The observer lives as long as this activity, and every value it receives calls
            // sendMessage. The callback's parameter hides the field and only feeds the log.
            // sendMessage reads the field videoInfo.
            videoUploadManager.uploadVideo(videoInfo, this).observe(this, new Observer<VideoInfo>() {
                @Override
                public void onChanged(VideoInfo videoInfo) {
                    LogUtils.d(TAG, "videoInfo:" + videoInfo.toString());
                    //视频上传的结果VideoInfo
                    sendMessage();
                }
            });
        } else if (isVideoFeedEditMode() && !TextUtils.isEmpty(videoInfo.videoCDNUrl) && TextUtils.isEmpty(videoInfo.videoCoverCDNUrl) && filePicInfoList.size() == 1) {
            //只修改了视频封面：上传新封面
            qiNiuCreateImgList = new ArrayList<>();
            uploadImgList = new ArrayList<>();
            sortLinkedMap = new LinkedHashMap<>();
            uploadImgList.clear();
            notHttpPicNum = 1;
            pend(BusinessApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
                @Override
                public void onSuccess(QiTokenResult response) {
                    String uptoken = response.getData().getUptoken();
                    String qiHost = response.getData().getHost();
                    uploadImage(filePicInfoList.get(0), qiHost, uptoken);
                }
            }));
        } else {
            showLoadingDialog();
            // A text-only post needs no upload.
            if (filePicInfoList.size() == 0) { // 没有图片，直接发
                sendMessage();
            } else {
                qiNiuCreateImgList = new ArrayList<>();
                uploadImgList = new ArrayList<>();
                sortLinkedMap = new LinkedHashMap<>();
                uploadImgList.clear();
                Iterator<FilePicInfo> iterator = filePicInfoList.iterator();
                // Entries with an empty path are removed first, so the all-remote check and the
                // local count only look at real paths.
                while (iterator.hasNext()) { // 清除不合法的图片
                    FilePicInfo filePicInfo = iterator.next();
                    if (TextUtils.isEmpty(filePicInfo.getFilePicUrl())) {
                        iterator.remove();
                    }
                }
                // When every path is remote, which includes a list left empty by the cleanup, the
                // pictures are posted in their current order without a token request.
                if (isValueAllHttp(filePicInfoList)) { // 图片全部上传完毕就直接按照上传顺序的返回后的图片地址发帖
                    for (int i = 0; i < filePicInfoList.size(); i++) {
                        uploadImgList.add(filePicInfoList.get(i).getFilePicUrl());
                    }
                    sendMessage();
                } else { // 图片没有全部上传完毕，就再去请求七牛，然后由七牛的complete callback调用sendMessage()发类似请求
                    // The count must be set before getQiToken starts uploads, because each
                    // callback compares against it.
                    notHttpPicNum = getNotHttpPicNum(filePicInfoList);
                    getQiToken();
                }
            }
        }
    }

    /**
     * Returns true for a null or empty list. Otherwise it stops at the first path without the
     * remote prefix. Every path must be non-null, since startsWith is called on it.
     */
    public boolean isValueAllHttp(ArrayList<FilePicInfo> valuesList) {
        boolean allStartWithHttp;
        if (valuesList == null || valuesList.isEmpty()) {
            return true;
        } else {
            for (FilePicInfo picInfo : valuesList) {
                allStartWithHttp = picInfo.getFilePicUrl().startsWith(NET_PIC_PREFIX);
                if (!allStartWithHttp) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Counts the non-empty paths that lack the remote prefix. For example, one remote URL, one
     * local file and one empty path give 1.
     */
    private int getNotHttpPicNum(ArrayList<FilePicInfo> valuesList) {
        int notHttp = 0;
        if (valuesList == null || valuesList.isEmpty()) {
            return notHttp;
        } else {
            for (FilePicInfo filePicInfo : valuesList) {
                if (!TextUtils.isEmpty(filePicInfo.getFilePicUrl())) {
                    if (!filePicInfo.getFilePicUrl().startsWith(NET_PIC_PREFIX)) {
                        notHttp++;
                    }
                }
            }
        }
        return notHttp;
    }

    private void getUserFavorTopics() { // 请求用户常用的话题
        // A topic from the extras or the edited post already fills the slot, so no suggestions are
        // loaded.
        if (!TextUtils.isEmpty(topicName)) { // 有话题就不需要继承了
            return;
        }
        pend(SnsApi.getUserFavorTopics(new ApiCallback<TopicFavoriteBean>() {
            @Override
            public void onSuccess(TopicFavoriteBean response) {
                if (selectedTopicList == null) {
                    selectedTopicList = new LinkedList<>();
                }

                // The adapter is created in initData before this request, and this check returns
                // early if it is missing.
                if (topicGridAdapter == null) {
                    return;
                }

                if (response.getData() != null) {
                    selectedTopicList.addAll(response.getData());
                    topicGridAdapter.notifyDataSetChanged();
                } else {
                    // With no data the suggestion row stays hidden. setTopicGridLayoutParams below
                    // would hide it anyway while the list is empty.
                    gv_topic.setVisibility(View.GONE);
                }
                setTopicGridLayoutParams();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                super.onFailure(apiRequest, callback, response);
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }
        }));
    }

    /*检查商品权限*/
    private void checkUserFeedGoodsPermission() {
        pend(SnsApi.checkUserFeedGoodsPermission(new ApiCallback<CheckUserFeedGoodsPermissionBean>() {
            @Override
            public void onSuccess(CheckUserFeedGoodsPermissionBean response) {
                // The goods row and its divider are shown only when the server reports the
                // permission. Any other response hides both.
                if (response.getData() != null && response.getData().getHasPermission()) {
                    rl_related_goods.setVisibility(View.VISIBLE);
                    line_related_goods.setVisibility(View.VISIBLE);
                } else {
                    rl_related_goods.setVisibility(View.GONE);
                    line_related_goods.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Builds the request map from the current screen state and posts it. The result decides the
     * tracking type ("文字", "照片" or "视频") and where the screen goes next.
     */
    public void sendMessage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", "");
        if (TextUtils.isEmpty(feedType)) {
            feedType = "0";
        }
        String type = "文字";
        // Walks the keys in upload start order and adds each matching uploaded URL. If keys k1 and
        // k2 finish as k2 and then k1, the URLs are still appended as k1, k2, after any remote
        // URLs already in the list.
        if (sortLinkedMap != null && sortLinkedMap.size() > 0) {
            for (String key : sortLinkedMap.keySet()) {
                for (UploadImageInfo qiNiuCreateImg : qiNiuCreateImgList) {
                    if (key.equals(qiNiuCreateImg.getKey())) {
                        uploadImgList.add(qiNiuCreateImg.getFullUrl());
                    }
                }
            }
        }

        // A non-empty videoCDNUrl always produces a video post. feedType is forced to "3", the
        // size comes from videoInfo, and picList holds the cover URL or "".
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoCDNUrl)) { //添加视频到发送给后台的数据
            map.put("width", videoInfo.videoWidth);
            map.put("height", videoInfo.videoHeight);
            HashMap<String, Object> videoMap = new HashMap<>();
            videoMap.put("videoDuration", videoInfo.videoDuration);
            videoMap.put("fileId", videoInfo.fileId);
            videoMap.put("videoUrl", videoInfo.videoCDNUrl);
            map.put("videoDto", videoMap);

            map.put("feedType", "3");
            if (!TextUtils.isEmpty(videoInfo.videoCoverCDNUrl)) {
                map.put("picList", videoInfo.videoCoverCDNUrl);
            } else {
                map.put("picList", "");
            }

            type = "视频";
        } else { // 分享图片到帖子
            map.put("feedType", feedType);
            if (uploadImgList != null && uploadImgList.size() > 0) {
                // The URLs are joined with commas and the trailing comma is cut off, so ["a", "b"]
                // becomes "a,b".
                StringBuffer stringBuffer = new StringBuffer();
                for (String s : uploadImgList) { // 将要发送的图片合并
                    stringBuffer.append(s);
                    stringBuffer.append(",");
                }
                // For example, a joined string of exactly 10 characters is dropped and the post is
                // tracked as text.
                if (stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1).length() <= PIC_MIN_LENGTH) { // 动态图片拼装的数组长度小于10的话就不要图片了
                    map.put("picList", "");
                } else {
                    map.put("picList", stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1)); // 去除逗号
                    type = "照片";
                }
            } else {
                map.put("picList", "");
            }
        }

        map.put("title", title);
        if (selectedClub != null) {
            map.put("groupId", selectedClub.getId());
        }
        map.put("topicIds", currentTopicid);
        map.put("content", et_content.getText().toString().trim());

        if (!TextUtils.isEmpty(coachId)) {
            map.put("coachId", coachId);
        }

        // Location precedence is: a freshly picked place first, then the edited video's stored
        // address, and otherwise only the device coordinates, if MapLocator has an address.
        if (poiItem != null) {
            map.put("address", poiItem.getTitle());
            map.put("addContent", poiItem.getSnippet());
            map.put("lat", poiItem.getLatLonPoint().getLatitude());
            map.put("lng", poiItem.getLatLonPoint().getLongitude());
        } else if (isVideoFeedEditMode() && !TextUtils.isEmpty(address)) {
            map.put("address", address);
            map.put("addContent", addContent);
            map.put("lat", lat);
            map.put("lng", lng);
        } else { // 用户投稿时需要上传地址信息
            Address userAddress = MapLocator.getInstance().getAddress();
            if (userAddress != null) {
                map.put("lat", userAddress.lat);
                map.put("lng", userAddress.lng);
            }
        }
        // Present only when editing, so the same id goes back to the server.
        if (!TextUtils.isEmpty(feedIdl)) {
            map.put("feedIdl", feedIdl);
        }

        if (!TextUtils.isEmpty(activityId)) { // 活动id
            map.put("activityId", activityId);
        }

        // 商品参数
        if (relatedGoodsIntent != null) {
            HashMap<String, Object> goodsMap = new HashMap<>();
            goodsMap.put("goodsType", relatedGoodsIntent.getStringExtra(RelatedGoodsSearchActivity.Companion.getSEARCH_TYPE()));
            goodsMap.put("classCateId", relatedGoodsIntent.getStringExtra(RelatedGoodsSearchActivity.Companion.getCOURSE_ID()));
            goodsMap.put("coachId", relatedGoodsIntent.getStringExtra(RelatedGoodsSearchActivity.Companion.getCOACH_ID()));
            map.put("feedGoods", goodsMap);
        }

        LogUtils.d(TAG, "params:" + map.toString());

        // The type is copied into an effectively final local so the callback can read it.
        String finalType = type;
        long start = System.currentTimeMillis();

        pend(SnsApi.postFeed(map, new ApiCallback<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean response) {
                try {
                    JSONObject logTrackMap = new JSONObject();
                    logTrackMap.put("content_type", finalType);
                    if (!TextUtils.isEmpty(feedIdl)) {
                        logTrackMap.put("content_id", feedIdl);
                    }

                    if (!TextUtils.isEmpty(title)) {
                        logTrackMap.put("content_title", title);
                    }

                    if (!TextUtils.isEmpty(topicName)) {
                        logTrackMap.put("topics", topicName);
                    }

                    if (selectedClub != null) {
                        logTrackMap.put("club_id", selectedClub.getId());
                        logTrackMap.put("club_name", selectedClub.getName());
                    }

                    ThirdLog.logTrack("SubmitCotent", logTrackMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (CircleBuildConfig.DEBUG) {
                    endTime = System.currentTimeMillis();
                    LogUtils.d("POST", "上传七牛总耗时:" + (endUploadQiNiuTime - startUploadQiNiuTime));
                    LogUtils.d("POST", "发帖接口耗时:" + (endTime - start));
                    LogUtils.d("POST", "发帖总耗时:" + (endTime - beginTime));
                }

                // Both the video progress dialog and the loading dialog are closed, because either
                // route can lead here.
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                }
                hideLoadingDialog();

                if (!StringUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showShort(response.getMsg(), PostFeedActivity.this);
                }
                // Records when the post was made in shared preferences.
                SharedPreferencesManager.getInstance().setLong("post", Calendar.getInstance().getTimeInMillis()); // 记录发帖的时间

                setResult(RESULT_OK);

                // Notifies other screens that a post was published.
                EventBusManager.getInstance().post(new FeedPostedEvent());

                // Server data opens the share screen. Without data, an externally started post
                // finishes and sends a toast bundle. Otherwise the screen may route to main for
                // type "1", and schedules the video tip for 500 ms later.
                if (response != null && response.getData() != null) {
                    SuccessBean.DataBean data = response.getData();
                    SnsRouter.goToShareFeedActivity(PostFeedActivity.this, data);
                } else if (!TextUtils.isEmpty(externalPicPath)) { // 外部调起的要有提示
                    PostFeedActivity.this.finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("toastMsg", "分享成功，可在个人主页查看");
                    EventBusManager.getInstance().post(bundle);
                } else {
                    if ("1".equals(fromType)) {
                        UrlRouter router = new UrlRouter(PostFeedActivity.this);
                        router.router("sampleapp://app.example/platform/main?tab_index=2&circle_index_int=1");
                    }

                    et_content.postDelayed(new Runnable() { // 发了视频的话给一些提示
                        @Override
                        public void run() {
                            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoCDNUrl)) {
                                PostFeedActivity.this.startActivity(new Intent(PostFeedActivity.this, TransparentVideoDialogTipsActivity.class));
                            }
                        }
                    }, 500);
                    PostFeedActivity.this.finish();
                }

                // Makes sure the screen finishes on every branch, including after the share screen
                // is opened.
                if (!isFinishing()) {
                    PostFeedActivity.this.finish();
                }
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request response) {
                super.onFailure(apiRequest, callback, response);
                hideLoadingDialog();
                // Clearing isSubmit lets the user tap publish again after a network failure.
                isSubmit = false;
                showToast("网络异常");
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                isSubmit = false;
                hideLoadingDialog();
                // For this error code, when the response data has a "data" key, its "msg" is shown
                // in a one-button dialog. A JSON failure shows a toast instead.
                if (apiResponse.getCode() == 200011) { // 禁言提醒
                    JSONObject data = apiResponse.getData();
                    if (data.has("data")) {
                        try {
                            String msg = data.getString("msg");
                            CommonDialog commonDialog = new CommonDialog(mContext, 0);
                            commonDialog.show();
                            commonDialog.setTitle("禁言提醒");
                            commonDialog.setContent(msg);
                            commonDialog.showCancelButton(false);
                            commonDialog.setConfirmListener(new DialogConfirmListener() {
                                @Override
                                public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                                    commonDialog.dismiss();
                                }
                            });
                        } catch (JSONException e) {
                            showToast("解析异常");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }));
    }

    private void initData() {
        // The extras are read in a fixed order, so later ones overwrite earlier ones. For example,
        // a "videoFeed" extra sets feedType to "3" after the "feedType" extra has been read.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("feedDetail")) { // 用户进来的是编辑模式
                feedDetailBean = (FeedDetailBean.DataBean) bundle.getSerializable("feedDetail");
                if (feedDetailBean != null) {
                    feedIdl = feedDetailBean.getFeedId(); // 编辑帖子要将id带回后台
                    feedType = feedDetailBean.getFeedType();

                    if (feedDetailBean.getTopicList() != null && !feedDetailBean.getTopicList().isEmpty()) {
                        FeedDetailBean.DataBean.TopicListBean topicListBean = feedDetailBean.getTopicList().get(0);
                        if (topicListBean != null) {
                            currentTopicid = topicListBean.getId();
                        }
                    }

                    if (feedDetailBean.getGroup() != null) {
                        // The club is rebuilt from the post's group so that sendMessage sends the
                        // same groupId back.
                        selectedClub = new ClubListBean.DataBean(feedDetailBean.getGroup().getId(), feedDetailBean.getGroup().getName());
                    }
                    if (feedDetailBean.getGoodsInfo() != null) {
                        activityId = feedDetailBean.getGoodsInfo().activityId;
                    }

                    setFeedEditUI(feedDetailBean);
                }
            }

            if (bundle.containsKey("activityId")) {
                activityId = bundle.getString("activityId");
            }

            if (bundle.containsKey("feedType")) {
                // Defaults to "0" when the key maps to null.
                feedType = bundle.getString("feedType", "0");
            }
            if (!"0".equals(feedType)) {
                // Only special post types ask the server for a content hint. The hint replaces the
                // text field's placeholder.
                pend(SnsApi.getFeedHint(feedType, activityId, new ApiCallback<FeedHintEntity>() {
                    @Override
                    public void onSuccess(FeedHintEntity response) {

                        if (response != null && response.getData() != null) {
                            et_content.setHint(response.getData());
                        }
                    }
                }));
            }

            if (bundle.containsKey(SnsConfig.GroupExtra.groupId)) {
                groupId = bundle.getString(SnsConfig.GroupExtra.groupId);
            }
            if (bundle.containsKey(SnsConfig.GroupExtra.groupName)) {
                groupName = bundle.getString(SnsConfig.GroupExtra.groupName);
                if (!TextUtils.isEmpty(groupName)) {
                    tvComSet(groupName);
                }
            }
            // A club is preselected only when both the id and the name arrived.
            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupName)) {
                selectedClub = new ClubListBean.DataBean(groupId, groupName);
            }

            if (bundle.containsKey(SnsConfig.TopicExtra.topicId)) {
                topicId = bundle.getString(SnsConfig.TopicExtra.topicId);
            }
            if (bundle.containsKey(SnsConfig.TopicExtra.topicId)) {
                topicName = bundle.getString(SnsConfig.TopicExtra.topicName);
            }
            // The topic is applied only when both the id and the name are present. That also hides
            // the suggestion row once setTopicGridLayoutParams runs.
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
                currentTopicid = topicId;
                topicDescriptionSet(topicName);
            }

            if (bundle.containsKey(SnsConfig.CoachExtra.coachId)) {
                coachId = bundle.getString(SnsConfig.CoachExtra.coachId);
            }

            if (bundle.containsKey("externalPicPath")) {
                externalPicPath = bundle.getString("externalPicPath");
                if (!TextUtils.isEmpty(externalPicPath)) {
                    // The picture's bounds are read twice, once for the width and once for the
                    // height. The path goes into both filePicInfoList and the grid so the two
                    // lists stay parallel.
                    filePicInfoList.add(new FilePicInfo(externalPicPath, PhotoFileUtils.getBitmapOption(externalPicPath).outWidth, PhotoFileUtils.getBitmapOption(externalPicPath).outHeight));
                    ninegridview.add(new MediaItem(2, externalPicPath, "", ""));
                }
            }

            if (bundle.containsKey("type")) {
                fromType = bundle.getString("type");
            }

            if (bundle.containsKey("videoFeed")) { // 有视频参数
                videoFeed = (Feed) bundle.getSerializable("videoFeed");
                // Type "7" shows the review failure reason, when there is one, and the delete
                // button with its divider. Every other type hides all three.
                if ("7".equals(fromType)) { // 是审核失败的
                    if (!TextUtils.isEmpty(videoFeed.reason)) {
                        tv_failed_reason.setText("审核失败原因:" + videoFeed.reason);
                        tv_failed_reason.setVisibility(View.VISIBLE);
                    } else {
                        tv_failed_reason.setVisibility(View.GONE);
                    }
                    tv_delete.setVisibility(View.VISIBLE);
                    top_btn_split_line.setVisibility(View.VISIBLE);
                } else {
                    tv_failed_reason.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.GONE);
                    top_btn_split_line.setVisibility(View.GONE);
                }

                if (videoFeed != null) {
                    et_title.setText(videoFeed.title);
                    et_content.setText(videoFeed.content);

                    feedIdl = videoFeed.feedId;
                    feedType = "3";
                    if (videoFeed.getTopicList() != null && !videoFeed.getTopicList().isEmpty()) {
                        Feed.TopicListBean topicListBean = videoFeed.getTopicList().get(0);
                        if (topicListBean != null) {
                            currentTopicid = topicListBean.getId();
                        }
                    }

                    if (videoFeed.getGroup() != null) {
                        selectedClub = new ClubListBean.DataBean(videoFeed.getGroup().id, videoFeed.getGroup().name);
                    }

                    if (videoFeed.videoDto != null && !TextUtils.isEmpty(videoFeed.videoDto.videoUrl)) {
                        // The local paths are emptied so postMessage never uploads the video
                        // again. Only the cover can be replaced through the cover-only route.
                        videoInfo.videoOriginPath = "";
                        videoInfo.videoOriginCoverPath = "";
                        videoInfo.videoCompressPath = "";
                        videoInfo.videoCDNUrl = videoFeed.videoDto.videoUrl;
                        videoInfo.videoCoverCDNUrl = videoFeed.pic;
                        videoInfo.videoDuration = videoFeed.videoDto.videoDuration;
                        videoInfo.videoWidth = videoFeed.width + "";
                        videoInfo.videoHeight = videoFeed.height + "";
                        ninegridview.setVideoSetting(true);
                        // The grid's first item is swapped for a type 3 item that uses the
                        // existing cover and video URLs.
                        ninegridview.replace(ninegridview.getList().get(0), new MediaItem(3, videoInfo.videoCoverCDNUrl, videoInfo.videoCDNUrl, videoInfo.videoOriginCoverPath));
                    }

                    if (videoFeed.getTopicList() != null && !videoFeed.getTopicList().isEmpty()) {
                        if (videoFeed.getTopicList().get(0) != null) {
                            topicName = videoFeed.getTopicList().get(0).getName();
                            topicDescriptionSet(topicName);
                        }
                    }
                    iv_topic_arrow.setVisibility(View.INVISIBLE);
                    // 帖子里的位置填充
                    if (videoFeed.publishAddress != null && !TextUtils.isEmpty(videoFeed.publishAddress.getAddress())) {
                        tvLocationSet(videoFeed.publishAddress.getAddress());
                    }

                    if (videoFeed.getGroup() != null && !TextUtils.isEmpty(videoFeed.getGroup().name)) {
                        groupId = videoFeed.group.id;
                        groupName = videoFeed.group.name;
                        selectedClub = new ClubListBean.DataBean(groupId, groupName);
                        tvComSet(groupName);
                    }

                    if (videoFeed.publishAddress != null) { // 保证视频动态的地址不变
                        address = videoFeed.publishAddress.getAddress();
                        addContent = videoFeed.publishAddress.getAddContent();
                        lat = videoFeed.publishAddress.getLat();
                        lng = videoFeed.publishAddress.getLng();
                    }
                }
            }
        }

        // A video that failed review skips the permission query. The video button and tip then
        // keep whatever the grid starts with.
        if (!"7".equals(fromType)) {
            getSendVideoFeedPermission();
        }

        // Runs before the suggestions load, so the row starts hidden unless a topic id is already
        // set.
        setTopicGridLayoutParams();
        topicGridAdapter = new TopicGridAdapter(this, selectedTopicList, new TopicGridAdapter.TopicSelectListener() {
            @Override
            public void select(HotTopicBean.DataBean bean) {
                PostFeedActivity.this.topicName = bean.getTitle();
                topicDescriptionSet(bean.getTitle());
                PostFeedActivity.this.currentTopicid = bean.getId();
                setTopicGridLayoutParams();
            }
        });

        gv_topic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gv_topic.setAdapter(topicGridAdapter);

        getUserFavorTopics();

        // Special post types hide the topic arrow. The topic row itself can still be tapped unless
        // this is the "feedDetail" edit mode.
        if (!isNormalFeed()) { // 是特殊场景的动态
            iv_topic_arrow.setVisibility(View.INVISIBLE);
        }
        checkUserFeedGoodsPermission();
    }

    private void getSendVideoFeedPermission() { //查询权限决定是否显示添加视频按钮
        pend(SnsApi.getwhiteListAuthorized(new ApiCallback<WhiteListAuthorizedResponse>() {
            @Override
            public void onSuccess(WhiteListAuthorizedResponse response) {
                if (response != null && response.data != null) {
                    boolean allowSendVideoFeed = response.data.allowSendVideoFeed;
                    // The same flag controls the grid's video option and whether the first-time
                    // tip is shown.
                    ninegridview.setAllowSendVideoFeed(allowSendVideoFeed);
                    addUploadVideoTips(allowSendVideoFeed);
                }
            }
        }));
    }

    public boolean isNormalFeed() { // 判断帖子是不是普通的图文帖子
        return "0".equals(feedType);
    }

    private void setTopicGridLayoutParams() {
        // The row is visible only when no topic is chosen and at least one suggestion exists.
        // Choosing a topic from the row hides it again.
        if (TextUtils.isEmpty(currentTopicid) && selectedTopicList != null && selectedTopicList.size() != 0) {
            gv_topic.setVisibility(View.VISIBLE);
        } else {
            gv_topic.setVisibility(View.GONE);
        }
    }

    private void initView() {
        uploadManager = new UploadManager(new Configuration.Builder()
                .useHttps(true)
                .build(), 5);

        mContext = this;

        ninegridview = $(R.id.ninegridview);
        tv_delete = $(R.id.tv_delete);
        top_btn_split_line = $(R.id.top_btn_split_line);
        tv_tips = $(R.id.tv_tips);
        tv_failed_reason = $(R.id.tv_failed_reason);
        tv_remain_num = $(R.id.tv_remain_num);
        et_title = $(R.id.et_title);
        iv_topic_arrow = $(R.id.iv_topic_arrow);

        top_layout = $(R.id.top_layout);

        et_content = $(R.id.et_content);
        tv_msg_num = $(R.id.tv_msg_num);
        gv_topic = $(R.id.gv_topic);

        ll_topic = $(R.id.ll_topic);

        rl_location = $(R.id.rl_location);

        rl_community = $(R.id.rl_community);
        rl_related_goods = $(R.id.rl_related_goods);
        line_related_goods = $(R.id.line_related_goods);
        tv_loc = $(R.id.tv_loc);
        tv_com = $(R.id.tv_com);
        tv_club_tip = $(R.id.tv_club_tip);

        topicTxt = $(R.id.ll_topic_return_txt);
        topicDescriptionTxt = $(R.id.ll_topic_description_txt);

        layout_related_goods_select = $(R.id.layout_related_goods_select);
        tv_related_goods_hint = $(R.id.tv_related_goods_hint);
        tv_related_goods_content = $(R.id.tv_related_goods_content);
        iv_related_goods_arrow = $(R.id.iv_related_goods_arrow);
        iv_related_goods_head = $(R.id.iv_related_goods_head);
        layout_related_goods_select.setRadius(DensityUtils.dip2px(12));

        tv_msg_num.setText(String.format("0/%d", 1000));
        top_layout.setLineColor(R.color.background0_alpha, 0);
        top_layout.setRightTitleColorAndText(Color.parseColor("#FF6040"));
        top_layout.setRightOptionClickListener(new LKNavigationBar.RightButtonClickListener() {
            @Override
            public void rightButtonClick() {
                SnsTrackingUtils.elementClick("PostFeedReleaseClick", "PostFeed");
                //拦截提交逻辑，防止出现空白帖子
                if (TextUtils.isEmpty(videoInfo.videoOriginPath) && TextUtils.isEmpty(videoInfo.videoCDNUrl) && TextUtils.isEmpty(videoInfo.videoCoverCDNUrl) && filePicInfoList.size() == 0 && TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    showToast("请输入帖子内容");
                } else {
                    // A second tap while a publish is running returns here, before postMessage
                    // could start duplicate uploads.
                    if (isSubmit) {
                        return;
                    }
                    isSubmit = true;
                    postMessage();
                }
            }
        });
    }

    /**
     * Latest result intent from the goods picker, or null once it is cleared. It is passed back to
     * the picker and read by sendMessage.
     */
    private Intent relatedGoodsIntent;

    ActivityResultLauncher<Intent> resultLauncher = null;

    /**
     * Applies the result of each picker according to its request code when the result is OK. The
     * result code -100 is handled separately, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConfig.PICK_PHOTO || requestCode == AppConfig.TAKE_PHOTO) {//相册取图
                // Choosing or taking a photo discards any pending video, since a post holds either
                // pictures or one video.
                videoInfo.clear();
            }
            if (requestCode == AppConfig.PICK_PHOTO) {
                // The chosen paths are read from the album adapter's static selection. Each one is
                // added to both lists in the same order.
                for (String path : AlbumMediaAdapter.mSelectedImage) {
                    filePicInfoList.add(new FilePicInfo(path, PhotoFileUtils.getBitmapOption(path).outWidth, PhotoFileUtils.getBitmapOption(path).outHeight));
                    ninegridview.add(new MediaItem(2, path, "", ""));
                }
            } else if (requestCode == 900) {//修改视频封面返回
                // The cover-change result stores the local cover and clears the uploaded cover
                // URL. For an existing video with no new local file, the cover becomes the only
                // FilePicInfo, which sends postMessage down the cover-only route.
                for (String path : AlbumMediaAdapter.mSelectedImage) {
                    videoInfo.videoOriginCoverPath = path;
                    videoInfo.videoCoverCDNUrl = "";
                    if (isVideoFeedEditMode() && TextUtils.isEmpty(videoInfo.videoOriginPath) && !TextUtils.isEmpty(videoInfo.videoCDNUrl)) {
                        filePicInfoList.clear();
                        filePicInfoList.add(new FilePicInfo(path));
                    }
                }

                try {
                    MediaItem mediaItem = ninegridview.getList().get(0);
                    mediaItem.customCover = videoInfo.videoOriginCoverPath;
                    ninegridview.replace(mediaItem, mediaItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == AppConfig.TAKE_PHOTO) {// 拍照返回
                if (PostFeedNineGridView.CameraFileHolder.getCameraFile() != null) {
                    String path = PostFeedNineGridView.CameraFileHolder.getCameraFile().getPath();
                    // The media scanner is told about the new camera file so it appears in the
                    // gallery.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));

                    LogUtils.d(TAG, "拍照原始path:" + path);

                    //处理压缩图片
                    double scale = 0.5f;
                    int quality = 100;
                    long tmpSize = ImageUtils.getImageLength(path);
                    Bitmap bitmap = null;
                    // A file of 200 or less, in the units ImageUtils.getImageLength returns, is
                    // decoded as it is. Larger files are compressed in place at scale 0.5, with
                    // the quality dropping 10 per pass (90, 80, …), until the length is 200 or
                    // less.
                    if (tmpSize <= 200) {
                        bitmap = BitmapFactory.decodeFile(path);
                    } else {
                        while (ImageUtils.getImageLength(path) > 200) {
                            quality -= 10;
                            ImageUtils.compress(path, path, scale, quality);
                            bitmap = BitmapFactory.decodeFile(path);
                        }
                    }

                    // 保存压缩后的图片
                    path = ImageSaver.saveBitmap(bitmap);

                    // The bitmap is recycled once ImageSaver has saved it. From then on only the
                    // saved path is used.
                    if ((bitmap != null) && (!bitmap.isRecycled())) {
                        bitmap.recycle();
                    }

                    LogUtils.d(TAG, "拍照压缩后的path:" + path);

                    filePicInfoList.add(new FilePicInfo(path, PhotoFileUtils.getBitmapOption(path).outWidth, PhotoFileUtils.getBitmapOption(path).outHeight));
                    ninegridview.add(new MediaItem(2, path, "", ""));
                }
            } else if (requestCode == 0) { // 用户选择位置返回
                if (data == null) {
                    return;
                }

                if (data.getExtras() != null) {
                    // The PoiItem is validated the same way as in the PoiTitleBean event. An
                    // incomplete pick clears the location and the stored video address.
                    poiItem = (PoiItem) data.getExtras().get("result");
                    select_address_name = data.getExtras().getString("addressName");
                    if (poiItem != null && poiItem.getLatLonPoint() != null && poiItem.getTitle() != null && !"".equals(poiItem.getTitle())) {
                        tvLocationSet(poiItem.getTitle());
                    } else {
                        poiItem = null;
                        address = null;
                        tvLocationSet("");
                    }
                }
            } else if (requestCode == 1) { // 选择话题返回
                // Nothing is changed here. The topic state is updated by the TopicDetailHolder
                // event.
                if (data == null) {
                    return;
                }
            } else if (requestCode == 2) { //选择社团返回
                // Without data only the label is reset. selectedClub keeps its previous value and
                // is still sent.
                if (data == null) {
                    tvComSet("");
                    return;
                }
                // Assumes the result carries a club. A missing extra would make the getName() call
                // below fail.
                selectedClub = (ClubListBean.DataBean) data.getSerializableExtra("selected_club_item");
                tvComSet(selectedClub.getName());
            } else if (requestCode == 300) { //上传视频返回
                for (String path : AlbumMediaAdapter.mSelectedImage) {
                    videoInfo.videoOriginPath = path;
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videoInfo.videoOriginPath);
                    videoInfo.videoBitrate = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    // A rotation of 90 or 270 swaps the stored size. A 1920×1080 stream rotated 90
                    // is saved as width 1080, height 1920.
                    if ("90".equals(rotation) || "270".equals(rotation)) {
                        videoInfo.videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        videoInfo.videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    } else {
                        videoInfo.videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        videoInfo.videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    }
                    // The duration is converted from milliseconds to rounded seconds, so 15600 ms
                    // becomes "16".
                    int duration = Math.round(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000f);
                    videoInfo.videoDuration = String.valueOf(duration);
                    if (mmr.getFrameAtTime() != null) {
                        filePicInfoList.add(new FilePicInfo(path, mmr.getFrameAtTime().getWidth(), mmr.getFrameAtTime().getHeight()));
                    } else { // 防止空指针
                        filePicInfoList.add(new FilePicInfo(path, 0, 0));
                    }
                    // The frame nearest to the 1-microsecond mark becomes the default local cover,
                    // saved to a file by ImageSaver.
                    Bitmap bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    videoInfo.videoOriginCoverPath = ImageSaver.saveBitmap(bitmap);
                    try {
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    ninegridview.add(new MediaItem(3, path, path, videoInfo.videoOriginCoverPath));
                }
            }
        }

        // The result code -100 restores the default cover. An edited video gets its original cover
        // back, a new local video has its first frame taken again and shown in the grid, and
        // otherwise the cover is cleared.
        if (resultCode == -100) { // 还原视频封面
            if (isVideoFeedEditMode()) {
                videoInfo.videoOriginCoverPath = videoFeed.pic;
            } else if (!TextUtils.isEmpty(videoInfo.videoOriginPath)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(videoInfo.videoOriginPath);
                Bitmap bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                videoInfo.videoOriginCoverPath = ImageSaver.saveBitmap(bitmap);
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    MediaItem mediaItem = ninegridview.getList().get(0);
                    mediaItem.customCover = videoInfo.videoOriginCoverPath;
                    ninegridview.replace(mediaItem, mediaItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                videoInfo.videoOriginCoverPath = "";
            }
        }
    }

    /**
     * A non-empty name is shown as "#name#" in red and hides the description. An empty or null
     * name brings back the placeholder and the description.
     */
    private void topicDescriptionSet(String topicName) {
        if (!TextUtils.isEmpty(topicName)) {
            topicTxt.setText(String.format("#%s#", topicName));
            topicTxt.setTextColor(getResources().getColor(R.color.color_dark_red));
            topicDescriptionTxt.setVisibility(View.INVISIBLE);
        } else {
            topicTxt.setText(WORD_TOPIC);
            topicTxt.setTextColor(getResources().getColor(R.color.circle_333333));
            topicDescriptionTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty string puts back the placeholder label and its colour.
     */
    private void tvLocationSet(String s) {
        if (!TextUtils.isEmpty(s)) {
            tv_loc.setText(s);
            tv_loc.setTextColor(getResources().getColor(R.color.color_dark_red));
        } else {
            tv_loc.setText(WORD_LOCATION);
            tv_loc.setTextColor(getResources().getColor(R.color.circle_333333));
        }
    }

    /**
     * An empty name shows the default sync label and brings back the club hint.
     */
    private void tvComSet(String s) {
        if (!TextUtils.isEmpty(s)) {
            tv_com.setText(s);
            tv_com.setTextColor(getResources().getColor(R.color.color_dark_red));
            tv_club_tip.setVisibility(View.INVISIBLE);
        } else {
            tv_com.setText("同步至社团");
            tv_com.setTextColor(getResources().getColor(R.color.circle_333333));
            tv_club_tip.setVisibility(View.VISIBLE);
        }
    }

    private void toRelatedGoodsSet(Intent data) {
        // Only coach or group results are handled, and any other search type is ignored. A result
        // carrying the clear extra removes the selection, so nothing is sent.
        if (RelatedGoodsSearchActivity.Companion.getTYPE_COACH().equals(data.getStringExtra(RelatedGoodsSearchActivity.Companion.getSEARCH_TYPE())) ||
                RelatedGoodsSearchActivity.Companion.getTYPE_GROUP().equals(data.getStringExtra(RelatedGoodsSearchActivity.Companion.getSEARCH_TYPE()))) {
            if (data.getStringExtra(RelatedGoodsActivity.Companion.getCLEAR_RELATED_GOODS()) != null) {
                relatedGoodsIntent = null;
            } else {
                relatedGoodsIntent = data;
            }
            if (relatedGoodsIntent != null) {
                String coachAvatar = data.getStringExtra(RelatedGoodsSearchActivity.Companion.getCOACH_AVATAR());
                String coachName = data.getStringExtra(RelatedGoodsSearchActivity.Companion.getCOACH_NAME());
                String courseName = data.getStringExtra(RelatedGoodsSearchActivity.Companion.getCOURSE_NAME());
                layout_related_goods_select.setVisibility(View.VISIBLE);
                tv_related_goods_hint.setVisibility(View.GONE);
                iv_related_goods_arrow.setColorFilter(null);
                Glide.with(this).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, coachAvatar)).into(iv_related_goods_head);
                StringBuilder stringBuilder = new StringBuilder();
                // The label reads "coach & course", or just the coach name when there is no
                // course.
                stringBuilder.append(coachName);
                if (!TextUtils.isEmpty(courseName)) {
                    stringBuilder.append(" & ");
                    stringBuilder.append(courseName);
                }
                tv_related_goods_content.setText(stringBuilder.toString());
            } else {
                layout_related_goods_select.setVisibility(View.GONE);
                tv_related_goods_hint.setVisibility(View.VISIBLE);
                iv_related_goods_arrow.setColorFilter(Color.parseColor("#FF5A20"));
            }
        }
    }

    private void closeInputMethod(View view) {
        // 软键盘是否收起
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 通过输入法管理类检测键盘状态
        boolean isOpen = false; // 如果键盘是打开状态则关闭
        if (manager != null) {
            // isActive is used as the keyboard-open check. The hide call runs only when it reports
            // true.
            isOpen = manager.isActive();
        }

        // 隐藏软键盘
        if (isOpen) {
            manager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showConfirmGiveUpDialog() {
        // Outside video edit mode, a screen with nothing entered (no title, text, picture, video
        // duration, topic extra, place or club) closes without asking.
        if (!isVideoFeedEditMode() // 不是编辑动态的模式
                && TextUtils.isEmpty(title) && TextUtils.isEmpty(et_content.getText().toString()) && filePicInfoList.isEmpty() && TextUtils.isEmpty(videoInfo.videoDuration) && TextUtils.isEmpty(topicId) && TextUtils.isEmpty(select_address_name) && TextUtils.isEmpty(groupId)) {
            finish();
            return;
        }

        if (isVideoFeedEditMode()) {
            // A new video counts as a change when the edited feed's video URL differs from the
            // current videoCDNUrl.
            boolean selectNewVideo = videoInfo != null && videoFeed.videoDto != null && !StringUtils.isEmpty(videoFeed.videoDto.videoUrl) && !videoFeed.videoDto.videoUrl.equals(videoInfo.videoCDNUrl);

            // An edited video whose title and text match the original and whose video is unchanged
            // closes without asking.
            if (videoFeed.title.equals(et_title.getText().toString()) && videoFeed.content.equals(et_content.getText().toString()) && !selectNewVideo) {
                finish();
                return;
            }
        }

        // A new dialog is created on every call. Confirming finishes the screen, and cancelling
        // only closes the dialog.
        final CommonDialog customDialog = new CommonDialog(PostFeedActivity.this, 0);
        customDialog.show();
        if (isVideoFeedEditMode()) {
            customDialog.setContent("帖子未发布，返回后修改内容将不做保存，是否确认返回");
        } else {
            customDialog.setTitle("确定退出吗？");
            customDialog.setContent("退出后草稿将不再保存哦");
        }
        customDialog.getMsgTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        customDialog.getMsgTextView().setTextColor(Color.parseColor("#333333"));
        customDialog.setConfirmText("残忍退出");
        customDialog.setCancelText("继续发布");
        customDialog.setConfirmListener(new DialogConfirmListener() {
            @Override
            public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                finish();
            }
        });

        customDialog.setCancleListener(new DialogCancelListener() {
            @Override
            public void onDialogCancleClick(View view, CommonDialog commonDialog) {
                customDialog.dismiss();
            }
        });
    }
}
