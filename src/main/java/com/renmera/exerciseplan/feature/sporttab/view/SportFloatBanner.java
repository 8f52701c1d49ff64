/*
 * Shows a swipeable floating banner on the sports tab, built from a JSON response. In setData,
 * each entry of the response's "data" array with popType "coinPopup", "runningPopup" or
 * "comentPopup" becomes a SportTabItem, kept in array order. The outer view and BannerPagerAdapter
 * hold the same ArrayList object. The adapter builds one card per item: a course card, a
 * run-result card or a coin-claim card. Each card has an action and a close control, and tapping
 * either one removes that item from the shared list and rebuilds the pages and indicator. With
 * more than one item the adapter reports 10000 pages and maps positions by modulo. A weakly
 * referencing Handler then advances one page every 3000 ms; dragging pauses it and hiding the
 * window stops it.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.common.business.router.UrlRouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renmera.commonui.view4.HomeViewPagerIndicatorView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.SportsClickLogger;
import com.renmera.exerciseplan.feature.sporttab.bean.CourseInfo;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningInfo;
import com.renmera.exerciseplan.feature.sporttab.bean.SmallGameDialogResponse;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabItem;
import com.renmera.exerciseplan.feature.sporttab.bean.UserUncommentBean;
import com.renmera.exerciseplan.feature.sporttab.ui.AppointCancelHelper;
import com.renmera.exerciseplan.feature.sporttab.util.ClockButtonPopHelper;
import com.renmera.exerciseplan.feature.sporttab.util.RunResultCache;
import com.renmera.exerciseplan.feature.sporttab.util.SportTimeUtils;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.sharepic.activity.ShareGatherActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动首页的悬浮入口
 */
public class SportFloatBanner extends FrameLayout implements View.OnTouchListener {

    private ViewPager viewpager; // 悬浮入口的banner
    private HomeViewPagerIndicatorView indicator; // banner的页码指示器

    /**
     * This is the same object the adapter holds, so setData's clear and add calls and the
     * adapter's removals all change one list.
     */
    private ArrayList<SportTabItem> list = new ArrayList<SportTabItem>();
    private BannerPagerAdapter adapter;

    /**
     * Nothing in this class changes it, so setData starts the carousel whenever it has more than
     * one item.
     */
    private boolean mNeedAnimation = true;
    public static final String TAG = "SportFloatBanner";
    /**
     * Created lazily by doAnimation, so the touch and visibility handlers schedule nothing until
     * the carousel has been started once.
     */
    private SportFloatBanner.BannerHandler mHandler = null;
    private static final int MSG_AUTO = 0;
    /**
     * Delay in milliseconds before each auto-scroll tick. The same delay applies after a touch
     * ends or the window becomes visible again.
     */
    private int delayedTime = 3000;
    /**
     * Virtual page count used when there are at least two items; real indexes come from position
     * modulo list size.
     */
    private static final int maxCount = 10000;
    /**
     * Holds the page the carousel last moved to. The resets to 0 in setData and doAnimation do not
     * move the pager, because atomicOption overwrites the value from the current item before using
     * it.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    public SportFloatBanner(Context context) {
        super(context);
        init(context);
    }

    public SportFloatBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportFloatBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The views must be looked up before initViewPager, because the adapter is handed the
        // indicator reference.
        inflate(context, R.layout.exercise_float_banner, this);

        viewpager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        initViewPager(viewpager);
    }

    private void initViewPager(ViewPager viewPager) {
        // The adapter receives the list and indicator by reference; it keeps no copy.
        adapter = new BannerPagerAdapter(getContext(), list, indicator);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the virtual page to the real item for the indicator. For example, with 3
                // items, page 7 selects dot 1.
                indicator.setCurrentPosition(position % (list.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is set on the ViewPager itself, so it sees the drags that page the banner.
        viewPager.setOnTouchListener(this);

        // At this point the list is still empty, so getCount reports 0 pages until setData fills
        // it.
        adapter.notifyDataSetChanged();
    }

    /**
     * A static nested class, so it holds no reference to the banner. It gets the context, list and
     * indicator through its constructor and changes the list and indicator directly when a card is
     * dismissed.
     */
    static class BannerPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<SportTabItem> list;
        private HomeViewPagerIndicatorView indicator;

