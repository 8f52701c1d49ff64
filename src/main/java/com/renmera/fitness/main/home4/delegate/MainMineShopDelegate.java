/*
 * Binds a ShopPageHolder into the home page's store card: the header, distance and nearest tag,
 * the blackboard announcement with its new badge, a horizontal activity list, a vertical course
 * list, store coaches, and the group bar and group feed. onBindViewHolder drives everything. With
 * no shop detail data it collapses the whole card to zero height. Otherwise it fills each section
 * and collapses any section whose list is null or empty. The group sections go to two helper
 * delegates built in the constructor, both handed the holder's rootView. setClickListener then
 * wires the card's tap targets to navigation, a dialog, a phone call, a WeChat copy and analytics.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.button.StateButton;
import com.common.business.dialog.CommonDialog;
import com.common.business.utils.phone.PhoneUtils;
import com.common.business.utm.UtmTracker;
import com.renmera.business.bean.Home4StoreCoachListResponseBean;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.home3.utils.HomeUtils;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentMainmineShopDetailBean;
import com.renmera.fitness.main.home4.adapter.HomeMainMineshopCourseListAdapter;
import com.renmera.fitness.main.home4.adapter.HomeMainMineshopTimedownPreferenceAdapter;
import com.renmera.fitness.main.home4.bean.delegate.ShopPageHolder;
import com.renmera.fitness.main.home4.helper.Home4Utils;
import com.renmera.fitness.main.home4.view.Home4StoreCoachHorizontalListView;
import com.renmera.fitness.main.home4.view.ShopChangeConstraintLayout;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter delegate that renders ShopPageHolder items as the "my store" card. Both list adapters
 * and the "new" animation live in fields, so every bind shares them.
 */
public class MainMineShopDelegate extends BaseActivityDelegate {
    private CustomPopupWindow customPopupWindow;
    /**
     * Set from the shop detail on each bind that has data. Together with storeName it is passed to
     * the coach view, so both always hold the values of the last bound item.
     */
    private int storeId;
    private String bgColor = "#00000000";
    private Activity mActivity;
    private String storeName;
    private MainShopGroupBarDelegate mainShopGroupBarDelegate;
    private MainShopGroupListDelegate mainShopGroupListDelegate;

    /**
     * The group bar and group list helpers are created once here, and every later bind reuses
     * them.
     */
    public MainMineShopDelegate(Activity activity) {
        super(activity);
        this.mActivity = activity;
        mainShopGroupBarDelegate = new MainShopGroupBarDelegate(mActivity);
        mainShopGroupListDelegate = new MainShopGroupListDelegate(mActivity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims any position whose item is a ShopPageHolder. A null item fails instanceof, so it
        // is never claimed here.
        return items.get(position) instanceof ShopPageHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates with attachToRoot false so the RecyclerView adds the view itself. The holder
        // looks up its child views once, in its constructor.
        return new MineShopViewHolder(inflater.inflate(R.layout.item_mine_shop_horizontal, parent, false));
    }

    @Override
    protected void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the drawable held in animDrawable, which is the one started by the most recent
        // bind that showed the new badge. The null check covers a delegate that has never shown
        // the badge.
        if (animDrawable!=null){
            if (animDrawable.isRunning()){
                animDrawable.stop();
            }
        }
    }

    /**
     * Stays null until the first bind that has a non-empty course list.
     */
    private HomeMainMineshopCourseListAdapter courseListAdapter;
    private HomeMainMineshopTimedownPreferenceAdapter preferenceAdapter;
    /**
     * Replaced with a freshly loaded drawable each time a bind shows the badge. onViewRecycled
     * stops only the drawable held here.
     */
    private AnimationDrawable animDrawable;

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // isForViewType accepted this position only for a ShopPageHolder, so this cast holds. The
        // holder cast holds because onCreateViewHolder always builds a MineShopViewHolder.
        final ShopPageHolder shopPageHolder = (ShopPageHolder) items.get(position);
        final MineShopViewHolder mineShopViewHolder = (MineShopViewHolder) viewHolder;

