/*
 * Binds the store activity cards on the home screen. Each bind sets the card's margins by
 * position, loads its picture asynchronously, then picks visibility, texts and click handlers from
 * the bean's activity status string. Statuses "1" and "2" run a per-holder CountDownTimer whose
 * finish moves the bean to the next status and refreshes the whole list, so the card rebinds in
 * its new state. The field timer holds only the most recently started timer, and timerStart and
 * timerCancel act on that one alone. Clicking an active card asks StoreApi for a coupon package;
 * on success code "0" it posts CouponReceivedEvent and shows a dialog.
 */
package com.renmera.fitness.main.home4.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.button.StateButton;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.storedetail.api.StoreApi;
import com.renmera.fitness.main.home4.bean.CountDownTime;
import com.renmera.fitness.main.home4.bean.MineShopActivityResponse;
import com.renmera.storedetail.bean.MineShopStoreActivityBean;
import com.renmera.fitness.main.home4.dialog.StoreActivityDialog;
import com.renmera.fitness.main.home4.event.CouponReceivedEvent;
import com.renmera.fitness.main.home4.helper.Home4Utils;
import com.renmera.fitness.main.home4.helper.ServerTimeManager;
import com.renmera.fitness.main.userlevel.ui.UserLevelToast;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeMainMineshopActivityAdapter extends BaseAdapterForRecycler<MineShopActivityResponse.DataBean> {

    /**
     * Host activity: used for routing, for the isFinishing checks in timer ticks and as the owner
     * of the coupon dialog.
     */
    private Activity mActivity;
    /**
     * Points at the timer started last by startTimerCountDown; bind clears it when the holder's
     * own timer is that same object.
     */
    private CountDownTimer timer;  //计时器倒计时
    /**
     * Shared router used by the status "0" picture click; the status "4" handlers and the dialog
     * build their own router instead.
     */
    private UrlRouter urlRouter;

    public HomeMainMineshopActivityAdapter(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        urlRouter = new UrlRouter(mActivity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same card layout, whatever the view type.
        return new ShopmasterViewHolder(inflater.inflate(R.layout.item_homefragment_mineshop_activity_shopmaster, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ShopmasterViewHolder.
        bind((ShopmasterViewHolder) holder, position);
    }


    /**
     * Order matters: margins first, then the old timer is stopped, then the picture load, and only
     * then the status branch, which may start a new timer on this holder.
     */
    private void bind(final ShopmasterViewHolder viewHolder, final int position) {
        //设置内容区域大小:最右边添加 12，其他情况 3
        if (this.mData == null) {
            return;
        }
        //最后一项
        if (position == mData.size() - 1) {
            //如果只有一项，左边添加 12；如果多项则不添加左边
            if (mData.size() == 1) {
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtils.dip2px(153), DensityUtils.dip2px(72));
                rl.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(12), DensityUtils.dip2px(12), DensityUtils.dip2px(16));
                viewHolder.allContent.setLayoutParams(rl);
            } else {
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtils.dip2px(153), DensityUtils.dip2px(72));
                rl.setMargins(0, DensityUtils.dip2px(12), DensityUtils.dip2px(12), DensityUtils.dip2px(16));
                viewHolder.allContent.setLayoutParams(rl);
            }
        } else {   //不是最后一项
            if (position == 0) {  //是第一项
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtils.dip2px(153), DensityUtils.dip2px(72));
                rl.setMargins(DensityUtils.dip2px(12), DensityUtils.dip2px(12), DensityUtils.dip2px(3), DensityUtils.dip2px(16));
                viewHolder.allContent.setLayoutParams(rl);

            } else {
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(DensityUtils.dip2px(153), DensityUtils.dip2px(72));
                rl.setMargins(0, DensityUtils.dip2px(12), DensityUtils.dip2px(3), DensityUtils.dip2px(16));
                viewHolder.allContent.setLayoutParams(rl);
            }
        }

        final MineShopActivityResponse.DataBean bean = mData.get(position);

        // A recycled holder may still carry the timer from its previous binding. Without
        // cancelling it, that timer would keep writing another bean's countdown into this card
        // and, on finish, change that other bean's status. The shared field is nulled too, so a
        // later timerStart cannot restart a timer that belongs to an old binding.
        if (viewHolder.countDownTimer != null) {
            viewHolder.countDownTimer.cancel();
            if (timer == viewHolder.countDownTimer) {
                timer = null;
            }
            viewHolder.countDownTimer = null;
        }

        //设置活动图片
        final Object imgToken = new Object();
        viewHolder.mMainMineshopShopmasterActivityImg.setTag(R.id.main_mineshop_shopmaster_activity_img, imgToken);
        viewHolder.mMainMineshopShopmasterActivityImg.setImageBitmap(null);
        // The URL is passed through handleUrl with the LARGE size before loading.
        ImageUrlUtils.loadBitmap(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, bean.getPicUrl()), new ImageUrlUtils.BitmapCallback() {
            @Override
            public void onComplete(Bitmap bitmap) {
                if (viewHolder.mMainMineshopShopmasterActivityImg.getTag(R.id.main_mineshop_shopmaster_activity_img) != imgToken) {
                    return;
                }
                viewHolder.mMainMineshopShopmasterActivityImg.setImageBitmap(bitmap);
                // Once the bitmap is shown, the image view is forced to the same 153 x 72 dp as
                // the card.
                ViewGroup.LayoutParams layoutParams1 = viewHolder.mMainMineshopShopmasterActivityImg.getLayoutParams();
                layoutParams1.width = DensityUtils.dip2px(153);
                layoutParams1.height = DensityUtils.dip2px(72);
                viewHolder.mMainMineshopShopmasterActivityImg.setLayoutParams(layoutParams1);
            }

            @Override
            public void onError() {
                // Load failures are only logged, and the image stays empty.
                LogUtils.d("HomeMainMineshopActivit", "error");
            }
        });

        //添加状态的绑定
        if (StringUtils.isEmpty(bean.getActivityStatus()) || "0".equals(bean.getActivityStatus())){  //没有营销活动，显示占位图片
            viewHolder.mMainMineshopShopmasterOptionDesc.setVisibility(View.GONE);
            viewHolder.mMainMineshopShopmasterGrapBtn.setVisibility(View.GONE);
            viewHolder.mMainMineshopShopmasterTimedownLin.setVisibility(View.GONE);
            viewHolder.mMainMineshopShopmasterOptionLin.setVisibility(View.GONE);
            viewHolder.allContent.setVisibility(View.VISIBLE);
            //显示活动图片
            viewHolder.mMainMineshopShopmasterActivityImg.setVisibility(View.VISIBLE);

            //跳转到指定页面
            viewHolder.mMainMineshopShopmasterActivityImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    urlRouter.router(bean.getRouteUrl());

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // ad_pos is the position captured at bind time, not the holder's current
                        // adapter position.
                        jsonObject.put("ad_pos", position);
                        jsonObject.put("ad_detail", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("MyStoreAd", "Home", "ad_pos", jsonObject);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }            });

        } else {
            //营销的绑定
            storeActivityBind(viewHolder, bean, position);
        }
        
    }

    @Override
    public int getItemCount() {
        if (mData != null && mData.size() != 0) {
            return mData.size();
        }
        return 0;
    }

    /**
     * Handles statuses "1" to "4"; any other value hides the card content. In the countdown and
     * ended states, the grab button and the picture forward their clicks to
     * allContent.performClick. That way each path runs the same allContent handler and its
     * clickLog.
     */
    public void storeActivityBind(final ShopmasterViewHolder viewHolder, final MineShopActivityResponse.DataBean bean, final int position){
        //1：活动即将开始  2：活动进行中 3：活动已经结束  4：活动领取优惠券

        if ("1".equals(bean.getActivityStatus())) {  //"活动即将开始"
            //设置文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterGrapBtn.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterTimedownLin.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterOptionLin.setVisibility(View.GONE);
            viewHolder.allContent.setVisibility(View.VISIBLE);

            //设置倒计时文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setText("开抢倒计时");

            //设置按钮不可用
            viewHolder.mMainMineshopShopmasterGrapBtn.setEnabled(false);
            viewHolder.mMainMineshopShopmasterGrapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    viewHolder.allContent.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.mMainMineshopShopmasterActivityImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    viewHolder.allContent.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //设置全部点击事件
            viewHolder.allContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    UserLevelToast.get().showToastCenter("活动还未开始哦～");

                    clickLog(position, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //设置倒计时
            startTimerCountDown(Home4Utils.parseLong(bean.getStartTime()) - ServerTimeManager.getInstance().getServiceTime(), viewHolder, bean, "1");
        } else if ("2".equals(bean.getActivityStatus())) {  //"活动开始"
            //设置文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterGrapBtn.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterTimedownLin.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterOptionLin.setVisibility(View.GONE);
            viewHolder.allContent.setVisibility(View.VISIBLE);

            // Counts down to the end time instead, and on finish the status becomes "3".
            startTimerCountDown(Home4Utils.parseLong(bean.getEndTime()) - ServerTimeManager.getInstance().getServiceTime(), viewHolder, bean, "2");

            //设置倒计时文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setText("结束倒计时");

            //设置按钮可用事件
            viewHolder.mMainMineshopShopmasterGrapBtn.setEnabled(true);
            //按钮动画效果
            Home4Utils.overshootAnimation(viewHolder.mMainMineshopShopmasterGrapBtn);
            //按钮点击事件
            viewHolder.mMainMineshopShopmasterGrapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    viewHolder.allContent.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.mMainMineshopShopmasterActivityImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    viewHolder.allContent.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //整个区域点击事件
            viewHolder.allContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    //调用领取优惠券接口
                    getStoreActivity(bean.getStoreCouponPackageId());

                    clickLog(position, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("3".equals(bean.getActivityStatus())) {   //"活动结束"
            //设置文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterGrapBtn.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterTimedownLin.setVisibility(View.GONE);
            viewHolder.mMainMineshopShopmasterOptionLin.setVisibility(View.VISIBLE);
            viewHolder.allContent.setVisibility(View.VISIBLE);

            //设置隐藏的 option 按钮
            viewHolder.mMainMineshopShopmasterOptionBtn.setText("已抢光");
            viewHolder.mMainMineshopShopmasterOptionBtn.setOnClickListener(null);

            //设置倒计时文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setText("活动结束");

            //设置按钮不可用
            viewHolder.mMainMineshopShopmasterGrapBtn.setEnabled(false);

            viewHolder.mMainMineshopShopmasterGrapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    viewHolder.allContent.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.mMainMineshopShopmasterActivityImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    viewHolder.allContent.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //设置全部点击事件
            viewHolder.allContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    UserLevelToast.get().showToastCenter("来晚咯，已被抢光啦～");

                    clickLog(position, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if ("4".equals(bean.getActivityStatus())) {  //"优惠券领取"
            //设置文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterGrapBtn.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterTimedownLin.setVisibility(View.GONE);
            viewHolder.mMainMineshopShopmasterOptionLin.setVisibility(View.VISIBLE);
            viewHolder.allContent.setVisibility(View.VISIBLE);


            //设置隐藏的 option 按钮
            viewHolder.mMainMineshopShopmasterOptionBtn.setText("去看看");
            // Both the option button and the whole card route to the coupon page.
            viewHolder.mMainMineshopShopmasterOptionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    //跳转到优惠券页面
                    UrlRouter urlRouter = new UrlRouter(mActivity);
                    urlRouter.router(UserWebViewUrl.uccoupon);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            viewHolder.mMainMineshopShopmasterActivityImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    viewHolder.allContent.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //设置全部点击事件
            viewHolder.allContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    //跳转到优惠券页面
                    UrlRouter urlRouter = new UrlRouter(mActivity);
                    urlRouter.router(UserWebViewUrl.uccoupon);

                    clickLog(position, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //设置优惠券的 name
            viewHolder.mMainMineshopShopmasterOptionDesc.setText("" + bean.getCouponName());

            //隐藏按钮
            viewHolder.mMainMineshopShopmasterGrapBtn.setVisibility(View.GONE);


        } else {  //"不可见"
            //设置文字
            viewHolder.mMainMineshopShopmasterOptionDesc.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterGrapBtn.setVisibility(View.VISIBLE);
            viewHolder.mMainMineshopShopmasterTimedownLin.setVisibility(View.GONE);
            viewHolder.mMainMineshopShopmasterOptionLin.setVisibility(View.GONE);
            viewHolder.allContent.setVisibility(View.GONE);

        }
    }

    //设置活动状态，改变后刷新列表
    private void setActivityStatus(MineShopActivityResponse.DataBean bean, String status) {
        try {
            bean.setActivityStatus(status); // 修改活动状态
            notifyDataSetChanged(); // 通知adapter数据改变了
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //计时器
    private void startTimerCountDown(long timeout, final ShopmasterViewHolder viewHolder, final MineShopActivityResponse.DataBean bean, final String activityStatus) {
        timer = new CountDownTimer(timeout, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are split into hours, minutes and seconds, and each
                // part is written to its own button.
                CountDownTime countDownTime = Home4Utils.formatTime(millisUntilFinished);

                // Once the activity is finishing, ticks stop touching views, though the timer
                // keeps running until cancelled or finished.
                if (mActivity.isFinishing()){
                    return;
                }

                // Ticks write straight to the holder captured at creation; that holder cancels this
                // timer when it is bound again.
                if (viewHolder == null || viewHolder.mMainMineshopShopmasterHourBtn == null){
                    return;
                }

                viewHolder.mMainMineshopShopmasterHourBtn.setText("" + countDownTime.getHour());
                viewHolder.mMainMineshopShopmasterMinuteBtn.setText("" + countDownTime.getMinute());
                viewHolder.mMainMineshopShopmasterSecondBtn.setText("" + countDownTime.getSecond());
            }


            @Override
            public void onFinish() {
                // The status captured when the timer was created decides the step, not the bean's
                // current value: "1" becomes "2" and "2" becomes "3".
                if ("1".equals(activityStatus)) {
                    //修改为【活动开始】
                    setActivityStatus(bean, "2");

                } else if ("2".equals(activityStatus)) {
                    //修改为【活动结束】
                    setActivityStatus(bean, "3");
                }

            }
        };
        // The holder must own its timer so the next bind of this holder can cancel it.
        viewHolder.countDownTimer = timer;
        timerStart();
    }

    //计时器取消
    public void timerCancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    //计时器开始
    public void timerStart() {
        if (timer != null) {
            try {
                timer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a successful callback with code "0" and non-null data has any effect; other responses
     * are ignored. The refresh event is posted before the dialog is built. The dialog is shown
     * only while the activity is alive. Its look action routes to the coupon page, and close adds
     * nothing beyond the dialog's own handling.
     */
    private void getStoreActivity(String couponPackageId) {
        StoreApi.getStoreActivity(couponPackageId, new ApiCallback<MineShopStoreActivityBean>() {

            @Override
            public void onSuccess(MineShopStoreActivityBean response) {
                if (response != null && "0".equals(response.getCode()) && response.getData() != null) {
                    EventBusManager.getInstance().post(new CouponReceivedEvent());//领取优惠券成功后通知刷新
                    StoreActivityDialog storeActivityDialog = new StoreActivityDialog(mActivity);
                    storeActivityDialog.setShowDetail(response.getData().getCouponName(), response.getData().getEffectTime(), response.getData().getUsedValue(), response.getData().getUnit());
                    storeActivityDialog.setCustomeClickListener(new StoreActivityDialog.StoreActivityListener() {
                        @Override
                        public void closeClick() {

                        }

                        @Override
                        public void clickLook() {
                            //跳转到优惠券页面
                            UrlRouter urlRouter = new UrlRouter(mActivity);
                            urlRouter.router(UserWebViewUrl.uccoupon);
                        }
                    });

                    if (mActivity != null && !mActivity.isFinishing()) {
                        storeActivityDialog.showSuspend();
                    }
                }
            }
        });
    }

    /**
     * Logs a click on a status card with its bind position and coupon name under the same element
     * name used for the placeholder picture click.
     */
    private void clickLog(int position, MineShopActivityResponse.DataBean bean){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_pos", position);
            jsonObject.put("ad_detail", bean.getCouponName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LeoLog.logElementClick("MyStoreAd", "Home", "ad_pos", jsonObject);
    }

    /**
     * Looks each view up once. countDownTimer is the timer from this holder's latest binding; bind
     * cancels it before reuse.
     */
    static class ShopmasterViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public RelativeLayout allContent;
        public ImageView mMainMineshopShopmasterActivityImg;
        public TextView mMainMineshopShopmasterOptionDesc;
        public StateButton mMainMineshopShopmasterGrapBtn;
        public LinearLayout mMainMineshopShopmasterTimedownLin;
        public LinearLayout mMainMineshopShopmasterOptionLin;
        public StateButton mMainMineshopShopmasterOptionBtn;
        public StateButton mMainMineshopShopmasterHourBtn;
        public StateButton mMainMineshopShopmasterMinuteBtn;
        public StateButton mMainMineshopShopmasterSecondBtn;
        CountDownTimer countDownTimer;

        public ShopmasterViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;

            allContent = (RelativeLayout) rootView.findViewById(R.id.main_mineshop_all_content_rel);
            mMainMineshopShopmasterActivityImg = (ImageView) rootView.findViewById(R.id.main_mineshop_shopmaster_activity_img);
            mMainMineshopShopmasterOptionDesc = (TextView) rootView.findViewById(R.id.main_mineshop_shopmaster_option_desc);
            mMainMineshopShopmasterGrapBtn = (StateButton) rootView.findViewById(R.id.main_mineshop_shopmaster_grap_btn);
            mMainMineshopShopmasterTimedownLin = (LinearLayout) rootView.findViewById(R.id.main_mineshop_shopmaster_timedown_lin);
            mMainMineshopShopmasterOptionLin = (LinearLayout) rootView.findViewById(R.id.main_mineshop_shopmaster_option_lin);
            mMainMineshopShopmasterOptionBtn = (StateButton) rootView.findViewById(R.id.main_mineshop_shopmaster_option_btn);
            mMainMineshopShopmasterHourBtn = (StateButton) rootView.findViewById(R.id.main_mineshop_shopmaster_timedown_hour_btn);
            mMainMineshopShopmasterMinuteBtn = (StateButton) rootView.findViewById(R.id.main_mineshop_shopmaster_timedown_minute_btn);
            mMainMineshopShopmasterSecondBtn = (StateButton) rootView.findViewById(R.id.main_mineshop_shopmaster_timedown_second_btn);

        }
    }

}