        public BannerPagerAdapter(Context context, ArrayList<SportTabItem> list, HomeViewPagerIndicatorView indicator) {
            this.context = context;
            this.list = list;
            this.indicator = indicator;
        }

        @Override
        public int getCount() {
            // 如果数量大于1,进行maxCount的扩张，以实现循环效果，否则按照实际数量即可，否则扩张会出现bug
            return list.size() > 1 ? maxCount : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the inflated view returned by instantiateItem.
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages. This is what keeps cards correct after a removal, since each card's index is
            // captured when it is built.
            return POSITION_NONE;
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            View popView = mInflater.inflate(R.layout.exercise_item_floatbanner_container, null);
            // The index is fixed when the page is built, and the click handlers use it to remove
            // this item. For example, with 2 items, page 9 maps to index 1.
            final int currentIndex = position % list.size();
            // If the index falls outside the list, the empty container is returned without being
            // added to the ViewPager.
            if (currentIndex < 0 || currentIndex >= list.size()) return popView;
            final SportTabItem item = list.get(currentIndex);
            final ViewGroup viewGroup = popView.findViewById(R.id.root);
            // Clears the root so that it holds only the single card added below.
            viewGroup.removeAllViews();

            // The card type is chosen from the first response present, in the order course,
            // running, coin. An item with none of them yields an empty page.
            if (item != null) {
                if (item.getCourseResponse() != null) {
                    final CourseInfo courseInfo = item.getCourseResponse();
                    if (courseInfo != null) {
                        View courseBanner = mInflater.inflate(R.layout.exercise_float_banner_item_course, null);
                        TextView tv_course = courseBanner.findViewById(R.id.tv_course);
                        TextView tv_date = courseBanner.findViewById(R.id.tv_date);
                        TextView tv_coach_name = courseBanner.findViewById(R.id.tv_name);
                        TextView tv_course_duration = courseBanner.findViewById(R.id.tv_duration);
                        TextView tv_course_jump = courseBanner.findViewById(R.id.tv_jump);
                        View view_close = courseBanner.findViewById(R.id.view_close);

                        tv_course.setText(courseInfo.getCourseName());
                        tv_date.setText(courseInfo.getDate());
                        tv_coach_name.setText(courseInfo.getCoachName());
                        // The duration string from CourseInfo is shown with a minutes suffix.
                        tv_course_duration.setText(String.format("%s分钟", courseInfo.getDuration()));

                        tv_course_jump.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                Context activity = context;
                                UrlRouter urlRouter;
                                // Routes with the view's own context when it is an Activity, and
                                // otherwise with the top active activity held by AppManager.
                                if (activity instanceof Activity) {
                                    urlRouter = new UrlRouter((Activity) context);
                                } else {
                                    urlRouter = new UrlRouter(AppManager.getAppManager().getTopActiveActivity());
                                }
                                urlRouter.router(courseInfo.getAppAction());

                                // The card is dismissed after routing, so an action tap removes
                                // the item just as the close control does.
                                refreshViewPager(currentIndex);
                                // Logged as Achievement_id 1, the course card.
                                SportFloatBanner.clickElementBurid(1);
                                AppointCancelHelper.cancleUserUncommentAppointList(null);
                                SportsClickLogger.elementClick("Sports_CourseLayer");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        view_close.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                refreshViewPager(currentIndex);
                                SportFloatBanner.closeClickElementBurid(1);
                                AppointCancelHelper.cancleUserUncommentAppointList(null);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        viewGroup.addView(courseBanner);
                    }
                } else if (item.getRunningResponse() != null) {
                    // A running card needs running_info; without it the page stays empty.
                    if (item.getRunningResponse() != null && item.getRunningResponse().getRunning_info() != null) {
                        // 跑步成绩的
                        View runningBanner = mInflater.inflate(R.layout.exercise_float_banner_item_running_result, null);
                        final RunningInfo runningInfo = item.getRunningResponse().getRunning_info();
                        TextView tv_course_date = runningBanner.findViewById(R.id.tv_date);
                        // These ids are shared with the course layout: tv_name shows the distance
                        // and tv_duration shows the minutes.
                        TextView tv_duration = runningBanner.findViewById(R.id.tv_name);
                        TextView tv_kilometer = runningBanner.findViewById(R.id.tv_duration);
                        TextView tv_more = runningBanner.findViewById(R.id.tv_jump);
                        View view_close = runningBanner.findViewById(R.id.view_close);

                        try {
                            // over_time is parsed as seconds and multiplied by 1000 to get
                            // milliseconds for MM/dd formatting. If the value is not numeric, the
                            // date text keeps whatever the layout set.
                            tv_course_date.setText(DateUtils2.getTimeString(Long.parseLong(runningInfo.getOver_time()) * 1000, "MM/dd"));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        tv_duration.setText(String.format("%skm", runningInfo.getDistance()));
                        // The value from getMinutes is passed through getMinsBySecond, so here it
                        // is treated as seconds.
                        tv_kilometer.setText(String.format("%d分钟", SportTimeUtils.getMinsBySecond(runningInfo.getMinutes())));

                        tv_more.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                Bundle bundle = new Bundle();
                                try{
                                    // businessType is always "4". "date" is added as a millisecond
                                    // string only when over_time parses as a number.
                                    bundle.putString("businessType",  "4");
                                    if (item.getRunningResponse() != null) {
                                        if (item.getRunningResponse().getRunning_info() != null) {
                                            bundle.putString("date", "" + Long.parseLong(item.getRunningResponse().getRunning_info().getOver_time()) * 1000);
                                        }
                                    }
                                }catch (NumberFormatException e){
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent(context, ShareGatherActivity.class);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                                // The share screen is started before the card is removed and
                                // logged as Achievement_id 2.
                                refreshViewPager(currentIndex);
                                SportFloatBanner.clickElementBurid(2);
                                SportsClickLogger.elementClick("Sports_RunResultsLayer");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        view_close.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.bytedance.applog.tracker.Tracker.onClick(v);
                                refreshViewPager(currentIndex);
                                SportFloatBanner.closeClickElementBurid(2);
                                JSON.toJSONString(runningInfo);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        viewGroup.addView(runningBanner);
                    }
                } else if (item.getGameResponse() != null && item.getGameResponse().isNeedPop()) {
                    // 领取体能币的信息
                    View gainBanner = mInflater.inflate(R.layout.exercise_float_banner_item_gold_coin, null);
                    TextView tv_gain = gainBanner.findViewById(R.id.tv_date);
                    TextView tv_to_gain = gainBanner.findViewById(R.id.tv_jump);
                    View gainClose = gainBanner.findViewById(R.id.view_close);

                    tv_gain.setText(String.format("点击领取%s", item.getGameResponse().getCalcMotionCoin()));
                    tv_to_gain.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            // Navigation happens only when the context is an Activity, but the
                            // card is removed and logged either way.
                            if (context instanceof Activity) {
                                UrlRouter urlRouter = new UrlRouter((Activity) context);
                                urlRouter.router(item.getGameResponse().getRouterUrl());
                            }
                            refreshViewPager(currentIndex);
                            SportFloatBanner.clickElementBurid(3);
                            // Both the claim tap and the close tap record the current time with
                            // ClockButtonPopHelper. setData separately checks
                            // ClockButtonPopHelper.isNeedShowPop before adding a coin item.
                            ClockButtonPopHelper.setLastClickButtonTimeStamp(System.currentTimeMillis());
                            SportsClickLogger.elementClick("Sports_LEcoinLayer");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    gainClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            refreshViewPager(currentIndex);
                            SportFloatBanner.closeClickElementBurid(3);
                            ClockButtonPopHelper.setLastClickButtonTimeStamp(System.currentTimeMillis());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    viewGroup.addView(gainBanner);
                }
            }
            // The page is added at index 0 of the container.
            container.addView(popView, 0);
            return popView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the page key.
            container.removeView((View) object);
        }

        /**
         * Removes the item from the shared list, rebuilds every page and updates the dot count.
         * For example, dismissing index 1 of 3 items leaves 2, and the former index 2 now shows at
         * index 1. Once one item is left, getCount drops from 10000 to 1. Indicator visibility is
         * changed only in setData.
         */
        private void refreshViewPager(int position) {
            list.remove(position);
            notifyDataSetChanged();
            indicator.setPageSize(list.size());
        }
    }


    /**
     * @param pop_type 3-领取体能币运动奖励，2-分享运动成绩，1-本次课程成绩
     */
    private static void clickElementBurid(int pop_type) {
        // Logs a click on a card's action with Achievement_id set to the card type; callers pass 1
        // for course, 2 for running and 3 for coin.
        JSONObject data = new JSONObject();
        try {
            data.put("Achievement_id", pop_type);
            LeoLog.logElementClick("SportsAchievementSuspensionButton", "Sports", "", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as clickElementBurid, but logged under the close-control event name.
     */
    private static void closeClickElementBurid(int pop_type) {
        JSONObject data = new JSONObject();
        try {
            data.put("Achievement_id", pop_type);
            LeoLog.logElementClick("SportsAchievementSuspensionClose", "Sports", "", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all items with the ones parsed from result, whose "data" member must be a JSON
     * array. Entries that are not objects, or that lack "popType" or "data", are skipped, and the
     * popType strings are matched exactly.
     */
    public void setData(String uid, JsonObject result) {
        list.clear();
        JsonArray array = (JsonArray) result.get("data");
        for (JsonElement element : array) {
            if (!element.isJsonObject()) continue;
            JsonObject jsonElement = element.getAsJsonObject();
            if (jsonElement != null && jsonElement.has("popType") && (jsonElement.has("data"))) {
                String popType = jsonElement.get("popType").getAsString();
                JsonElement value = jsonElement.get("data");
                // A coin entry is added only when its response asks to pop and
                // ClockButtonPopHelper.isNeedShowPop also allows it. A JsonSyntaxException skips
                // just this entry.
                if (popType.equals("coinPopup")) {
                    Gson gson = new Gson();
                    try {
                        SmallGameDialogResponse.DataBean mGameResponse = gson.fromJson(value.getAsJsonObject(), SmallGameDialogResponse.DataBean.class);
                        if (mGameResponse != null && mGameResponse.isNeedPop()) {
                            if (ClockButtonPopHelper.isNeedShowPop()) {
                                SportTabItem item = new SportTabItem();
                                item.setGameResponse(mGameResponse);
                                list.add(item);
                            }
                        }
                    } catch (com.google.gson.JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                if (popType.equals("runningPopup")) {
                    Gson gson = new Gson();
                    try {
                        // A run result is added only when running_info is present. It is also
                        // stored in RunResultCache under the uid passed in.
                        RunningHistoryDetailResult.DataBean runnResponse = gson.fromJson(value.getAsJsonObject(), RunningHistoryDetailResult.DataBean.class);
                        if (runnResponse != null && runnResponse.getRunning_info() != null) {
                            SportTabItem item = new SportTabItem();
                            item.setRunningResponse(runnResponse);
                            list.add(item);
                            RunResultCache.INSTANCE.setRunResultCache(uid, runnResponse);
                        } else {
                            LogUtils.d("RunningBanner", "接口未返回成绩,不展示本次成绩");
                        }
                    } catch (com.google.gson.JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                // For this popType, "data" is an array of uncommented classes, and only its first
                // element becomes a course card.
                if (popType.equals("comentPopup")){
                    Gson gson = new Gson();
                    String tUserUn = null;
                    List<UserUncommentBean.DataBean.ListBean> userUncommentList = gson.fromJson(value.getAsJsonArray(), new TypeToken<List<UserUncommentBean.DataBean.ListBean>>() {
                    }.getType());

                    //处理用户评论
                    if (userUncommentList != null && userUncommentList.size() >0){
                        UserUncommentBean.DataBean.ListBean itemBean = userUncommentList.get(0);
                        // This default name is used when the first class has no coaches.
                        String tCoachName ="未知";
                        if ( itemBean.getCoachList()!= null && itemBean.getCoachList().size()>0){
                            tCoachName = itemBean.getCoachList().get(0).getCoachName();
                        }
                        // The class duration is end time minus start time, converted by
                        // getMinsBySecond.
                        long mins = SportTimeUtils.getMinsBySecond(itemBean.getEndTime() - itemBean.getStartTime());
                        try{

                            // idxDate in yyyy-MM-dd form is turned into a timestamp string and
                            // then formatted as MM/dd. A NumberFormatException during this drops
                            // the comment card.
                            String dataTime = DateUtils2.date2TimeStamp(itemBean.getIdxDate(),"yyyy-MM-dd");
                            tUserUn = DateUtils2.getTimeString(Long.parseLong(dataTime), "MM/dd");

                            CourseInfo courseInfo = new CourseInfo(itemBean.getClassName(), tCoachName, String.valueOf(mins), tUserUn, itemBean.getAppAction());
                            SportTabItem sportTabItem = new SportTabItem();
                            sportTabItem.setCourseResponse(courseInfo);
                            list.add(sportTabItem);

                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }

                }
            }
        }

        // Keeps the adapter pointing at the same list object before it rebuilds the pages.
        adapter.list = list;
        adapter.notifyDataSetChanged();

        // The dots match the item count and are hidden when there is at most one item.
        indicator.setPageSize(list.size());
        if (list.size() <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
        }
        // Each new data set restarts the carousel delay; each tick advances from the page shown.
        // Auto-scroll only runs with more than one item.
        mAtomicInteger.set(0);
        if (list != null && list.size() > 1 && mNeedAnimation) {
            doAnimation();
        }
    }
    /**
     * 开始轮播
     **/
    public void doAnimation(){
        // Calling this again clears any pending tick before scheduling a new one, so ticks never
        // stack.
        if (mHandler == null) {
            mHandler = new BannerHandler(getContext(),this);
        }
        mAtomicInteger.set(0);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Holds the banner and context weakly, so pending ticks do not keep the view alive; a tick is
     * dropped once either is gone. It is built with the no-argument Handler constructor, so it
     * runs on the looper of the thread that first calls doAnimation.
     */
    private static class BannerHandler extends Handler {
        private final WeakReference<Context> mWeakContext;
        private final WeakReference<SportFloatBanner> mParent;

        public BannerHandler(Context context, SportFloatBanner viewPager) {
            mWeakContext = new WeakReference<>(context);
            mParent = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            SportFloatBanner parentView = mParent.get();

            if (context == null || parentView == null) return;

            if (msg.what == MSG_AUTO) {
                //通知viewpager滚动
                parentView.atomicOption();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Set by the first MOVE of a drag and cleared on UP or CANCEL, so the carousel is paused only
     * once per drag.
     */
    private boolean isFirMoveTouch = false;

    /**
     * 原子自增轮播位置mAtomicInteger，超过 maxCount - 3 后归零
     */
    private void atomicOption() {
        // The next page is derived from the page now shown, so manual swipes are respected. For
        // example, at page 9996 the target is 9997, which is kept; the next tick gives 9998, which
        // exceeds 9997 and wraps to 0.
        mAtomicInteger.set(viewpager.getCurrentItem() + 1);
        if (mAtomicInteger.get() > (maxCount - 3)) {
            mAtomicInteger.set(0);
        }
        LogUtils.e(TAG, "mAtomicInteger.get() == " + mAtomicInteger.get());
        // Changing the page fires onPageSelected, which moves the indicator dot.
        viewpager.setCurrentItem(mAtomicInteger.get());
        //下一个周期
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * The first MOVE of a drag pauses the carousel and UP or CANCEL restarts the full delay. Returning false
     * leaves the touch for the ViewPager to handle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // 开始拖动时暂停自动轮播
                if (!isFirMoveTouch) {
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_AUTO);
                    }
                    isFirMoveTouch = true;
                }
            }
            // Later MOVE events of the same drag fall through here without further work.
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起后重新开始自动轮播
                if (mHandler != null) {
                    // Removing the pending tick first makes the restart a full 3000 ms delay
                    // rather than a second tick.
                    mHandler.removeMessages(MSG_AUTO);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
                }

                //移动标志位置false

                isFirMoveTouch = false;
                break;
        }

        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.i(TAG, "=================onWindowVisibilityChanged visibility = " + visibility + " this = " + this);
        // Ticks resume only if doAnimation has already created the handler, and they stop whenever
        // the window is not visible.
        if (visibility == VISIBLE) {
            //可见
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
                mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
            }
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
            }
        }
    }
}