        // Only the shop detail data is required for the card. The course list, coaches and group
        // data are checked separately below, so each of them can be missing on its own.
        if (shopPageHolder != null && shopPageHolder.getShopDetailBean() != null && shopPageHolder.getShopDetailBean().getData() != null) {
            // MATCH_PARENT is -1, so setLayoutHeight takes its negative branch and sets
            // WRAP_CONTENT.
            this.setLayoutHeight(mineShopViewHolder.allRel, LinearLayout.LayoutParams.MATCH_PARENT);
            HomefragmentMainmineShopDetailBean.DataBean dataBean = shopPageHolder.getShopDetailBean().getData();
            storeName = dataBean.getStoreName();
            storeId = dataBean.getStoreId();

            //店铺头部
            mineShopViewHolder.shopChangeConstraintLayout.setShopData(storeName, dataBean.getDistance());

            // The distance string fills both the header and the other-shops link text.
            mineShopViewHolder.otherShopTxt.setText(dataBean.getDistance());
            // The nearest-store tag is shown only when the detail marks this store as the nearest
            // one.
            if (dataBean.isNearestStore()) {
                mineShopViewHolder.tv_lately.setVisibility(View.VISIBLE);
            } else {
                mineShopViewHolder.tv_lately.setVisibility(View.GONE);
            }

            //主页-我的门店-运营部分详情 标题-名称
            mineShopViewHolder.mMainMineshopTalkTitleTxt.setText(dataBean.getTitle());
            //主页-我的门店-运营部分详情 标题-标签
            if (StringUtils.isEmpty(dataBean.getTagName())) {
                // INVISIBLE keeps the label's space in the layout, unlike the GONE used for the
                // other sections in this bind.
                mineShopViewHolder.mMainMineshopTalkLabelBtn.setVisibility(View.INVISIBLE);
            } else {
                mineShopViewHolder.mMainMineshopTalkLabelBtn.setVisibility(View.VISIBLE);
                mineShopViewHolder.mMainMineshopTalkLabelBtn.setText(dataBean.getTagName());
            }
            //主页-我的门店-运营部分详情 内容
            mineShopViewHolder.mMainMineshopTalkBlackbankTxt.setText(dataBean.getNote());
            String adminAvatar = dataBean.getAdminAvatar();
            // The avatar URL is passed through handleUrl at NORMAL size, then loaded into the
            // manager image.
            ImageUrlUtils.loadImg(mineShopViewHolder.iv_shop_manager, ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, adminAvatar));
            // The check uses the store id as a string, the announcement time and the current user
            // id. The blackboard click handler records these same three values through
            // setStoreAndStamp. A true result hides the badge; false shows it and starts its
            // animation.
            if (HomeUtils.judgeSampStoreAndStamp(dataBean.getStoreId() + "", dataBean.getAnnouncementMtime(), UserSessionUtils.getUserId())) {
                mineShopViewHolder.newgif.setVisibility(View.GONE);
            } else {
                mineShopViewHolder.newgif.setVisibility(View.VISIBLE);
                // A new drawable is loaded and started on each bind that shows the badge, and it
                // replaces the reference in the shared field.
                animDrawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.home4_anim_new);
                mineShopViewHolder.newgif.setImageDrawable(animDrawable);
                animDrawable.start();
            }
            // Fixed size for the blackboard area: the screen width minus 120dp, and 149dp tall.
            // For example, a 1080px display width at density 3 gives 1080 − 360 = 720px.
            ViewGroup.LayoutParams layoutParams = mineShopViewHolder.mMainMineshopTalkAllRel.getLayoutParams();
            layoutParams.width = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(120);
            layoutParams.height = DensityUtils.dip2px(149);
            mineShopViewHolder.mMainMineshopTalkAllRel.setLayoutParams(layoutParams);
            // This replaces allRel's params on this holder with fresh FrameLayout params
            // (wrap-content height, -5dp top margin). It runs after the height set above.
            setNormalStyle(mineShopViewHolder);


            //活动列表
            if (shopPageHolder.getShopDetailBean()!=null&&shopPageHolder.getShopDetailBean().getData()!=null&&shopPageHolder.getShopDetailBean().getData().getStoreActList() != null && shopPageHolder.getShopDetailBean().getData().getStoreActList().size() > 0) {
                // The activity row appears only when storeActList is non-null and non-empty. In
                // any other case the list's height is set to 0 and its title is hidden.
                mineShopViewHolder.timeDownTxt.setVisibility(View.VISIBLE);
                setLayoutHeight(mineShopViewHolder.mMainMineshopActivityRecyclerview, LinearLayout.LayoutParams.MATCH_PARENT);
                mineShopViewHolder.mMainMineshopActivityRecyclerview.setVisibility(View.VISIBLE);
                // The adapter is created once per delegate and attached, with a horizontal layout
                // manager, to each holder's list that lacks it. Later binds reuse it and clear the
                // running countdown timers before the new list is loaded.
                if (preferenceAdapter == null) {
                    preferenceAdapter = new HomeMainMineshopTimedownPreferenceAdapter(mActivity);
                } else {
                    preferenceAdapter.clearTimers();
                }
                if (mineShopViewHolder.mMainMineshopActivityRecyclerview.getAdapter() != preferenceAdapter) {
                    LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
                    mineShopViewHolder.mMainMineshopActivityRecyclerview.setLayoutManager(recommendLayoutManager);
                    mineShopViewHolder.mMainMineshopActivityRecyclerview.setAdapter(preferenceAdapter);
                }
                // The same adapter instance may be attached to several holders' lists, so this
                // update changes what each of those lists shows.
                preferenceAdapter.update(shopPageHolder.getShopDetailBean().getData().getStoreActList());

            } else {
                // Height 0 collapses the list, and its visibility is left as it was. An adapter
                // already attached keeps its last data.
                setLayoutHeight(mineShopViewHolder.mMainMineshopActivityRecyclerview, 0);
                mineShopViewHolder.timeDownTxt.setVisibility(View.GONE);
            }


            //热门课程列表
            if (shopPageHolder.getCourseListResponse() != null && shopPageHolder.getCourseListResponse().getData() != null && shopPageHolder.getCourseListResponse().getData().size() > 0) {
                // Courses come from getCourseListResponse rather than the shop detail, and they
                // need a non-empty data list to show.
                mineShopViewHolder.mMainMineshopCourselistRel.setVisibility(View.VISIBLE);
                setLayoutHeight(mineShopViewHolder.mMainMineshopCourselistRecyclerview, LinearLayout.LayoutParams.MATCH_PARENT);
                // Created once. Later binds only call update, with no clearing step before it.
                if (courseListAdapter == null) {
                    courseListAdapter = new HomeMainMineshopCourseListAdapter(mActivity);
                }
                if (mineShopViewHolder.mMainMineshopCourselistRecyclerview.getAdapter() != courseListAdapter) {
                    // A LinearLayoutManager built without an orientation is vertical, so courses
                    // stack in a column, unlike the horizontal activity row.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
                    mineShopViewHolder.mMainMineshopCourselistRecyclerview.setLayoutManager(linearLayoutManager);
                    mineShopViewHolder.mMainMineshopCourselistRecyclerview.setAdapter(courseListAdapter);
                }
                courseListAdapter.update(shopPageHolder.getCourseListResponse().getData());

            } else {
                // With no courses, the whole course section is hidden and the list's height is set
                // to 0.
                mineShopViewHolder.mMainMineshopCourselistRel.setVisibility(View.GONE);
                setLayoutHeight(mineShopViewHolder.mMainMineshopCourselistRecyclerview, 0);
            }
            // 门店教练
            mineShopViewHolder.storecoachview.setStoreInfo(storeId + "", storeName);
            // setStoreInfo runs on every bind that has data, but setData is skipped when there is
            // no coach result.
            if (shopPageHolder != null && shopPageHolder.getStoreCoachListResult() != null) {
                Home4StoreCoachListResponseBean coachListResponseBean = shopPageHolder.getStoreCoachListResult();
                mineShopViewHolder.storecoachview.setData(coachListResponseBean);
            }

            //门店小组信息栏
            mainShopGroupBarDelegate.loadView(shopPageHolder.getGroupBaseMesInfo(),mineShopViewHolder.rootView);

            //门店小组动态列表
            mainShopGroupListDelegate.loadView(shopPageHolder.getGroupFeedListInfo(),mineShopViewHolder.rootView);

            // Listeners are set again on every bind, so each handler captures this bind's dataBean
            // and holder.
            this.setClickListener(mineShopViewHolder, dataBean);


        } else {
            // 默认设置
            setNormalStyle(mineShopViewHolder);
            // This runs after setNormalStyle, so the zero height replaces the wrap-content height
            // that call sets, and the whole card collapses.
            this.setLayoutHeight(mineShopViewHolder.allRel, 0);

        }
    }


    /**
     * Non-negative heights, including 0 to collapse a view, are set as given; any negative value
     * becomes WRAP_CONTENT. Because MATCH_PARENT is -1, setLayoutHeight(view, MATCH_PARENT) takes
     * the negative branch: -1 < 0 gives wrap content. The view must already have LayoutParams.
     */
    public void setLayoutHeight(View view, int height) {
        if (height >= 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }

    }

    /**
     * Sets click listeners on seven views. Every handler begins with Tracker.onClick and ends with
     * SensorsDataAutoTrackHelper.trackViewOnClick, with its own action in between.
     */
    public void setClickListener(final MineShopViewHolder mineShopViewHolder, final HomefragmentMainmineShopDetailBean.DataBean dataBean) {
        //店铺背景点击监听
        mineShopViewHolder.iv_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // A tap on the background opens the store detail with only the store id. The
                // schedule link below passes an extra true.
                MainNavigator.goStoreDetail(mActivity, dataBean.getStoreId());
                LeoLog.logElementClick("StoreManagerBar", "Home");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //运营部分点击监听
        mineShopViewHolder.mMainMineshopTalkAllRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Records the same store id, announcement time and user id that the bind checks,
                // then hides the badge at once instead of waiting for a rebind.
                HomeUtils.setStoreAndStamp(dataBean.getStoreId() + "", dataBean.getAnnouncementMtime(), UserSessionUtils.getUserId());
                mineShopViewHolder.newgif.setVisibility(View.GONE);
                CommonDialog commonDialog = new CommonDialog(mActivity, 0);
                // The dialog is shown first and then filled: title, left-aligned note, confirm
                // text, and no cancel button.
                commonDialog.show();
                commonDialog.setTitle(dataBean.getTitle());
                commonDialog.setContentTextGravity(Gravity.LEFT);
                commonDialog.setContent(dataBean.getNote());
                commonDialog.setConfirmText(mActivity.getString(R.string.main_mine_i_know_str));
                JSONObject properties = new JSONObject();
                // If put throws a JSONException, it is printed and the click is still logged, with
                // properties that may lack the note.
                try {
                    properties.put("blackboard_detail", dataBean.getNote());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("MyStoreBlackboard", "Home", "blackboard_detail", properties);
                commonDialog.showCancelButton(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //门店课程表
        mineShopViewHolder.mMainMineshopAllshopTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // platformRelease(6) is called before navigating, as in the enter-store handler.
                UtmTracker.getInstance().platformRelease(6);
                MainNavigator.goStoreDetail(mActivity, dataBean.getStoreId(), true);  //进入门店详情
                // store_id starts empty and is filled inside the try. It is logged both as a plain
                // argument and inside properties.
                String store_id = "";
                JSONObject properties = new JSONObject();
                try {
                    store_id = dataBean.getStoreId()+ "";
                    properties.put("store_id", store_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeoLog.logElementClick("StoreSchedule", "Home", store_id, properties);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //进入门店
        mineShopViewHolder.enterShopTextview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UtmTracker.getInstance().platformRelease(6);
                MainNavigator.goStoreDetail(mActivity, dataBean.getStoreId());
                LeoLog.logElementClick("MyStoreDetail", "Home");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //看看其他门店
        mineShopViewHolder.otherShopTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                MainNavigator.goToAllShopActivity(activity, "3");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //电话联系Phone点击监听
        mineShopViewHolder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The call and its log happen only when the Activity is a BaseActivity. Otherwise
                // the tap reaches only the analytics calls.
                if (mActivity instanceof BaseActivity) {
                    PhoneUtils.callPhone(mActivity, dataBean.getAdminPhone());
                    LeoLog.logElementClick("PhoneConsult", "Home");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //复制WeChat点击监听
        mineShopViewHolder.wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Passes the store admin's WeChat id and the Activity to copyWechat.
                Home4Utils.copyWechat(dataBean.getAdminWeChat(), mActivity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Acts on the given holder and does nothing for null.
     * The -5dp top margin is -15px at density 3. Any exception is printed and swallowed.
     */
    private void setNormalStyle(MineShopViewHolder holder) {
        try {
            if (holder != null) {
                // The new params carry no margin except the top one, so any other margins allRel
                // had are dropped.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtils.dip2px(-5);
                holder.allRel.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up each child view once from the inflated item. onBindViewHolder and setClickListener
     * then read these fields without further lookups.
     */
    static class MineShopViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public View allRel;
        ImageView iv_shop_manager;
        public ShopChangeConstraintLayout shopChangeConstraintLayout;
        public TextView mMainMineshopTalkTitleTxt;
        public TextView mMainMineshopTalkBlackbankTxt;
        public StateButton mMainMineshopTalkLabelBtn;
        public View mMainMineshopTalkAllRel;

        public RecyclerView mMainMineshopActivityRecyclerview;
        public TextView timeDownTxt;

        public TextView mMainMineshopAllshopTxt;


        public View mMainMineshopCourselistRel;
        public RecyclerView mMainMineshopCourselistRecyclerview;
        public Home4StoreCoachHorizontalListView storecoachview;

        public ImageView newgif;
        View iv_bg;

        public TextView wechatTxt;
        public ImageView wechatImg;
        public TextView tv_lately;

        public TextView phoneTxt;
        public ImageView phoneImg;
        public View wechatView;
        public View phoneView;
        public CustomTextView otherShopTxt;
        public CustomTextView enterShopTextview;

        public MineShopViewHolder(View itemView) {
            super(itemView);
            // rootView is the whole item view, and the group bar and group list delegates search
            // it for their own views.
            this.rootView = itemView;
            allRel = itemView.findViewById(R.id.main_mineshop_all_rel);
            shopChangeConstraintLayout = (ShopChangeConstraintLayout) itemView.findViewById(R.id.main_mineshop_detail_shopname_layout);
            mMainMineshopTalkTitleTxt = (TextView) itemView.findViewById(R.id.main_mineshop_talk_title_txt);
            mMainMineshopTalkLabelBtn = (StateButton) itemView.findViewById(R.id.main_mineshop_talk_label_btn);
            mMainMineshopTalkBlackbankTxt = (TextView) itemView.findViewById(R.id.main_mineshop_talk_blackbank_txt);
            mMainMineshopTalkAllRel = itemView.findViewById(R.id.main_mineshop_talk_all_rel);

            mMainMineshopActivityRecyclerview = (RecyclerView) itemView.findViewById(R.id.main_mineshop_activity_recyclerview);

            mMainMineshopAllshopTxt = (TextView) itemView.findViewById(R.id.main_mineshop_allshop_txt);


            mMainMineshopCourselistRel = itemView.findViewById(R.id.main_mineshop_courselist_rel);
            mMainMineshopCourselistRecyclerview = (RecyclerView) itemView.findViewById(R.id.main_mineshop_courselist_recyclerview);
            storecoachview = (Home4StoreCoachHorizontalListView) itemView.findViewById(R.id.storecoachview);
            iv_shop_manager = (ImageView) itemView.findViewById(R.id.iv_shop_manager);

            newgif = (ImageView) itemView.findViewById(R.id.newgif);
            iv_bg = itemView.findViewById(R.id.iv_bg);

            wechatTxt = (TextView) itemView.findViewById(R.id.main_mineshop_talk_wechat_txt);
            wechatImg = (ImageView) itemView.findViewById(R.id.main_mineshop_talk_wechat_img);
            phoneTxt = (TextView) itemView.findViewById(R.id.main_mineshop_talk_phone_txt);
            phoneImg = (ImageView) itemView.findViewById(R.id.main_mineshop_phone_img);
            otherShopTxt = (CustomTextView) itemView.findViewById(R.id.main_mineshop_othershop_txt);
            tv_lately = (TextView) itemView.findViewById(R.id.tv_lately);
            wechatView = itemView.findViewById(R.id.main_mineshop_wechat_clickview);
            phoneView = itemView.findViewById(R.id.main_mineshop_phone_clickview);
            enterShopTextview = (CustomTextView) itemView.findViewById(R.id.tv_into_shop);
            timeDownTxt = (TextView) itemView.findViewById(R.id.main_mineshop_activity_timedown_title_txt);

        }
    }


}
