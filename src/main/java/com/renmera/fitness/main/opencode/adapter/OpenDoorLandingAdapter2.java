/*
 * Drives a fixed three-row RecyclerView on the door-opening result screen: a header with the open
 * result and an action button, an ad-box row, and a footer image. Callers feed setData, or
 * setNonNetData when there is no network; setData rebuilds the shared OpenCodePageData model from
 * the open-state result (or, on failure, from a JSON error body parsed with Gson) and from the
 * home and local ad responses, then rebinds every row. Once the header and ad rows have been laid
 * out, their measured heights are combined with screen metrics to decide whether the footer stays
 * in the list or the hosting activity shows its own, which is announced through an event bus. On
 * success the header runs a three-second countdown that routes to the landing URL unless the
 * button was tapped first. setStoreInfo must be called before setData for the store id to reach
 * the purchase links.
 */
package com.renmera.fitness.main.opencode.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.AbsActivity;
import com.common.business.router.UrlRouter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.business.utils.TypefaceUtil;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.OpenDoorLandingDialogActivity;
import com.renmera.fitness.main.opencode.OpenDoorLandingPageActivity;
import com.renmera.fitness.main.opencode.bean.AdBoxListBean;
import com.renmera.fitness.main.opencode.bean.AdBoxResponse;
import com.renmera.fitness.main.opencode.bean.HomeAdData;
import com.renmera.fitness.main.opencode.bean.OpenCodePageData;
import com.renmera.fitness.main.opencode.bean.FooterData;
import com.renmera.fitness.main.opencode.bean.HeaderData;
import com.renmera.fitness.main.opencode.bean.QueryOpenStateResultBean;
import com.renmera.fitness.main.opencode.event.EmptyState;
import com.renmera.fitness.main.opencode.event.FooterState;
import com.renmera.fitness.main.opencode.ui.FontSizeSpan;
import com.renmera.fitness.main.opencode.ui.OpenDoorViewUtils;
import com.renmera.fitness.main.opencode.view.AdBoxBean;
import com.renmera.fitness.main.opencode.view.AdBoxView;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.screenadaptation.util.StatusBarUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.share.sharepic.util.NavigationBarUtils;
import com.renmera.storedetail.util.StoreDetailActions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OpenDoorLandingAdapter2 extends RecyclerView.Adapter {

    /**
     * View type ids returned by getItemViewType; with getItemCount fixed at 3, the header sits at
     * position 0, the ad box at 1 and the footer at 2.
     */
    int headType = 0;
    int adBoxType = 1;
    int footType = 2;
    AbsActivity activity;
    /**
     * Shared model written by setData and setNonNetData and read by all holders during binding;
     * its three parts are replaced with new objects on each update, not cleared in place.
     */
    OpenCodePageData dataModel;
    /**
     * When true, both the header and the ad-box bind take an early branch showing the
     * network-failure state and ignore the model.
     */
    private boolean noNet = false;
    private String TAG = "OpenDoorLandingAdapter2";
    /**
     * Each flag is set by the posted measurement of its row; footer placement is computed only
     * after both are true, so a height still at 0 is never used.
     */
    private boolean headerHasMeasure = false;
    private boolean adBoxHasMeasure = false;
    int headHeight;
    int adBoxHeight;
    /**
     * Kept from setData so the header bind can read the voice id for the success audio tip.
     */
    QueryOpenStateResultBean successResultBean;
    private static final String SCAN_ROUTER = "fitapp://app.example/qrcode/scanner";
    private static final String SPORT_TAB_ROUTER = "fitapp://app.example/platform/main?tab_index=1";
    private static final String BUY_VIP_ROUTER = UserWebViewUrl.buyCardDetailUrl;
    private static final String OPEN_FAIL_TEXT = "开门失败啦!";
    /**
     * Destination routed to when the success countdown ends without a button tap; setLandingUrl
     * ignores empty values, so this default remains in that case.
     */
    private String mLandingUrl = "fitapp://app.example/exerciseplan/sportdata";
    /**
     * Set by a header button tap so the countdown's onFinish does not route a second time; reset
     * on every header bind.
     */
    private boolean isClickButton = false;
    /**
     * At most one countdown is referenced at a time; each header bind cancels the previous one
     * before possibly starting a new one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Footer holder from the latest onCreateViewHolder, kept so footer visibility can be toggled
     * after measurement; null until the footer row has been created.
     */
    private FootHolder footHolder;
    private String SPORT_TAB_PAGE = "fitapp://app.example/exerciseplan/sportdata";

    public OpenDoorLandingAdapter2(AbsActivity mActivity) {
        this.activity = mActivity;
        dataModel = new OpenCodePageData();
    }

    /**
     * 设置跳转的页面的链接
     *
     * @param mLandingUrl
     */
    public void setLandingUrl(String mLandingUrl) {
        if (!TextUtils.isEmpty(mLandingUrl)) {
            this.mLandingUrl = mLandingUrl;
        }
    }

    /**
     * Fresh model parts are created before filling, so fields from an earlier result cannot
     * survive into this one; noNet keeps whatever setNonNetData last set, and it takes precedence
     * during binding.
     */
    public void setData(QueryOpenStateResultBean result, ApiResponse apiResponse, AdBoxResponse homeAdResponse, AdBoxResponse localAdResponse) {

        dataModel.headerData = new HeaderData();
        dataModel.adBoxData = new HomeAdData();
        dataModel.footData = new FooterData();

        successResultBean = result;

        dealWithModel(result, apiResponse, homeAdResponse, localAdResponse);
        notifyDataSetChanged();
    }

    private void dealWithModel(QueryOpenStateResultBean result, ApiResponse apiResponse, AdBoxResponse homeAdResponse, AdBoxResponse localAdResponse) {
        dealWithHeadModel(result, apiResponse);
        dealWithAdBoxModel(homeAdResponse, localAdResponse);
    }

    /**
     * Picks an ad layout style from the size of the home list: 1 item gives style 0, 2 or 3 give
     * style 1, and 4 or more give style 2 using only the first four, so a list of 6 yields one
     * bean holding items 0 to 3. Nothing is assigned unless both responses and their data are
     * non-null, in which case adBoxList stays as a new HomeAdData holds it.
     */
    private void dealWithAdBoxModel(AdBoxResponse homeAdResponse, AdBoxResponse localAdResponse) {
        if (homeAdResponse != null && localAdResponse != null && homeAdResponse.data != null && localAdResponse.data != null) {
            ArrayList<AdBoxBean> adBoxBeans = new ArrayList<AdBoxBean>();
            List<AdBoxListBean> adBoxList = homeAdResponse.data.list;
            if (adBoxList != null && !adBoxList.isEmpty()) {
                if (adBoxList.size() == 1) {
                    adBoxBeans.add(new AdBoxBean(0, adBoxList));
                } else if (adBoxList.size() == 2 || adBoxList.size() == 3) {
                    adBoxBeans.add(new AdBoxBean(1, adBoxList));
                } else if (adBoxList.size() >= 4) {
                    List<AdBoxListBean> averageList = new ArrayList<AdBoxListBean>();
                    for (int i = 0; i < 4; i++) {
                        averageList.add(adBoxList.get(i));
                    }
                    adBoxBeans.add(new AdBoxBean(2, averageList));
                }
            } else {
                // Local ads are only a fallback, used with style 3 when the home list is null or
                // empty; if both are empty the model gets an empty list, which makes the header
                // show its empty image.
                List<AdBoxListBean> remoteAdBoxList = localAdResponse.data.list;
                if (remoteAdBoxList != null && !remoteAdBoxList.isEmpty()) {
                    adBoxBeans.add(new AdBoxBean(3, remoteAdBoxList));
                }
            }
            dataModel.adBoxData.adBoxList = adBoxBeans;
        }

    }

    /**
     * A non-null result with data means the door opened; anything else is treated as a failure and
     * the message and button are taken from the error body of apiResponse.
     */
    private void dealWithHeadModel(QueryOpenStateResultBean result, ApiResponse apiResponse) {
        if (result != null && result.getData() != null) {
            QueryOpenStateResultBean.DataBean dataBean = result.getData();
            // Success always pairs the start-exercise button text with SPORT_TAB_PAGE; bindData
            // matches that exact text to start the countdown.
            dataModel.headerData.openSuccess = true;
            dataModel.headerData.title = dataBean.getTitle();
            dataModel.headerData.subTitle = dataBean.getSubtitle();
            dataModel.headerData.btnText = "开始运动";
            dataModel.headerData.btnJumpUrl = SPORT_TAB_PAGE;
        } else {
            dataModel.headerData.openSuccess = false;
            if (apiResponse != null) {
                // The error body is a JSON string with the same shape as the success result,
                // carrying a title, subtitle and a numeric code as a string.
                String offlineTitle = apiResponse.getStrData();
                if (!TextUtils.isEmpty(offlineTitle)) {
                    try {
                        QueryOpenStateResultBean jsonResultBean = new Gson().fromJson(offlineTitle, QueryOpenStateResultBean.class);
                        // A body that parses to null, such as the literal JSON null, returns with
                        // title and button text unset, so the header shows empty text and a hidden
                        // button.
                        if (jsonResultBean == null) {
                            return;
                        }
                        if (jsonResultBean.getData() != null) {
                            QueryOpenStateResultBean.DataBean dataBean = jsonResultBean.getData();
                            if (!TextUtils.isEmpty(dataBean.getTitle())) {
                                dataModel.headerData.title = dataBean.getTitle();
                            } else {
                                dataModel.headerData.title = OPEN_FAIL_TEXT;
                            }
                            dataModel.headerData.subTitle = textNotNull(dataBean.getSubtitle());
                        }
                        // The code decides the button: its text also selects the click behaviour
                        // in bindData, and an empty text hides the button.
                        if (!TextUtils.isEmpty(jsonResultBean.getCode())) {
                            try {
                                int infoCode = Integer.parseInt(jsonResultBean.getCode());
                                // Built here so the default case stores exactly the string that
                                // bindData compares against to render the scan icon at a larger
                                // size.
                                String rescanText = String.format("%s 重新扫码", activity.getString(R.string.homepage4_iconfont_scan));
                                switch (infoCode) {
                                    case 209999:
                                        dataModel.headerData.btnText = "开启定位";
                                        break;
                                    case 210003:
                                    case 210004:
                                        dataModel.headerData.btnText = "";
                                        break;
                                    // For this code the purchase link carries the store id when
                                    // one was set, e.g. storeId 12 gives BUY_VIP_ROUTER followed
                                    // by ?storeId=12; otherwise the bare purchase link is used.
                                    case 210006:
                                        if (!TextUtils.isEmpty(storeId)) {
                                            String btnJumpUrl = BUY_VIP_ROUTER + "?storeId=" + storeId;
                                            LogUtils.d(TAG, "btnJumpUrl:" + btnJumpUrl);
                                            dataModel.headerData.btnJumpUrl = btnJumpUrl;
                                        } else {
                                            dataModel.headerData.btnJumpUrl = BUY_VIP_ROUTER;
                                        }
                                        dataModel.headerData.btnText = "购买示例会员";
                                        break;
                                    case 210007:
                                        dataModel.headerData.btnJumpUrl = BUY_VIP_ROUTER;
                                        dataModel.headerData.btnText = "购买示例会员";
                                        break;
                                    case 210008:
                                        // Same store-id rule as code 210006 written as one
                                        // expression, but with the upgrade button text.
                                        String btnJumpUrl = TextUtils.isEmpty(storeId) ? BUY_VIP_ROUTER : BUY_VIP_ROUTER + "?storeId=" + storeId;
                                        LogUtils.d(TAG, "btnJumpUrl:" + btnJumpUrl);
                                        dataModel.headerData.btnJumpUrl = btnJumpUrl;
                                        dataModel.headerData.btnText = "立即升级";
                                        break;
                                    case 210010:
                                        dataModel.headerData.btnJumpUrl = SCAN_ROUTER;
                                        dataModel.headerData.btnText = "使用High卡开门";
                                        break;
                                    // Any unlisted code sends the user back to the scanner and
                                    // replaces whatever title the body gave with the generic
                                    // failure text.
                                    default:
                                        dataModel.headerData.btnJumpUrl = SCAN_ROUTER;
                                        dataModel.headerData.btnText = rescanText;
                                        dataModel.headerData.title = OPEN_FAIL_TEXT;
                                        break;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                dataModel.headerData.btnText = "";
                                dataModel.headerData.title = OPEN_FAIL_TEXT;
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        dataModel.headerData.title = OPEN_FAIL_TEXT;
                    }
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows are inflated with the application context; the footer holder is also stored in
        // the field so measurement callbacks can change its visibility later.
        if (viewType == headType) {
            return new HeadHolder(activity, LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_landing_layout_header, parent, false));
        } else if (viewType == adBoxType) {
            return new AdBoxHolder(activity, LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_landing_layout_adbox, parent, false));
        } else {
            footHolder = new FootHolder(activity, LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.rv_item_landing_layout_foot, parent, false));
            return footHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == headType) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.bindData(activity, headHolder, dataModel);

            // Posting defers the read until after layout, when getHeight returns the measured
            // height instead of 0; each row's callback retries the footer decision, and the later
            // of the two does the work.
            headHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    headHeight = headHolder.itemView.getHeight();
                    headerHasMeasure = true;
                    LogUtils.d("OpenDoorLandingAdapter2", "headHeight:" + headHeight);
                    notifyLandingActivityShowFooter(headHeight,adBoxHeight);
                }
            });
        } else if (getItemViewType(position) == adBoxType) {
            AdBoxHolder adBoxHolder = (AdBoxHolder) holder;
            adBoxHolder.bindData(adBoxHolder, dataModel);

            adBoxHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    adBoxHeight = adBoxHolder.itemView.getHeight();
                    adBoxHasMeasure = true;
                    LogUtils.d("OpenDoorLandingAdapter2", "adBoxHeight:" + adBoxHeight);
                    notifyLandingActivityShowFooter(headHeight,adBoxHeight);
                }
            });
        } else if (getItemViewType(position) == footType) {
            FootHolder footHolder = (FootHolder) holder;
            footHolder.bindData(footHolder, dataModel);
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the data holds; empty sections are handled by hiding views
        // inside the holders.
        return 3;
    }

    /**
     * Space left below the two rows is the screen height minus status bar, navigation bar, a 48dp
     * divider and both row heights. E.g. 2000 - 60 - 120 - 144 - 900 - 500 = 276px at a density
     * where 73dp is 219px: 276 > 219, so the activity shows its own footer image and the in-list
     * footer is hidden.
     */
    private void notifyLandingActivityShowFooter(int headHeight,int adBoxHeight) {
        if(headerHasMeasure && adBoxHasMeasure){
            int displayHeight = DensityUtils.getDisplayHeight();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
            int navigationHeight = NavigationBarUtils.getBottomStatusHeight(activity);
            int defaultFooterHeight =  DensityUtils.dip2px(73);
            int dividerHeight = DensityUtils.dip2px(48);
            int leftHeight = displayHeight - statusBarHeight - navigationHeight - dividerHeight - headHeight - adBoxHeight;
            if(leftHeight > defaultFooterHeight){
                tellActivityShowHisFooterImg(true);
                if(footHolder != null){
                    footHolder.iv.setVisibility(View.GONE);
                    footHolder.itemView.setVisibility(View.GONE);
                }
            }else {
                tellActivityShowHisFooterImg(false);
                if(footHolder != null){
                    footHolder.iv.setVisibility(View.VISIBLE);
                    footHolder.itemView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void tellActivityShowHisFooterImg(boolean show){
        // The host activity receives FooterState through the event bus and decides on its own
        // footer image from the flag.
        EventBusManager.getInstance().post(new FooterState(show));
    }

    /**
     * Positions past 2 cannot occur with a count of 3, but would fall back to the footer type.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return headType;
        } else if (position == 1) {
            return adBoxType;
        } else if (position == 2) {
            return footType;
        }

        return footType;
    }

    public class HeadHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_start;
        ImageView iv_empty;
        TextView selectStore;

        public HeadHolder(Activity activity, View customView) {
            super(customView);
            iv = (ImageView) customView.findViewById(R.id.iv);
            iv_empty = (ImageView) customView.findViewById(R.id.iv_empty);
            tv_title = (TextView) customView.findViewById(R.id.tv_title);
            tv_desc = (TextView) customView.findViewById(R.id.tv_desc);
            tv_start = (TextView) customView.findViewById(R.id.tv_start);
            tv_start.setTypeface(TypefaceUtil.getTypeface(activity));

            // Placeholder shown from creation until the first bind supplies real text.
            tv_title.setText("开门中...");
            tv_desc.setText("请稍候~");
            selectStore = customView.findViewById(com.renmera.fitness.R.id.tv_select_store);
        }

        public void bindData(Activity activity, HeadHolder headHolder, OpenCodePageData dataModel) {
            // Rebinding must not inherit a tap or a running timer from an earlier bind, or two
            // countdowns could both route when they finish.
            isClickButton = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Network-failure state: the button re-opens the scanner and closes this screen, and
            // the empty image stands in for the ad area.
            if (noNet) {
                headHolder.tv_title.setText("开门失败啦!");
                headHolder.tv_desc.setText("网络异常，请重新扫码!");
                setRescanText(headHolder.tv_start);
                headHolder.tv_start.setVisibility(View.VISIBLE);
                headHolder.tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        new UrlRouter(activity).router(SCAN_ROUTER);
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                setMasterBg(activity, headHolder, false);
                showEmptyImg(headHolder, true);
                return;
            }
            if (dataModel != null && dataModel.headerData != null) {
                HeaderData headerData = dataModel.headerData;
                //title 和desc显示
                headHolder.tv_title.setText(textNotNull(headerData.title));
                headHolder.tv_desc.setText(textNotNull(headerData.subTitle));
                //btn-text按钮文案
                if (String.format("%s 重新扫码", activity.getString(R.string.homepage4_iconfont_scan)).equals(headerData.btnText)) {
                    setRescanText(headHolder.tv_start);
                } else if ("开始运动".equals(headerData.btnText)) {

                    // The voice id is passed only when the per-user audio-tip preference is on
                    // (default true) and the result carries a positive id; otherwise 0 is passed.
                    int id = 0;
                    if (PreferenceHelper.getInstance().getBoolean("open_door_audio_tip" + UserSessionUtils.getUserId(), true) && successResultBean != null && successResultBean.getData() != null && successResultBean.getData().getVoiceId() > 0) {
                        id = successResultBean.getData().getVoiceId();

                    }
                    StoreDetailActions.openDoorSuccessEmitTip(AppContextHolder.getApplicationContext(), true, id);


                    // A one-element array lets the anonymous timer decrement the counter; the
                    // label counts down 3, 2, 1 by ticks rather than from millisUntilFinished.
                    final int[] count = {3};
                    countDownTimer = new CountDownTimer(3000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            headHolder.tv_start.setText(String.format("开始运动(%s%s)", count[0]--, "s"));
                        }

                        @Override
                        public void onFinish() {
                            // The timer can fire after the user has left, so it stops if the
                            // activity is finishing or destroyed before touching views or routing.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            headHolder.tv_start.setText("开始运动");
                            // Auto-navigation happens only when the button was not tapped; a tap
                            // has already routed and finished the activity.
                            if (!isClickButton) {
                                new ToastUtils().showCenterToast("开门成功~");
                                new UrlRouter(activity).router(mLandingUrl);
                                // With the default landing page the dialog activity is shown and
                                // this activity is not finished; any other landing URL finishes
                                // this screen.
                                if (SPORT_TAB_PAGE.equalsIgnoreCase(mLandingUrl)) {
                                    OpenDoorLandingDialogActivity.show(activity);
                                } else {
                                    if (!activity.isFinishing()) {
                                        activity.finish();
                                    }
                                }
                            }
                        }
                    }.start();
                } else {
                    headHolder.tv_start.setText(textNotNull(headerData.btnText));
                }

                if (dataModel.headerData.openSuccess) {
                    setMasterBg(activity, headHolder, true);
                } else {
                    setMasterBg(activity, headHolder, false);
                }

                // Codes 210003 and 210004, a bad code and a JSON error all leave the text empty,
                // which hides the button.
                if (TextUtils.isEmpty(headerData.btnText)) {
                    headHolder.tv_start.setVisibility(View.GONE);
                } else {
                    headHolder.tv_start.setVisibility(View.VISIBLE);

                }

                // The click action is chosen by comparing the button text, so the texts set in
                // dealWithHeadModel double as action keys.
                headHolder.tv_start.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        // Location button: closes the screen and posts EmptyState on the event bus
                        // for another component to handle.
                        if ("开启定位".equals(headerData.btnText)) {
                            activity.finish();
                            EventBusManager.getInstance().post(new EmptyState());
                        } else if ("使用High卡开门".equals(headerData.btnText)) {
                            // This dialog is only reachable when the host is the landing page
                            // activity; other hosts ignore the tap.
                            if (activity instanceof OpenDoorLandingPageActivity) {
                                ((OpenDoorLandingPageActivity) activity).showBigMemberDialog();
                            }
                        } else {
                            // Every other button routes to its URL and sets isClickButton so a
                            // still-running countdown will not route again.
                            new UrlRouter(activity).router(headerData.btnJumpUrl);
                            isClickButton = true;
                            OpenDoorLandingDialogActivity.show(activity);
                            activity.finish();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }

            // The empty image inside the header fills the space when there are no ad boxes to
            // show.
            if (dataModel != null && dataModel.adBoxData != null) {
                HomeAdData adBoxData = dataModel.adBoxData;
                ArrayList<AdBoxBean> adBoxBeans = adBoxData.adBoxList;
                if (adBoxBeans == null || adBoxBeans.isEmpty()) {
                    showEmptyImg(headHolder, true);
                } else {
                    showEmptyImg(headHolder, false);
                }
            }
            //选择门店
            selectStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    OpenDoorViewUtils.gotoSelectStore(activity);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    /**
     * Maps both null and "" to "", so TextView never receives null.
     */
    private String textNotNull(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

    /**
     * Resets the model to empty parts before switching flags; passing false returns binding to the
     * model, which stays empty until the next setData.
     */
    public void setNonNetData(boolean noNet) {
        dataModel.headerData = new HeaderData();
        dataModel.adBoxData = new HomeAdData();
        dataModel.footData = new FooterData();

        this.noNet = noNet;
        notifyDataSetChanged();
    }

    private String storeId;

    /**
     * The id is read only while setData handles codes 210006 and 210008, so a later call does not
     * change links already built.
     */
    public void setStoreInfo(String textStore){
        this.storeId = textStore;
    }

    private void setRescanText(TextView startBtn) {
        SpannableString rescanText = new SpannableString(String.format("%s 重新扫码", activity.getString(R.string.homepage4_iconfont_scan)));
        // The first character is the scan icon glyph from the string resource, enlarged to 22dp
        // while the rest keeps the view's text size.
        rescanText.setSpan(new FontSizeSpan(DensityUtils.dip2px(22)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        startBtn.setText(rescanText);
    }

    private void showEmptyImg(HeadHolder headHolder, boolean show) {
        if (show) {
            headHolder.iv_empty.setVisibility(View.VISIBLE);
            // Keeps a 335:100 aspect ratio across the screen width minus 40dp of margins, e.g.
            // (1080 - 120) * 100 / 335 = 286px with integer division.
            int height = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40)) * 100 / 335;
            OpenDoorViewUtils.setViewHeight(headHolder.iv_empty, height);
        } else {
            headHolder.iv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * The success and failure artwork are scaled to full screen width with the bitmap's aspect
     * ratio kept, e.g. a 750x400 bitmap on a 1080px screen gets height 400 * 1080 / 750 = 576.
     */
    private void setMasterBg(Activity activity, HeadHolder headHolder, boolean isSuccess) {
        if (isSuccess) {
            Bitmap openSuccessBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.opendoorlanding_master);
            headHolder.iv.setImageBitmap(openSuccessBitmap);
            int height1 = openSuccessBitmap.getHeight() * DensityUtils.getDisplayWidth() / openSuccessBitmap.getWidth();
            OpenDoorViewUtils.setViewSize(headHolder.iv, DensityUtils.getDisplayWidth(), height1);
        } else {
            Bitmap openFailBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.opendoorlanding_fail_master);
            headHolder.iv.setImageBitmap(openFailBitmap);
            int height2 = openFailBitmap.getHeight() * DensityUtils.getDisplayWidth() / openFailBitmap.getWidth();
            OpenDoorViewUtils.setViewSize(headHolder.iv, DensityUtils.getDisplayWidth(), height2);
        }
    }

    public class AdBoxHolder extends RecyclerView.ViewHolder {
        View tv_recommand_title;
        AdBoxView adboxview;

        public AdBoxHolder(Activity activity, View customView) {
            super(customView);
            adboxview = (AdBoxView) customView.findViewById(R.id.adboxview);
            tv_recommand_title = customView.findViewById(com.renmera.fitness.R.id.tv_recommand_title);
        }

        public void bindData(AdBoxHolder adBoxHolder, OpenCodePageData dataModel) {
            // In the network-failure state only the section title is hidden, and the ad view is
            // not given data.
            if (noNet) {
                tv_recommand_title.setVisibility(View.GONE);
                return;
            }
            if (dataModel != null && dataModel.adBoxData != null) {
                HomeAdData adBoxData = dataModel.adBoxData;
                // The ad view receives data and the title is shown only when at least one ad-box
                // bean exists; otherwise the title is hidden.
                if (adBoxData.adBoxList != null && !adBoxData.adBoxList.isEmpty()) {
                    ArrayList<AdBoxBean> adBoxBeans = adBoxData.adBoxList;
                    adBoxHolder.adboxview.setData(activity, adBoxBeans);
                    tv_recommand_title.setVisibility(View.VISIBLE);
                } else {
                    tv_recommand_title.setVisibility(View.GONE);
                }
            } else {
                tv_recommand_title.setVisibility(View.GONE);
            }
        }
    }

    public class FootHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        View foot_root;

        public FootHolder(Activity activity, View customView) {
            super(customView);
            iv = (ImageView) customView.findViewById(R.id.iv);
            foot_root = (View) customView.findViewById(R.id.foot_root);
        }

        public void bindData(FootHolder footHolder, OpenCodePageData dataModel) {
        }
    }
}
