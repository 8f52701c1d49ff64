/*
 * Header for a coach list page that inflates one layout and fills its sections from server data:
 * an image banner, a promise image, a fixed image, a row of ad tiles, up to four topic tiles, a
 * horizontal trial-class strip and a search entry. The constructors run init, which looks up the
 * views and builds the banner, topic, trial-class and search parts once. The host then pushes data
 * through setData, refreshAd, refreshFixed, refreshTrailClassPopu and setStoreInfo, and each
 * refresh method hides its section when its data is null or empty. Banner, promise, fixed and
 * topic clicks route their URL through UrlRouter only when the context is an Activity, and banner
 * and topic tiles also send exposure and click logs.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ILoad;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.activity.CoachSearchActivity;
import com.renmera.privateCoach.adapter.CoachHomeTrailClassPopupAdapter;
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean;
import com.renmera.privateCoach.bean.req.CoachHomeHeaderBean;
import com.renmera.privateCoach.dialog.PrivateCoachOrderDialog;
import com.renmera.privateCoach.home.CategoryRecyclerAdapter;
import com.renmera.privateCoach.home.CoachListAdBeanRecyclerAdapter;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CoachHomeHeaderView extends ConstraintLayout {

    private ImageView imgPromise;

    private ImageView imgFixed;

    private RecyclerView recyclerCategory;

    private ViewGroup layoutTopic;

    private CategoryRecyclerAdapter categoryAdapter;

    private CoachListAdBeanRecyclerAdapter coachListAdBeanRecyclerAdapter;

    /**
     * Column count for the grid built in initCategory; refreshAd instead uses one column per ad.
     */
    private static final int CATEGORY_SPAN_COUNT = 4;

    private FreshViewPager mBanner;

    private ImageView imgTopic1, imgTopic2, imgTopic3, imgTopic4;

    private Context mContext;

    /**
     * Banner items from the last setData. Click handlers index it by page index and the exposure
     * listener indexes it by page position, so it must stay in the same order as the image list
     * handed to mBanner.
     */
    private List<CoachHomeHeaderBean.BannerItem> banner;

    private RecyclerView rv_coach_list_head_pop;
    private CoachHomeTrailClassPopupAdapter trailClassadapter;

    /**
     * Store details from setStoreInfo, read only when a click happens: all three go to the
     * trial-class order dialog, and storeAreaId also goes to the search screen. They stay empty
     * strings until setStoreInfo is called.
     */
    private String storeName = "";
    private String distanceText = "";
    private String storeAreaId = "";


    public CoachHomeHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CoachHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CoachHomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this view; every
        // findViewById below depends on this running first.
        LayoutInflater.from(mContext).inflate(R.layout.coach_home_header, this, true);
        initBanner();
        imgPromise = (ImageView) findViewById(R.id.img_promise);
        imgFixed = (ImageView) findViewById(R.id.img_fix_ad);

        recyclerCategory = (RecyclerView) findViewById(R.id.recycler_category);
        rv_coach_list_head_pop = (RecyclerView) findViewById(R.id.rv_coach_list_head_pop);

        initTopic();
        initPopuArea();

        mSearchCoachTV = this.findViewById(R.id.search_coach);
        // storeAreaId is read when the click happens, so a later setStoreInfo call takes effect
        // without binding the listener again.
        mSearchCoachTV.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CoachSearchActivity.class);
            intent.putExtra("storeAreaId", storeAreaId);
            mContext.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initBanner() {
        mBanner = (FreshViewPager) findViewById(R.id.scale_viewPage);
        // The inner ViewPager is stretched to fill its container with zero margins; the instanceof
        // check skips this when the pager's params are not FrameLayout params.
        ViewPager viewPager = mBanner.getViewPager();
        if (viewPager != null) {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.setMargins(0, 0, 0, 0);
                viewPager.setLayoutParams(lp);
            }
        }
        // Unlike the pager above, these params are cast without a check, so the container must sit
        // in a FrameLayout. The margins are changed in place on the existing params object.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBanner.getContainer_viewPager().getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        mBanner.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
            @Override
            public void onPageChanged(int i, int i1) {

            }

            @Override
            public void onPageItemClick(int position, int pageIndex) {
                // pageIndex indexes banner. It is range-checked against the current list because
                // setData can replace that list after the pages were built. position plus one is
                // what the click log reports as the position.
                if (CoachHomeHeaderView.this.banner != null && pageIndex >= 0 && pageIndex < CoachHomeHeaderView.this.banner.size()) {
                    // Routing and logging need an Activity because UrlRouter is built from one;
                    // with any other context the click does nothing.
                    if (mContext instanceof Activity) {
                        UrlRouter router = new UrlRouter((Activity) mContext);
                        router.router(banner.get(pageIndex).getUrl());

                        try {
                            JSONObject jsonObject = new JSONObject();
                            // ad_pos carries the zero-based pageIndex, so the first page logs 0
                            // here.
                            jsonObject.put("ad_pos", pageIndex);
                            jsonObject.put("id", "");
                            jsonObject.put("name", "");
                            jsonObject.put("url", banner.get(pageIndex).getUrl());
                            jsonObject.put("scene_code", "");
                            LeoLog.logElementClick("PtHomeBanner", "PrivateTrainer", "", jsonObject);

                            ViewExposureLogUtils.INSTANCE.clickLog("banner", "", "私教列表页bannner", position + 1 + "", banner.get(pageIndex).getBannerActivity(), position + 1, banner.get(pageIndex).getUrl());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void initCategory() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), CATEGORY_SPAN_COUNT);
        recyclerCategory.setLayoutManager(layoutManager);
        categoryAdapter = new CategoryRecyclerAdapter(getContext());
        recyclerCategory.setAdapter(categoryAdapter);
    }

    private void initTopic() {
        layoutTopic = (ViewGroup) findViewById(R.id.layout_topic);
        imgTopic1 = (ImageView) findViewById(R.id.img_topic1);
        imgTopic2 = (ImageView) findViewById(R.id.img_topic2);
        imgTopic3 = (ImageView) findViewById(R.id.img_topic3);
        imgTopic4 = (ImageView) findViewById(R.id.img_topic4);
    }
    /**
     * Callback given to the trial-class adapter: one method opens the order dialog for an item and
     * its store category id, the other hides the whole strip.
     */
    public interface TrailClassPopListener {
        void showTrailClassPopDialog(CoachListTrailClassPopupBean.DataItem item,int storeCategoryId);
        void TrailClassPopViewDismiss();
    }

    /**
     * Holds the most recently opened order dialog; each showTrailClassPopDialog call replaces it
     * with a new one.
     */
    PrivateCoachOrderDialog dialog;
    private void initPopuArea(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_coach_list_head_pop.setLayoutManager(layoutManager);
        // The context is cast to Activity here, so this view must be created with an Activity
        // context.
        trailClassadapter = new CoachHomeTrailClassPopupAdapter((Activity)mContext);
        rv_coach_list_head_pop.setAdapter(trailClassadapter);
    }


    /**
     * Fills the banner, promise and topic sections from one response. A null response or null data
     * returns before anything changes, so those sections keep their previous state instead of
     * being hidden. The fixed image, ads and trial-class strip are refreshed by their own methods.
     */
    public void setData(CoachHomeHeaderBean trainerHomeHeaderBean) {
        if (trainerHomeHeaderBean == null || trainerHomeHeaderBean.getData() == null) {
            return;
        }
        CoachHomeHeaderBean.DataBean data = trainerHomeHeaderBean.getData();
        // banner must be assigned before refreshBanner, because refreshBanner and the listeners it
        // installs read this field.
        banner = data.getBanner();
        refreshBanner();
        refreshPromise(data.getPromise());
        refreshTopic(data.getSpecialTopic());
    }

    /**
     * Shows the ads in the same recycler that refreshCategory uses, with one grid column per ad so
     * they all sit in one row; for example, three ads give a three-column grid. A new adapter is
     * created on every call. The storeAreaId argument goes only to the adapter and does not change
     * the field set by setStoreInfo.
     */
    public void refreshAd(List<SceneAdvertisementResult.DataBean> data, String storeAreaId) {
        if (data == null || data.size() < 1) {
            recyclerCategory.setVisibility(GONE);
            return;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), data.size());
        recyclerCategory.setLayoutManager(layoutManager);
        coachListAdBeanRecyclerAdapter = new CoachListAdBeanRecyclerAdapter(getContext());
        recyclerCategory.setAdapter(coachListAdBeanRecyclerAdapter);
        recyclerCategory.setVisibility(VISIBLE);
        coachListAdBeanRecyclerAdapter.setData(data, storeAreaId);
    }

    private void refreshBanner() {
        if (banner == null || banner.size() <= 0) {
            mBanner.setVisibility(View.GONE);
        } else {
            mBanner.setVisibility(View.VISIBLE);
            // A new listener is installed on every refresh. Each time a page is added it logs an
            // exposure with a one-based position, so page 0 logs position 1. The size check skips
            // positions outside the current banner list.
            mBanner.setmPageAddListener(new FreshViewPager.PageAddListener() {
                @Override
                public void onPageAdded(int position, View view) {
                    if (position < banner.size()) {

                        ViewExposureLogUtils.INSTANCE.exposureLog(view, "banner", "", "私教列表页bannner", position + 1 + "", banner.get(position).getBannerActivity(), position + 1, banner.get(position).getUrl());
                    }

                }
            });
            //渲染banner
            ArrayList<String> imgList = new ArrayList<>();
            // Image URLs are collected in banner order, so page index i shows banner.get(i), which
            // the click and exposure handlers rely on.
            for (CoachHomeHeaderBean.BannerItem item : banner) {
                imgList.add(item.getImg());
            }
            mBanner.useWebPFormat(true);
            mBanner.setArrayList(imgList, 0);
        }
    }

    private void refreshPromise(final CoachHomeHeaderBean.Promise promise) {
        // The promise image is shown only when it has a non-empty image URL, and it is drawn with
        // 4dp rounded corners.
        if (promise != null && !TextUtils.isEmpty(promise.getImg())) {
            imgPromise.setVisibility(VISIBLE);
            ImageLoadFactory.getLoad()
                    .loadRoundImage(imgPromise, promise.getImg(), DensityUtils.dip2px(4), 0);
            // The listener captures this promise object, so each refresh replaces the target URL.
            imgPromise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mContext instanceof Activity) {
                        UrlRouter router = new UrlRouter((Activity) mContext);
                        router.router(promise.getUrl());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            imgPromise.setVisibility(GONE);
        }
    }

    /**
     * Follows the same pattern as refreshPromise, but a click also logs an element click, and that
     * log is sent only when the context is an Activity.
     */
    public void refreshFixed(final CoachHomeHeaderBean.Fixed fixed) {
        if (fixed != null && !TextUtils.isEmpty(fixed.getImg())) {
            imgFixed.setVisibility(VISIBLE);
            ImageLoadFactory.getLoad()
                    .loadRoundImage(imgFixed, fixed.getImg(), DensityUtils.dip2px(4), 0);
            imgFixed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if (mContext instanceof Activity) {
                        UrlRouter router = new UrlRouter((Activity) mContext);
                        router.router(fixed.getUrl());
                        LeoLog.logElementClick("PtHomeNewUser", "PrivateTrainer");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            imgFixed.setVisibility(GONE);
        }
    }

    /**
     * Shares recyclerCategory with refreshAd, so whichever of the two runs last decides what that
     * row shows.
     */
    private void refreshCategory(List<CoachHomeHeaderBean.CategoryItem> nav) {
        if (nav == null || nav.size() < 1) {
            recyclerCategory.setVisibility(GONE);
            return;
        }
        recyclerCategory.setVisibility(VISIBLE);
        categoryAdapter.setData(nav);
    }

    private void refreshTopic(CoachHomeHeaderBean.Topics topics) {

        if (topics == null || topics.getContent() == null || topics.getContent().size() <= 0) {
            layoutTopic.setVisibility(GONE);
        } else {
            List<CoachHomeHeaderBean.TopicItem> content = topics.getContent();

            layoutTopic.setVisibility(VISIBLE);
            String type = topics.getType();

            // Type "1" needs three items: slot 3 is hidden, and items 0, 1 and 2 go to slots 1, 2
            // and 4 with log positions 1, 2 and 3. Type "2" needs four items and fills the slots
            // in order. Any other type, or too few items (for example type "2" with three), hides
            // the whole block. Extra items are ignored.
            if ("1".equals(type) && content.size() >= 3) {
                //类型1
                imgTopic3.setVisibility(GONE);
                bindTopic(imgTopic1, content.get(0), 1);
                bindTopic(imgTopic2, content.get(1), 2);
                bindTopic(imgTopic4, content.get(2), 3);
            } else if ("2".equals(type) && content.size() >= 4) {
                //类型2
                imgTopic3.setVisibility(VISIBLE);
                bindTopic(imgTopic1, content.get(0), 1);
                bindTopic(imgTopic2, content.get(1), 2);
                bindTopic(imgTopic3, content.get(2), 3);
                bindTopic(imgTopic4, content.get(3), 4);

            } else {
                layoutTopic.setVisibility(GONE);
            }
        }
    }

    /**
     * Drops every item whose tabId appears between pipes in the stored hide code. For example,
     * with the code "|5|12|", tabIds 5 and 12 are removed and tabId 1 stays, because "|1|" is not
     * found. An empty code leaves the list unchanged, and if filtering removes every item the
     * strip is hidden.
     */
    public void refreshTrailClassPopu(List<CoachListTrailClassPopupBean.DataItem> list){
        String coachTrailClassHideCode = PreferenceHelper.getInstance().getStringDefault(COACH_TRAIL_CLASS_BANNER_HIDE_CODE,"");
        List<CoachListTrailClassPopupBean.DataItem> datas = new ArrayList<>();
        if(coachTrailClassHideCode.length()>0&&list!=null&&list.size()>0){
            for (CoachListTrailClassPopupBean.DataItem item: list) {
                if(!coachTrailClassHideCode.contains("|"+item.getTabId()+"|")){
                    datas.add(item);
                }
            }
            list=datas;
        }

        if(list!=null&&list.size()>=1){
            rv_coach_list_head_pop.setVisibility(VISIBLE);
            trailClassadapter.setNewData(list);


            // The listener is replaced on each call. Every show request builds a fresh dialog, and
            // the store info is set on it after show() using the fields as they are at click time.
            trailClassadapter.setClickListener(new TrailClassPopListener() {
                @Override
                public void showTrailClassPopDialog(CoachListTrailClassPopupBean.DataItem dataItem,int storeCategoryId) {
                    dialog =new PrivateCoachOrderDialog(mContext,0);
                    dialog.initData(dataItem,storeCategoryId);

                    dialog.show();
                    // A null distanceText reaches the dialog as "-".
                    dialog.setStoreInfo(storeName,distanceText==null?"-":distanceText,storeAreaId);


                }

                @Override
                public void TrailClassPopViewDismiss() {
                    rv_coach_list_head_pop.setVisibility(GONE);

                }
            });

        }else {

            rv_coach_list_head_pop.setVisibility(GONE);
        }

    }

    /**
     * Preference key for a string in which hidden trial-class tab ids appear between pipe
     * characters; refreshTrailClassPopu reads it.
     */
    public static final String COACH_TRAIL_CLASS_BANNER_HIDE_CODE = "COACH_TRAIL_CLASS_BANNER_HIDE_CODE";
    /**
     * Click target for a topic tile, holding its URL and one-based slot position. It reads the
     * context from the clicked view rather than from the header, which lets it be a static class.
     * It logs and routes only when that context is an Activity.
     */
    private static class AdBlockClickListener implements View.OnClickListener {

        private String url;
        private int position;

        AdBlockClickListener(String url, int position) {
            this.url = url;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (v.getContext() instanceof Activity) {
                ViewExposureLogUtils.INSTANCE.clickLog("广告块", "", "私教广告", position + "", "", position, url);
                UrlRouter router = new UrlRouter((Activity) v.getContext());
                router.router(url);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Called again on every topic refresh, so each call reloads the image, logs a new exposure and
     * replaces the click listener. position is the one-based number that refreshTopic passes in.
     */
    private void bindTopic(ImageView imgTopic, CoachHomeHeaderBean.TopicItem topicItem, int position) {
        loadPicture(imgTopic, topicItem.getImg());
        ViewExposureLogUtils.INSTANCE.exposureLog(imgTopic, "广告块", "", "私教广告", position + "", "", position, topicItem.getUrl());
        imgTopic.setOnClickListener(new AdBlockClickListener(topicItem.getUrl(), position));
    }

    private void loadPicture(ImageView imgTopic, String url) {
        // The URL is first passed through handleUrl with the SMALL size, then drawn with 8dp
        // rounding on all corners.
        ImageLoadFactory.getLoad()
                .loadRoundImage(imgTopic, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, url), ILoad.CornerType.ALL, DensityUtils.dip2px(8),
                        0);
    }

    /**
     * Only stores the values and changes nothing on screen; the search and trial-class click
     * handlers read them later.
     */
    public void setStoreInfo(String storeName, String distanceText,String storeAreaId) {
        this.storeName = storeName;
        this.distanceText = distanceText;
        this.storeAreaId=storeAreaId;
    }

    private View mSearchCoachTV;
    private boolean mIsShowSearch = true;

    /**
     * Affects only the search entry. It can be called any time after construction because init
     * looks up that view.
     */
    public void setShowSearch(boolean bool) {
        mIsShowSearch = bool;
        mSearchCoachTV.setVisibility(bool?View.VISIBLE:View.GONE);
    }

}
