/*
 * Binds one day of sport check-in records into a list row. The row shows a date formatted as
 * yyyy.MM.dd, a burned-versus-target kcal line, and one text view per sport item in that day. It
 * then stretches a left-hand line view to the measured height of the history block. The
 * three-argument convert does all of this work.
 */
package com.renmera.fitness.main.punctual.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.bean.PunctualDayResult;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class PunctualDayAdapter extends CommonListAdapter<PunctualDayResult.SportDay> {

    Context mContext;

    public PunctualDayAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, PunctualDayResult.SportDay item, int position) {
        TextView tvDay = (TextView) viewHolder.getView(R.id.tv_day);
        TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_desc);
        LinearLayout llDayInfo = (LinearLayout) viewHolder.getView(R.id.ll_day_info);
        //设置日期
        tvDay.setText(DateTimeUtil.DateFormat3(Long.valueOf(item.getCreateDate()), "yyyy.MM.dd"));
        RelativeLayout rl_history = (RelativeLayout) viewHolder.getView(R.id.rl_history);

        //设置打卡描述
        tvDesc.setText("消耗 " + (item.getSportKcal() == null ? "0" : item.getSportKcal()) + "Kcal / " +
                "目标 " + (item.getSportTargetKcal() == null ? "0" : item.getSportTargetKcal()) + "Kcal");

        //获取列表数据
        List<PunctualDayResult.SportItem> list = item.getSpItems();

        // Clears the item container before refilling it, so a row reused for another day does not
        // keep the item views added by an earlier bind.
        llDayInfo.removeAllViews();

        if (list != null && list.size() != 0) {
            for (PunctualDayResult.SportItem obj : list) {
                // The view is inflated with a null parent, so the root layout params of item_text
                // are not applied. Its 30dp height is therefore set directly.
                TextView tv = (TextView) LayoutInflater.from(AppContextHolder.getApplicationContext()).inflate(R.layout.item_text, null);
                tv.setHeight(DensityUtils.dip2px(mContext, 30));
                // With no place and no time, the name, total and unit are joined with no
                // separator: name "Run", total 5 and unit "km" give "Run5km". If either place or
                // time is present, only the name is shown.
                if (TextUtils.isEmpty(obj.getShowPlace()) && TextUtils.isEmpty(obj.getShowTime())) {
                    tv.setText(obj.getItemName() + obj.getTotalNum() + obj.getUnitTxt());
                } else {
                    tv.setText(obj.getItemName());
                }
                llDayInfo.addView(tv);
            }
        }

        // The left line first gets a 50dp height, which is then overwritten by the measured height
        // of the history block below.
        View vLeftLine = viewHolder.getView(R.id.v_left_line);
        if (vLeftLine != null) {
            ViewGroup.LayoutParams param = vLeftLine.getLayoutParams();
            param.height = DensityUtils.dip2px(mContext, 50);
        }

        // Passing 0 for both specs equals MeasureSpec.UNSPECIFIED with size 0, so rl_history
        // reports its natural content height, which the line then takes.
        rl_history.measure(0, 0);
        if (vLeftLine != null) {
            ViewGroup.LayoutParams param = vLeftLine.getLayoutParams();
            param.height = rl_history.getMeasuredHeight();
        }

    }

    /**
     * This overload does nothing; all binding happens in the overload that also receives the
     * position.
     */
    @Override
    public void convert(CommonViewHolder viewHolder, PunctualDayResult.SportDay PunctualDayResult) {

    }


}
