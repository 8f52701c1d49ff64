/*
 * Fills fat analysis rows with an icon text, a title and value, a status badge and a change
 * indicator, using the same layout and helpers as the body composition rows. When type is 0 and
 * the row has a value, tapping it toggles a detail panel. Opening the panel queries the history of
 * that one field for the item's code and date, or today if there is no date, then fills a chart, a
 * segment bar, a comparison note and a description. Closing the panel needs no request. Each tap
 * is logged by code and sent to analytics.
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

public class FatAnalyzeAdapter extends BaseRecycleAdapter<QueryBodyComposition.CompositionReport.FayItem> {
    private Activity mContext;
    /**
     * Only 0 makes rows expandable. Any other value shows every row without an arrow or a click
     * handler.
     */
    private int type;
    /**
     * The day sent with the history query. If it is null or empty, the current time converted by
     * ShareDateUtil is sent instead.
     */
    private String date;

    public FatAnalyzeAdapter(int type, Activity context, List<QueryBodyComposition.CompositionReport.FayItem> list, String date, QueryBodyComposition.CompositionReport data) {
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
        TextView tv_note = (TextView) viewHolder.getView(R.id.tv_note);
        TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);
        SegmentViewWithBothText segmentview = (SegmentViewWithBothText) viewHolder.getView(R.id.segmentview);
        BodyWeightChart body_weight = (BodyWeightChart) viewHolder.getView(R.id.body_weight);
        TextView iv_icon = (TextView) viewHolder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        View rl_content = viewHolder.getView(R.id.rl_content);
        TextView btn_state = (TextView) viewHolder.getView(R.id.btn_state);
        ImageView iv_add_or_reduce = (ImageView) viewHolder.getView(R.id.iv_add_or_reduce);
        TextView tv_add = (TextView) viewHolder.getView(R.id.tv_add);
        ImageView iv_arrow = (ImageView) viewHolder.getView(R.id.iv_arrow);
        LinearLayout ll_extendcontent = (LinearLayout) viewHolder.getView(R.id.ll_extendcontent);

        // The last row's divider is set INVISIBLE, not GONE, so it still takes up its space.
        // Unlike the body composition rows, the background is not changed here.
        if (position == datas.size() - 1) {
            view_line.setVisibility(View.INVISIBLE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        QueryBodyComposition.CompositionReport.FayItem dto = datas.get(position);
        if (dto != null) {
            iv_icon.setText(dto.getCodeImage());
            ExercisePlanUiHelper.setTitleAndValue(tv_name, dto.getTitle(), dto.getValue(), dto.getUnit());
            ExercisePlanUiHelper.setStatus(dto.getStatus(), btn_state);
            ExercisePlanUiHelper.setStatusChange(mContext, dto.getChangeStatus(), dto.getChange(), dto.getUnit(), iv_add_or_reduce, tv_add);
            // Each bind resets the row to collapsed, so a recycled holder never shows the expanded
            // panel of a different item.
            ll_extendcontent.setVisibility(View.GONE);
            iv_arrow.setImageResource(R.mipmap.arrow_down);
            // Rows with no value stay read-only even when type is 0, because there is no history
            // to expand.
            if (type == 0 && !TextUtils.isEmpty(dto.getValue())) {
                iv_arrow.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, so it captures this holder's views and the
                // item bound right now.
                rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // GONE marks the collapsed state, so this tap expands the row. Any other
                        // visibility means the tap collapses it.
                        if (ll_extendcontent.getVisibility() == View.GONE) {
                            BodyFieldLogRequest request = new BodyFieldLogRequest();
                            request.setUserId("");
                            BodyFieldLogRequest.SingleBodyFieldRequestData data = new BodyFieldLogRequest.SingleBodyFieldRequestData();
                            data.setCode(dto.getCodeX());
                            if (!TextUtils.isEmpty(date)) {
                                data.setDay(date);
                            } else {
                                // Falls back to today's date built from the current time in
                                // milliseconds, for example when no date was passed to the
                                // constructor.
                                data.setDay(ShareDateUtil.stampToDate(System.currentTimeMillis() + ""));
                            }

                            request.setRequestData(data);
                            // The panel opens only when the response arrives with data. If the
                            // request fails or returns nothing, the row stays collapsed, and the
                            // next tap sends the request again.
                            ExercisePlanApi.querySingelBodyFieldLog(request, new ApiCallback<SingleBodyFieldLogBean>() {//查询字段历史记录
                                @Override
                                public void onSuccess(SingleBodyFieldLogBean o) {
                                    if (o != null && o.getData() != null) {
                                        SingleBodyFieldLogBean.FieldLogData data = o.getData();
                                        if (data != null) {                                            ll_extendcontent.setVisibility((View.VISIBLE));
                                            iv_arrow.setImageResource(R.mipmap.arrow_up);
                                            //设置曲线图
                                            ExercisePlanUiHelper.bindLineChart(data, body_weight);
                                            segmentview.setData(data.getLeft(),data.getRight(),data.getPercent());
                                            // The change text is built from the list item's
                                            // status, title, change and unit. The response adds
                                            // only the day that the values are compared with.
                                            String changeTxt = ExercisePlanUiHelper.getChangeTxt(dto.getChangeStatus(), dto.getTitle(), dto.getChange(), dto.getUnit());
                                            //设置备注
                                            CharSequence info = new HtmlUtils.HtmlTextBuilder()
                                                    .setHtmlText("#333333", "与" + data.getSecDay() + "相比，")
                                                    .setHtmlText("#FF5D47", changeTxt)
                                                    .build();
                                            tv_note.setText(info);
                                            if (!TextUtils.isEmpty(data.getChange()) && !TextUtils.isEmpty(dto.getChange()) && data.getChange().equals(dto.getChange())) {
                                                tv_note.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_note.setVisibility(View.GONE);

                                            }

                                            // This check sets the note's final visibility, so the
                                            // note shows only when the history has at least two
                                            // values. For example, 2 values show it, while 1 value
                                            // or a null list hides it.
                                            if (data.getValueList() != null && data.getValueList().size() > 1) {
                                                tv_note.setVisibility(View.VISIBLE);
                                            } else {
                                                tv_note.setVisibility(View.GONE);
                                            }
                                            // The description is read from the same response data
                                            // that fills the chart and segment bar.
                                            tv_desc.setText(o.getData().getDesc());
                                        }


                                    }
                                }
                            });
                        } else {
                            // Collapsing only hides the panel and turns the arrow back down. No
                            // request is sent.
                            ll_extendcontent.setVisibility((View.GONE));
                            iv_arrow.setImageResource(R.mipmap.arrow_down);
                        }
                        JSONObject object = new JSONObject();
                        try {
                            object.put("code", dto.getCodeX());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs for both expand and collapse taps, and records the item's code as
                        // the clicked element.
                        LeoLog.logElementClick("ItemClick","BodyCompositionTest", dto.getCodeX());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                iv_arrow.setVisibility(View.GONE);
                // The click handler is removed so that a recycled holder cannot keep the listener
                // of an expandable item bound there before.
                rl_content.setOnClickListener(null);
            }
        }
    }
}
