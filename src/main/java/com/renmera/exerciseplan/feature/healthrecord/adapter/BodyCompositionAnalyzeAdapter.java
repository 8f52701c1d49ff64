/*
 * Fills body composition analysis rows with an icon text, a title and value, a status badge and a
 * change indicator. When type is 0 and the item has a value, tapping a row toggles a detail panel.
 * Opening the panel queries the history of that one field for the item's code and date, or today
 * if there is no date, then fills a line chart, a segment bar, a comparison note and a
 * description. Closing the panel hides it without a request. Every tap is also sent to the logging
 * and analytics calls.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.utils.HtmlUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.BodyFieldLogRequest;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.exerciseplan.bean.SingleBodyFieldLogBean;
import com.renmera.exerciseplan.util.ExercisePlanUiHelper;
import com.renmera.exerciseplan.util.ShareDateUtil;
import com.renmera.exerciseplan.view.BodyWeightChart;
import com.renmera.exerciseplan.view.SegmentViewWithBothText;
import com.renmera.log.LeoLog;
import com.renmera.net.ApiCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BodyCompositionAnalyzeAdapter extends BaseRecycleAdapter<QueryBodyComposition.CompositionReport.BcaItem> {
    private Activity mContext;
    /**
     * Only 0 turns on the expandable detail. Any other value leaves every row without an arrow or
     * a click handler.
     */
    private int type;
    /**
     * The day sent with each history query. If it is null or empty, the click handler uses the
     * current time converted by ShareDateUtil instead.
     */
    private String date;

    public BodyCompositionAnalyzeAdapter(int type, Activity context, List<QueryBodyComposition.CompositionReport.BcaItem> list, String date, QueryBodyComposition.CompositionReport data) {
        super(list);
        this.mContext = context;
        this.type = type;
        this.date = date;
    }


    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_analyze;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, int position) {
        View view_line = viewHolder.getView(R.id.view_line);
        TextView iv_icon = (TextView) viewHolder.getView(R.id.iv_icon);
        BodyWeightChart body_weight = (BodyWeightChart) viewHolder.getView(R.id.body_weight);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        View rootview = viewHolder.getView(R.id.rootview);
        View rl_content = viewHolder.getView(R.id.rl_content);
        TextView btn_state = (TextView) viewHolder.getView(R.id.btn_state);

        ImageView iv_add_or_reduce = (ImageView) viewHolder.getView(R.id.iv_add_or_reduce);
        TextView tv_add = (TextView) viewHolder.getView(R.id.tv_add);
        TextView tv_note = (TextView) viewHolder.getView(R.id.tv_note);
        TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);
        ImageView iv_arrow = (ImageView) viewHolder.getView(R.id.iv_arrow);
        LinearLayout ll_extendcontent = (LinearLayout) viewHolder.getView(R.id.ll_extendcontent);
        SegmentViewWithBothText segmentview = (SegmentViewWithBothText) viewHolder.getView(R.id.segmentview);
        // The last row hides its divider and gets the other background drawable, while every other
        // row shows the divider and gets the 0dp background. Both branches set both values because
        // holders are recycled between positions.
        if (position == datas.size() - 1) {
            view_line.setVisibility(View.GONE);
            rootview.setBackgroundResource(R.drawable.bg_white_4dp);
        } else {
            view_line.setVisibility(View.VISIBLE);
            rootview.setBackgroundResource(R.drawable.exercise_bg_white_0dp);
        }

        QueryBodyComposition.CompositionReport.BcaItem item = datas.get(position);
        if (item != null) {
            iv_icon.setText(item.getCodeImage());
            ExercisePlanUiHelper.setTitleAndValue(tv_name, item.getTitle(), item.getValue(), item.getUnit());
            ExercisePlanUiHelper.setStatus(item.getStatus(), btn_state);
            ExercisePlanUiHelper.setStatusChange(mContext, item.getChangeStatus(), item.getChange(), item.getUnit(), iv_add_or_reduce, tv_add);
            // Reset to collapsed on every bind, because a recycled holder may still show another
            // item's expanded panel. As a result, expanded rows fold back up when they scroll out
            // and back in.
            ll_extendcontent.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.arrow_down);
            // Rows with no value stay read-only even when type is 0, since they have no history to
            // show.
            if (type == 0 && !TextUtils.isEmpty(item.getValue())) {
                iv_arrow.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, so it always captures this holder's views
                // and the item bound right now.
                rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // The panel's visibility is the toggle state. GONE means collapsed, so
                        // this tap expands the row, and any other state collapses it.
                        if (ll_extendcontent.getVisibility() == View.GONE) {
                            BodyFieldLogRequest request = new BodyFieldLogRequest();
                            request.setUserId("");
                            BodyFieldLogRequest.SingleBodyFieldRequestData data = new BodyFieldLogRequest.SingleBodyFieldRequestData();
                            data.setCode(item.getCodeX());
                            if (!TextUtils.isEmpty(date)) {
                                data.setDay(date);
                            } else {
                                data.setDay(ShareDateUtil.stampToDate(System.currentTimeMillis() + ""));
                            }


                            request.setRequestData(data);
                            // The panel becomes visible only when the response arrives with data.
                            // If the request fails or returns nothing, the row stays collapsed and
                            // a later tap sends the request again.
                            ExercisePlanApi.querySingelBodyFieldLog(request, new ApiCallback<SingleBodyFieldLogBean>() {
                                @Override
                                public void onSuccess(SingleBodyFieldLogBean o) {
                                    if (o != null && o.getData() != null) {
                                        SingleBodyFieldLogBean.FieldLogData data = o.getData();

                                        if (data != null) {
                                            ll_extendcontent.setVisibility((View.VISIBLE));
                                            iv_arrow.setImageResource(R.mipmap.arrow_up);
                                            //设置曲线图
                                            ExercisePlanUiHelper.bindLineChart(data, body_weight);
                                            segmentview.setData(data.getLeft(),data.getRight(),data.getPercent());
                                            // The change text comes from the list item, not from
                                            // the response. The response adds only the day it is
                                            // compared with.
                                            String changeTxt = ExercisePlanUiHelper.getChangeTxt(item.getChangeStatus(), item.getTitle(), item.getChange(), item.getUnit());
                                            //设置备注
                                            CharSequence info = new HtmlUtils.HtmlTextBuilder()
                                                    .setHtmlText("#333333", "与" + data.getSecDay() + "相比，")
                                                    .setHtmlText("#FF5D47", changeTxt)
                                                    .build();
                                            tv_note.setText(info);
                                            if (!TextUtils.isEmpty(data.getChange()) && !TextUtils.isEmpty(item.getChange()) && data.getChange().equals(item.getChange())) {
                                                tv_note.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_note.setVisibility(View.GONE);

                                            }

                                            // This check decides the note's final visibility: the
                                            // note shows only when the history holds at least two
                                            // values. For example, a list of 3 shows it, while 1
                                            // value or a null list hides it.
                                            if (data.getValueList() != null && data.getValueList().size() > 1) {
                                                tv_note.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_note.setVisibility(View.GONE);
                                            }
                                            // The description comes from the same response data
                                            // that fills the chart.
                                            tv_desc.setText(o.getData().getDesc());
                                        }

                                    }
                                }
                            });
                        } else {
                            // Collapsing needs no request. The arrow flips back so it matches the
                            // hidden panel.
                            ll_extendcontent.setVisibility((View.GONE));
                            iv_arrow.setImageResource(R.mipmap.arrow_down);
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("code", item.getCodeX());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logged on every tap, whether it expands or collapses the row, and keyed
                        // by the item's code.
                        LeoLog.logElementClick("ItemClick","BodyCompositionTest", item.getCodeX());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                iv_arrow.setVisibility(View.GONE);
                // The listener is cleared because holders are reused. Otherwise a row that cannot
                // expand could keep the click handler of an expandable item bound there before.
                rl_content.setOnClickListener(null);
            }
        }
    }
}
