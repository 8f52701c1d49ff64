/*
 * Fills a RecyclerView of limited-time store offers. Each bound row gets its title, discount tag,
 * background image and button colors from a style looked up in Home4Utils.timeDownBgMap by
 * business type, then its end-time text, current and original prices, and click handlers that
 * route to the goods URL and log the click. A row whose deadline is under a day runs a one-second
 * CountDownTimer held on its ViewHolder, and the adapter also keeps every started timer in one
 * list so clearTimers can cancel them together. When a timer finishes it posts a Home4RefreshEvent
 * on the event bus. The style, drawables and paint fields are overwritten on each bind, so they
 * only describe the row bound last.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentMainmineShopDetailBean;
import com.renmera.fitness.main.home4.bean.CountDownTime;
import com.renmera.fitness.main.home4.event.Home4RefreshEvent;
import com.renmera.fitness.main.home4.helper.Home4Utils;
import com.renmera.fitness.main.home4.helper.ServerTimeManager;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainMineshopTimedownPreferenceAdapter
        extends BaseAdapterForRecycler<HomefragmentMainmineShopDetailBean.StoreActBean> {


    /**
     * Built once from the activity in the constructor; the click handler in bind builds its own
     * router instead of reading this field.
     */
    private UrlRouter urlRouter;

    private Paint paint;

    /**
     * Mutated copies of the tag and button backgrounds; mutate() keeps the color changes from
     * reaching other views that share the same drawable state.
     */
    private GradientDrawable txtShap;
    private GradientDrawable bgShape;

    private Activity mActivity;

    /**
     * Style chosen for the row being bound; it is replaced on every bind, so it must not be read
     * after bind returns.
     */
    private Home4Utils.TimeDownBg home4TimeDownBg;

    /**
     * Timers started by any holder. A holder's timer is also kept on the holder, and bind removes
     * it from here before cancelling it.
     */
    private List<CountDownTimer> timers = new LinkedList<CountDownTimer>();

    public HomeMainMineshopTimedownPreferenceAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
        urlRouter = new UrlRouter(activity);

        //初始化的时候先清空所有的
        clearTimers();
    }

    /**
     * Cancels each timer and empties the list. Holders still point at their cancelled timers until
     * their next bind, which cancels them again harmlessly and replaces them.
     */
    public void clearTimers() {
        if (timers != null && timers.size() > 0) {
            LogUtils.e("mainactivity", "活动：取消所有的定时器，重新进行加载； ");
            for (CountDownTimer countDownTimer : timers) {
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                }
            }
            timers.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the view itself.
        return new HomeMainMineshopTimedownPreferenceAdapter.ViewHolder(
                inflater.inflate(R.layout.item_homefragment_mineshop_timedown_preference, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeMainMineshopTimedownPreferenceAdapter.ViewHolder viewHolder = (HomeMainMineshopTimedownPreferenceAdapter.ViewHolder) holder;
        bind(viewHolder, position);
    }

    private void bind(final ViewHolder viewHolder, final int position) {

        // With no data nothing is bound; otherwise position indexes straight into mData, so it
        // must match getItemCount.
        if (null == mData) {
            return;
        }
        final HomefragmentMainmineShopDetailBean.StoreActBean bean = mData.get(position);


        if (null == bean) {
            return;
        }
        //标题
        viewHolder.mMainHome4TimedownTitleTxt.setText(bean.getActiveName());

        //标签
        try {
            // An unknown business type is overwritten with "1" on the bean itself, so the style
            // lookup below uses that entry and later binds of the same bean skip this branch.
            if(!Home4Utils.timeDownBgMap.containsKey(""+bean.getBusinessType())){
                bean.setBusinessType("1");
            }
            home4TimeDownBg = Home4Utils.timeDownBgMap.get("" + bean.getBusinessType());

        if (TextUtils.isEmpty(bean.getDiscountTag())) {
            viewHolder.mMainHome4TimedownTipsTxt.setVisibility(View.GONE);
        } else {
            viewHolder.mMainHome4TimedownTipsTxt.setVisibility(View.VISIBLE);
            viewHolder.mMainHome4TimedownTipsTxt.setText("" + bean.getDiscountTag());
            // Stroke and text take the style's tag color, so a tag on a row of another business
            // type gets that type's color.
            txtShap = (GradientDrawable) viewHolder.mMainHome4TimedownTipsTxt.getBackground().mutate();
            txtShap.setStroke(DensityUtils.dip2px(1), mActivity.getResources().getColor(home4TimeDownBg.tagTextColor));
            viewHolder.mMainHome4TimedownTipsTxt.setBackground(txtShap);
            viewHolder.mMainHome4TimedownTipsTxt.setTextColor(mActivity.getResources().getColor(home4TimeDownBg.tagTextColor));

        }
        //背景美图
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.mMainHome4ImageBg,
                ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL,"" + home4TimeDownBg.bgImageUrl),
                DensityUtils.dip2px(4), R.mipmap.default11);

            // The button gradient runs from the style's start color to its end color; mutate()
            // keeps it to this button.
            bgShape = (GradientDrawable) viewHolder.mMainHome4Btn.getBackground().mutate();
            bgShape.setColors(new int[]{
                    mActivity.getResources().getColor(home4TimeDownBg.buttonBgColorsStart),
                    mActivity.getResources().getColor(home4TimeDownBg.buttonBgColorsEnd)
            });
            viewHolder.mMainHome4Btn.setBackgroundDrawable(bgShape);

        // 倒计时
        String text = Home4Utils.home4TimedownShowText(bean.getEffectiveTime());
        // A rebound holder's old timer is cancelled and dropped from timers, with or without an
        // end time to show.
        if (viewHolder.timer != null) {
            timers.remove(viewHolder.timer);
            viewHolder.timer.cancel();
            viewHolder.timer = null;
        }
        // No end text, or "0", means no countdown: the button title is centered by pinning top and
        // bottom to the parent with no margin, and the description is hidden. Both branches reset
        // the layout params because recycled holders keep the last row's layout.
        if (TextUtils.isEmpty(text) || "0".equals(text)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.mMainHome4TimedownBtnTitleTxt.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = 0;
            viewHolder.mMainHome4TimedownBtnTitleTxt.setLayoutParams(layoutParams);


            viewHolder.mMainHome4TimedownBtnDescTxt.setVisibility(View.GONE);
        } else {

            // With an end text the title is pinned to the top with a 3dp margin and its bottom
            // constraint unset, leaving room for the description below it.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.mMainHome4TimedownBtnTitleTxt.getLayoutParams();
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = DensityUtils.dip2px(3);
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            viewHolder.mMainHome4TimedownBtnTitleTxt.setLayoutParams(layoutParams);

            viewHolder.mMainHome4TimedownBtnDescTxt.setVisibility(View.VISIBLE);
            //倒计时
            // A day or more shows fixed text without ticking. Under a day, the text counts down
            // once per second.
            if(Home4Utils.getDayNum(bean.getEffectiveTime()) > 0){
                LogUtils.e("mainactivity","活动： "+bean.getActiveName()+"  时间为：  "+bean.getEffectiveTime() + " 一天以上");
                //天以上是显示时间，不用倒计时了
                viewHolder.mMainHome4TimedownBtnDescTxt.setText(Home4Utils.home4TimedownShowText(bean.getEffectiveTime()) + "后结束");
            }else{
                //小于一天的，倒计时
                LogUtils.e("mainactivity","活动： "+bean.getActiveName()+"  时间为：  "+bean.getEffectiveTime() +"  一天以内");
                // The remaining time is the end time minus the server time, used as milliseconds
                // by CountDownTimer; for example 1,000,000 minus 940,000 gives 60,000, a
                // one-minute countdown. A zero difference starts no timer, and a negative one
                // makes CountDownTimer.start call onFinish at once.
                viewHolder.startTimerCountDown(mActivity,
                        "" + (Home4Utils.parseLong(bean.getEndTime()) - ServerTimeManager.getInstance().getServiceTime()),
                        viewHolder.mMainHome4TimedownBtnDescTxt);
                // Every started timer is kept so clearTimers can stop them all. A holder's old
                // timer is removed when it is cancelled on rebind; nothing is added without a timer.
                if (viewHolder.timer != null) {
                    timers.add(viewHolder.timer);
                }
            }

        }


        //现价
        if (!TextUtils.isEmpty(bean.getActivePric()) && !"null".equals(bean.getActivePric())) {
            // The literal string "null" is treated like an empty price, hiding both the price and
            // its unit.
            viewHolder.mMainHome4TimedownNowpriceunit1Txt.setVisibility(View.VISIBLE);
            viewHolder.mMainHome4TimedownNowpriceTxt.setVisibility(View.VISIBLE);
            viewHolder.mMainHome4TimedownNowpriceTxt.setText(bean.getActivePric() + "");
        } else {
            viewHolder.mMainHome4TimedownNowpriceTxt.setVisibility(View.GONE);
            viewHolder.mMainHome4TimedownNowpriceunit1Txt.setVisibility(View.GONE);
        }

        //原价
        if (!TextUtils.isEmpty(bean.getOriginalPric()) && !"null".equals(bean.getOriginalPric()) && !"0".equals(bean.getOriginalPric())) {
            // The original price is shown with a ￥ prefix only when it is set and not "0".
            viewHolder.mMainHome4TimedownPriceunit1Txt.setVisibility(View.VISIBLE);
            viewHolder.mMainHome4TimedownPriceunit1Txt.setText("￥" + bean.getOriginalPric());
            // setFlags replaces all paint flags, so after it the text is struck through with
            // anti-aliasing and any other flags cleared.
            paint = viewHolder.mMainHome4TimedownPriceunit1Txt.getPaint();
            paint.setAntiAlias(false);
            //设置中划线
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        } else {
            viewHolder.mMainHome4TimedownPriceunit1Txt.setVisibility(View.GONE);
        }


        // The listener is set again on each bind so it captures this row's bean and position
        // rather than those of an earlier row in the same holder.
        viewHolder.mMainHome4Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                //跳转  goodsUrl
                UrlRouter urlRouter = new UrlRouter(mActivity);
                urlRouter.router(bean.getGoodsUrl());

                clickLog(position, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.mMainHome4TimedownRootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A click on the row is passed to the button, so both paths route to the same URL
                // and send the same click log.
                viewHolder.mMainHome4Btn.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        }catch (Exception e) {
            // Any exception stops the bind at that step; it is logged and sent to Bugly as a
            // caught exception so the list keeps running.
            LogUtils.e("mainacitivity",e.getMessage());
            CrashReport.postCatchedException(new Exception("主页限时特惠异常" + e.getMessage()));
        }
    }

    /**
     * Static so the anonymous timer inside the static ViewHolder can call it when a countdown
     * ends.
     */
    public static void refreshLoginState() {
        EventBusManager.getInstance().post(new Home4RefreshEvent());
    }

    /**
     * 点击埋点
     */
    private void clickLog(int adPos, HomefragmentMainmineShopDetailBean.StoreActBean bean) {
        // The click is logged with the row position, name, id, goods URL and a fixed "home" scene
        // code.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_pos", adPos);
            jsonObject.put("name", bean.getActiveName());
            jsonObject.put("id", bean.getId());
            jsonObject.put("url", bean.getGoodsUrl());
            jsonObject.put("scene_code", "home");
        } catch (JSONException e) {
            // A failed put only prints the stack trace; the log below is still sent with whatever
            // fields were added.
            e.printStackTrace();
        }
        LeoLog.logElementClick("MyStoreAd", "Home", "ad_pos", jsonObject);
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (null == mData || mData.size() == 0) {
            return 0;
        } else {
            return mData.size();
        }
    }


    /**
     * Holds the row's views, found once by id, and at most one countdown timer for the offer
     * currently bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public TextView mMainHome4TimedownTitleTxt;
        public TextView mMainHome4TimedownTipsTxt;
        public TextView mMainHome4TimedownNowpriceunit1Txt;
        public TextView mMainHome4TimedownNowpriceTxt;
        public TextView mMainHome4TimedownPriceunit1Txt;
        public TextView mMainHome4TimedownBtnTitleTxt;
        public TextView mMainHome4TimedownBtnDescTxt;

        public ConstraintLayout mMainHome4TimedownRootview;
        public ImageView mMainHome4ImageBg;
        public ConstraintLayout mMainHome4Btn;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            mMainHome4TimedownTitleTxt = view.findViewById(R.id.main_home4_timedown_title_txt);
            mMainHome4TimedownTipsTxt = view.findViewById(R.id.main_home4_timedown_tips_txt);
            mMainHome4TimedownNowpriceunit1Txt = view.findViewById(R.id.main_home4_timedown_nowpriceunit1_txt);
            mMainHome4TimedownNowpriceTxt = view.findViewById(R.id.main_home4_timedown_nowprice_txt);
            mMainHome4TimedownPriceunit1Txt = view.findViewById(R.id.main_home4_timedown_priceunit1_txt);

            mMainHome4TimedownBtnTitleTxt = view.findViewById(R.id.main_home4_timedown_btn_title_txt);
            mMainHome4TimedownBtnDescTxt = view.findViewById(R.id.main_home4_timedown_btn_desc_txt);

            mMainHome4TimedownRootview = view.findViewById(R.id.main_home4_timedown_rootview);
            mMainHome4ImageBg = view.findViewById(R.id.main_home4_timedown_bg_img);
            mMainHome4Btn = view.findViewById(R.id.main_home4_timedown_btn);
        }

        /**
         * Set only by startTimerCountDown and cleared by the adapter before each rebind, so a
         * holder never runs two timers.
         */
        public CountDownTimer timer = null;

        /**
         * 开始计时
         *
         * @param context  上下文，判断当前上下文是否是有效的，不是的话，则不进行倒计时刷新，UI 操作
         * @param time     倒计时的时间
         * @param textView 将时间刷新到这个textView上面
         */
        private void startTimerCountDown(final Activity context, final String time, final TextView textView) {
            // A time that does not parse as a long stays 0, so "abc" or an empty string starts no
            // timer.
            long time_l = 0;
            try {
                time_l = Long.parseLong(time);
            } catch (Exception e) {
            }
            if (timer == null && time_l != 0) {
                // Ticks every 1000 ms and writes hour:minute:second from Home4Utils.formatTime
                // with the suffix "后结束".
                timer = new CountDownTimer(time_l, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        CountDownTime countDownTime = Home4Utils.formatTime(millisUntilFinished);
                        // Once the activity is finishing, the tick clears the text instead of
                        // writing the time.
                        if (!context.isFinishing() && null != textView) {
                            textView.setText("" + countDownTime.getHour() + ":" + countDownTime.getMinute() + ":" + countDownTime.getSecond() + "后结束");
                        } else {
                            if (null != textView) {
                                textView.setText("");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The finished timer is cancelled and a refresh event is posted so the
                        // home page can reload its offers.
                        cancel();
                        refreshLoginState();
                    }
                };
                timerStart(timer);
            }
        }

        /**
         * Accepts null, so callers need not check before cancelling.
         */
        public void timerCancel(CountDownTimer timer) {
            if (timer == null) return;
            timer.cancel();
        }

        /**
         * A null timer is skipped, and any exception from start is printed rather than thrown back
         * into bind.
         */
        public void timerStart(CountDownTimer timer) {
            try {
                if (timer == null) return;
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
