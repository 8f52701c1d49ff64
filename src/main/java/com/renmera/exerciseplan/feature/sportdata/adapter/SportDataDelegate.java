/*
 * Binds the single header card of the sport data list, holding totals, five activity tiles, a
 * year-card banner and album thumbnails. The delegate claims list items that are
 * SportHomeAlbumEvent, inflates the card once per onCreateViewHolder, and on each bind copies the
 * event's data into the holder's views. bindData reads three parts of the event: the result bean's
 * data, the punch year-card response, and the album list entity, which feeds a nested horizontal
 * RecyclerView. The delegate keeps the last holder it created so shotScreen can turn that holder's
 * content view into a bitmap.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.PicBean;
import com.renmera.exerciseplan.bean.SharePicPage;
import com.renmera.exerciseplan.bean.SportHomeAlbumEvent;
import com.renmera.exerciseplan.bean.SportHomeNewBean;
import com.renmera.exerciseplan.util.ScreenShotUtil;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 运动首页数据
 */

public class SportDataDelegate extends BaseActivityDelegate {

    /**
     * Holds the most recently created header holder; each onCreateViewHolder call overwrites it,
     * so shotScreen only ever sees the last one.
     */
    private SportDataTopHolder sportDataTopHolder;

    public SportDataDelegate(Activity activity) {
        super(activity);
    }

