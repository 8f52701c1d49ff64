/*
 * Shows the header of the plan detail list for items that are ExercisePlanResultEvent: the plan
 * name, a cycle label built from the cycle count and weekly training count, an introduction line,
 * an advice line and a background image. Nothing is set when the event, its result bean or its
 * data is null. Tapping the more-info area opens a CommonDialog centred on the window, with the
 * introduction and advice joined by a newline. The background bitmap is loaded through a callback,
 * and the image view is resized to the screen width at the bitmap's aspect ratio.
 */
package com.renmera.exerciseplan.feature.exerciseplan.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.ExercisePlanResultBean;
import com.renmera.exerciseplan.bean.ExercisePlanResultEvent;
import com.renmera.exerciseplan.dialog.CommonDialog;
import com.renmera.exerciseplan.util.ImageLoader;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PlanDetailHeaderAdapter extends BaseActivityDelegate {

    public PlanDetailHeaderAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only ExercisePlanResultEvent items; the bottom delegate claims the refresh
        // events.
        return items.get(position) instanceof ExercisePlanResultEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.exercise_plandetail_item_top, parent, false);
        return new HeaderViewHolder(activity, view);
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ExercisePlanResultEvent item = (ExercisePlanResultEvent) items.get(position);
        bindData(item, (HeaderViewHolder) holder, position);
    }

    private void bindData(ExercisePlanResultEvent item, HeaderViewHolder holder, int position) {
        if (item != null) {
            ExercisePlanResultBean headerData = item.getResultBean();
            if (headerData != null && headerData.getData() != null) {
                ExercisePlanResultBean.PlanData data = headerData.getData();
                holder.tv_name.setText(data.getTrainingPlanName());
                String time = String.format("最佳完成周期   %s周/每周%s练", data.getCycleNum(), data.getWeekTrainNum());
                holder.tv_time.setText(time);
                // Declared final so the click listener below can capture both strings. Empty or
                // null text is replaced by "无" in the same prefix format.
                final String introduction;
                if (TextUtils.isEmpty(data.getTrainingPlanIntroduction())) {
                    introduction = String.format("这是简介：%s", "无");
                } else {
                    introduction = String.format("这是简介：%s", data.getTrainingPlanIntroduction());
                }
                holder.tv_introduce.setText(introduction);

                final String advice;
                if (TextUtils.isEmpty(data.getAdviceForLearner())) {
                    advice = String.format("这是建议：%s", "无");
                } else {
                    advice = String.format("这是建议：%s", data.getAdviceForLearner());
                }
                holder.tv_advice.setText(advice);
                // The listener is replaced on every bind, so the dialog always shows the strings
                // of the item bound last.
                holder.rl_more_introduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        new CommonDialog(activity).setTitle("训练计划简介与建议").setContent(introduction + "\n" + advice).
                                showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ImageLoader.loadBitmap(data.getBackground(), new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onComplete(Bitmap bitmap) {
                        // Scales the height to the screen width while keeping the aspect ratio: a
                        // 750 by 400 bitmap on a 1080 pixel screen gives 400 * 1080 / 750 = 576.
                        // Multiplying before dividing keeps integer precision.
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int screenWidth = DensityUtils.getDisplayWidth();
                        int screenHeight = height * screenWidth / width;

                        // Changes the existing params and sets them back, so the view is laid out
                        // again at the new size.
                        ViewGroup.LayoutParams layoutParams = holder.iv_bg.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenHeight;
                        holder.iv_bg.setLayoutParams(layoutParams);

                        holder.iv_bg.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    /**
     * Looks up the header views once per holder, so binds do not repeat the lookups.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_introduce;
        TextView tv_advice;
        View rl_more_introduce;
        ImageView iv_bg;

        public HeaderViewHolder(Activity activity, View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
            tv_advice = itemView.findViewById(R.id.tv_advice);
            rl_more_introduce = itemView.findViewById(R.id.rl_more_introduce);
            iv_bg = itemView.findViewById(R.id.iv_bg);
        }
    }
}