    /**
     * A null entry at this position fails instanceof and is not claimed.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof SportHomeAlbumEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Replaces the stored reference on every call, even if an earlier holder is still
        // attached.
        sportDataTopHolder = new SportDataTopHolder(activity, inflater.inflate(R.layout.exercise_sportdata_item_top, parent, false));
        return sportDataTopHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // The casts rely on isForViewType having matched this position and on the holder coming
        // from onCreateViewHolder; payloads are ignored, so a partial update rebinds the whole
        // card.
        bindData((SportHomeAlbumEvent) items.get(position), (SportDataTopHolder) holder, position);
    }

    /**
     * Returns without touching any view when the event, its result bean, or the bean's data is
     * null, so a recycled holder keeps whatever an earlier bind showed, including banner and album
     * state.
     */
    private void bindData(SportHomeAlbumEvent item, SportDataTopHolder holder, int position) {
        if (item == null) {
            return;
        }
        SportHomeNewBean bean = item.getResultBean();
        if (bean == null) {
            return;
        }

        if (bean.getData() != null) {
            SportHomeNewBean.SportHomeNewData data = bean.getData();
            holder.tv_sport_day.setText(data.getTotalSportDays());

            // 运动时长。如果超过6000分钟，需要单位换算为小时，分钟
            if (!TextUtils.isEmpty(data.getSportTotalTime())) {
                try {
                    // A non-numeric string throws NumberFormatException, caught below, and the
                    // card falls back to "0 分钟".
                    long time = Long.valueOf(data.getSportTotalTime());
                    // For example "6125" exceeds 6000, giving floor(6125 / 60.0) = 102 hours and
                    // 6125 % 60 = 5 minutes, shown as "102 小时 5 分钟"; "6000" itself stays in
                    // minutes.
                    if (time > 6000) {
                        time = (long) Math.floor(time / 60d);
                        // The string is parsed again because time now holds the hour count, not
                        // the original minutes.
                        long m = Long.valueOf(data.getSportTotalTime()) % 60;  // 余数
                        holder.tv_sport_minutes.setText(String.valueOf(time));
                        holder.tv_unit1.setText("小时");
                        holder.tv_sport_minutes_2.setText(String.valueOf(m));
                        holder.tv_unit2.setText("分钟");
                    } else {
                        // The raw string is shown as received rather than the parsed value.
                        holder.tv_sport_minutes.setText(data.getSportTotalTime());
                        // Clears the hour unit and second number so a recycled holder shows no
                        // stale hour split.
                        holder.tv_unit1.setText("");
                        holder.tv_sport_minutes_2.setText("");
                        holder.tv_unit2.setText("分钟");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    setDefaultUI(holder);
                }
            } else {
                setDefaultUI(holder);
            }


            holder.tv_cal.setText(data.getTotalKcal());
            holder.tv_arrive_daynum.setText(data.getIntoStoreDays());
            List<SportHomeNewBean.SportHomeNewData.PointItem> pointBeans = data.getPointList();

            // Tiles are filled only when the list has exactly five entries, in the fixed order
            // group course, coach, training, treadmill, steps; any other size leaves every tile
            // with its previous text and listener.
            if (pointBeans != null && pointBeans.size() == 5) {
                // 团课
                if (pointBeans.get(0) != null) {
                    SportHomeNewBean.SportHomeNewData.PointItem pointListBean = pointBeans.get(0);
                    // Number and unit are joined directly with no separator.
                    holder.tv_group_course_num.setText(pointListBean.getItemNum() + pointListBean.getUnit());
                    holder.tv_item0.setText(pointListBean.getItemName());
                    // The listener captures this tile's entry, reports the click to both trackers,
                    // and routes only when the target URL is non-empty; an empty URL still records
                    // the click.
                    holder.ll_group_course.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (!TextUtils.isEmpty(pointListBean.getTargetUrl())) {
                            new UrlRouter(activity).router(pointListBean.getTargetUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                // 私教
                if (pointBeans.get(1) != null) {
                    SportHomeNewBean.SportHomeNewData.PointItem pointListBean = pointBeans.get(1);
                    holder.tv_coach_course_num.setText(pointListBean.getItemNum() + pointListBean.getUnit());
                    holder.tv_item1.setText(pointListBean.getItemName());
                    holder.ll_coach_course.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (!TextUtils.isEmpty(pointListBean.getTargetUrl())) {
                            new UrlRouter(activity).router(pointListBean.getTargetUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                // 训练课程
                if (pointBeans.get(2) != null) {
                    SportHomeNewBean.SportHomeNewData.PointItem pointListBean = pointBeans.get(2);
                    holder.tv_training_course_num.setText(pointListBean.getItemNum() + pointListBean.getUnit());
                    holder.tv_item2.setText(pointListBean.getItemName());
                    holder.ll_trainning_course.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (!TextUtils.isEmpty(pointListBean.getTargetUrl())) {
                            new UrlRouter(activity).router(pointListBean.getTargetUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
                // 跑步机
                if (pointBeans.get(3) != null) {
                    SportHomeNewBean.SportHomeNewData.PointItem pointListBean = pointBeans.get(3);
                    holder.tv_running_num.setText(pointListBean.getItemNum() + pointListBean.getUnit());
                    holder.tv_item3.setText(pointListBean.getItemName());
                    holder.ll_treadmill.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (!TextUtils.isEmpty(pointListBean.getTargetUrl())) {
                            new UrlRouter(activity).router(pointListBean.getTargetUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }

                // 步数
                if (pointBeans.get(4) != null) {
                    // The steps tile binds to walkNum and ll_walk, which map to the tv_walk_num
                    // and ll_walk ids.
                    SportHomeNewBean.SportHomeNewData.PointItem pointListBean = pointBeans.get(4);
                    holder.walkNum.setText(pointListBean.getItemNum() + pointListBean.getUnit());
                    holder.tv_item4.setText(pointListBean.getItemName());
                    holder.ll_walk.setOnClickListener(v -> {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        if (!TextUtils.isEmpty(pointListBean.getTargetUrl())) {
                            new UrlRouter(activity).router(pointListBean.getTargetUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }

            // 年卡打卡的广告，当服务器返回showURL==true时，才显示入口
            if (item.getPunchYearCardResponse() != null && item.getPunchYearCardResponse().data != null) {
                if (item.getPunchYearCardResponse().data.showURL) {
                    // An empty prompt falls back to the fixed label.
                    if (!TextUtils.isEmpty(item.getPunchYearCardResponse().data.prompt)) {
                        holder.tv_ad_text.setText(item.getPunchYearCardResponse().data.prompt);
                    } else {
                        holder.tv_ad_text.setText("年卡/季卡打卡进度");
                    }
                    // dip2px converts 40dp to pixels for the current screen density.
                    setViewHeight(holder.ll_year_card, DensityUtils.dip2px(40));

                    holder.ll_year_card.setOnClickListener(v -> {
                        // The response is read again when the click happens, not copied at bind
                        // time.
                        if (!TextUtils.isEmpty(item.getPunchYearCardResponse().data.detailURL)) {
                            new UrlRouter(activity).router(item.getPunchYearCardResponse().data.detailURL);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    // Collapsing to 0 keeps the row in the layout; the listener from an earlier
                    // bind stays attached but has no area to tap.
                    setViewHeight(holder.ll_year_card, 0);
                }
            } else {
                setViewHeight(holder.ll_year_card, 0);
            }

            // 相册缩略图
            if (item.getPlanQueryAlbumListEntity() != null && item.getPlanQueryAlbumListEntity().getData() != null && item.getPlanQueryAlbumListEntity().getData().size() > 0) {

                List<SharePicPage> sharePicPageList = item.getPlanQueryAlbumListEntity().getData();
                // A new layout manager and adapter are created on every bind, replacing the
                // previous ones and their captured list.
                holder.recycle_album.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                // The anonymous adapter shows one cell per page from the list captured in this
                // bind.
                holder.recycle_album.setAdapter(new RecyclerView.Adapter() {
                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                        View view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_album_image, viewGroup, false);
                        return new AlbumImageHolder(view);
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                        RoundConstraintLayout layout_image = viewHolder.itemView.findViewById(R.id.layout_image);
                        // The 2dp corner radius is applied again on each cell bind because the
                        // holder keeps no reference to the layout.
                        layout_image.setRadius(DensityUtils.dip2px(2));

                        ImageView iv_image = viewHolder.itemView.findViewById(R.id.iv_image);
                        // Each page shows only its first picture, cast to PicBean and loaded at
                        // the small size through ImageUrlUtils.handleUrl.
                        if (sharePicPageList.get(i).getAlbumList().size() > 0) {
                            Glide.with(activity).load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, ((PicBean) sharePicPageList.get(i).getAlbumList().get(0)).getPicUrl())).into(iv_image);
                            iv_image.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE keeps the empty cell's space, so the strip's spacing does
                            // not shift.
                            iv_image.setVisibility(View.INVISIBLE);
                        }
                        // Every thumbnail opens the same album route regardless of position and
                        // logs the same element click.
                        iv_image.setOnClickListener(v -> {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            RouterHelper.goRouter(activity, "/groupCourse/sportsPhotoAlbum");
                            LeoLog.elementClick("SportData_SportsAlbum")
                                    .page("SportsData")
                                    .log();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }

                    @Override
                    public int getItemCount() {
                        return sharePicPageList.size();
                    }
                });
                // Strip and arrow are shown together, and the no-data tip is hidden.
                holder.recycle_album.setVisibility(View.VISIBLE);
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.tv_no_data_tip.setVisibility(View.GONE);
            } else {
                holder.recycle_album.setVisibility(View.GONE);
                holder.iv_arrow.setVisibility(View.GONE);
                holder.tv_no_data_tip.setVisibility(View.VISIBLE);
            }
            // The arrow's half transparency is set in both branches.
            holder.iv_arrow.setAlpha(0.5f);
            // The header row opens the same album route as the thumbnails and logs under the same
            // element and page names.
            holder.layout_album_navigation.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // 跳转相册
                RouterHelper.goRouter(activity, "/groupCourse/sportsPhotoAlbum");
                LeoLog.elementClick("SportData_SportsAlbum")
                        .page("SportsData")
                        .log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Shows "0 分钟" with the hour fields cleared; used when the total time is empty or not a
     * number.
     */
    private void setDefaultUI(SportDataTopHolder holder) {
        holder.tv_sport_minutes.setText("0");
        holder.tv_unit1.setText("");
        holder.tv_sport_minutes_2.setText("");
        holder.tv_unit2.setText("分钟");
    }

    /**
     * Looks up every view once in the constructor so binds only set text, visibility, height and
     * listeners.
     */
    static class SportDataTopHolder extends RecyclerView.ViewHolder {

        TextView tv_sport_day;// 运动天数
        TextView tv_cal;
        TextView tv_arrive_daynum; // 入店天数
        TextView tv_sport_minutes;
        TextView tv_sport_minutes_2;
        TextView tv_unit1; // 小时
        TextView tv_unit2; // 分钟
        TextView tv_group_course_num;// 团课的数量
        TextView tv_coach_course_num; // 私教的数量
        TextView tv_training_course_num; // 训练课程的数量
        TextView tv_running_num; // 跑步机数量
        TextView walkNum;//（步数）
        View rl_content;
        View ll_group_course;
        View ll_coach_course;
        View ll_trainning_course;
        View ll_treadmill;
        TextView tv_item0;
        TextView tv_item1;
        TextView tv_item2;
        TextView tv_item3;
        TextView tv_item4;
        RecyclerView recycle_album;
        TextView tv_no_data_tip;
        ImageView iv_arrow;
        View layout_album_navigation;

        View ll_year_card;
        TextView tv_ad_text;
        View ll_walk;

        public SportDataTopHolder(Activity activity, View itemView) {
            super(itemView);
            tv_sport_day = itemView.findViewById(R.id.tv_sport_day);
            tv_cal = itemView.findViewById(R.id.tv_cal);
            // The in-store days field binds to the tv_store_in_day id, not an id matching its own
            // name.
            tv_arrive_daynum = itemView.findViewById(R.id.tv_store_in_day);

            // rl_content is the view shotScreen captures.
            rl_content = itemView.findViewById(R.id.rl_content);
            tv_group_course_num = itemView.findViewById(R.id.tv_group_course_num);
            tv_coach_course_num = itemView.findViewById(R.id.tv_coach_course_num);
            tv_training_course_num = itemView.findViewById(R.id.tv_training_course_num);
            tv_running_num = itemView.findViewById(R.id.tv_running_num);
            walkNum = itemView.findViewById(R.id.tv_walk_num);
            ll_group_course = itemView.findViewById(R.id.ll_group_course);
            ll_coach_course = itemView.findViewById(R.id.ll_coach_course);
            ll_trainning_course = itemView.findViewById(R.id.ll_trainning_course);
            ll_treadmill = itemView.findViewById(R.id.ll_treadmill);
            ll_year_card = itemView.findViewById(R.id.ll_year_card);
            ll_walk = itemView.findViewById(R.id.ll_walk);

            tv_ad_text = itemView.findViewById(R.id.tv_ad_text);

            tv_item0 = itemView.findViewById(R.id.tv_item0);
            tv_item1 = itemView.findViewById(R.id.tv_item1);
            tv_item2 = itemView.findViewById(R.id.tv_item2);
            tv_item3 = itemView.findViewById(R.id.tv_item3);
            tv_item4 = itemView.findViewById(R.id.tv_item4);
            tv_sport_minutes = itemView.findViewById(R.id.tv_sport_minutes);
            tv_sport_minutes_2 = itemView.findViewById(R.id.tv_sport_minutes_2);
            tv_unit1 = itemView.findViewById(R.id.tv_unit1);
            tv_unit2 = itemView.findViewById(R.id.tv_unit2);

            recycle_album = itemView.findViewById(R.id.recycle_album);
            tv_no_data_tip = itemView.findViewById(R.id.tv_no_data_tip);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);

            layout_album_navigation = itemView.findViewById(R.id.layout_album_navigation);
        }
    }

    /**
     * Changes the existing LayoutParams in place and reassigns them so the view is laid out again
     * at the new height; the view must already have layout params.
     */
    public void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Carries no fields; the album adapter finds its views by id on each bind.
     */
    private class AlbumImageHolder extends RecyclerView.ViewHolder {

        public AlbumImageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns null until onCreateViewHolder has run; afterwards captures rl_content of the last
     * created holder through ScreenShotUtil.
     */
    public Bitmap shotScreen() {
        if (sportDataTopHolder != null) {
            Bitmap bitmap = ScreenShotUtil.getScreenViewBitmap(sportDataTopHolder.rl_content);
            return bitmap;
        }
        return null;
    }
}
