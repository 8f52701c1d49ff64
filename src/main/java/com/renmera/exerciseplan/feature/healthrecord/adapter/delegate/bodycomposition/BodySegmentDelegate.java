/*
 * Fills one RecyclerView row with per-segment muscle and fat figures taken from a
 * BodyCompositionSaveEvent. isForViewType claims the row, onCreateViewHolder inflates the segment
 * layout into a BodySegmentHolder that caches every view, and onBindViewHolder hands the item to
 * bindData. bindData picks the body images by the session user's sex and wires the coach button.
 * It then walks the muscle list and the fat list, writing each entry into the views chosen by its
 * code. A missing event, bean or report, and empty segment lists, go to showEmptyView, which shows
 * dash placeholders or hides the section depending on the health score.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BodyCompositionSaveEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * The activity and inflater used below are inherited, not declared here. Each bind reads only the
 * item and the user session.
 */
public class BodySegmentDelegate extends BaseActivityDelegate {

    public BodySegmentDelegate(Activity activity, int type) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> models, int position) {
        // The row belongs to this delegate exactly when its item is a BodyCompositionSaveEvent,
        // and the cast in onBindViewHolder depends on this match. position must be a valid index
        // into models, or get throws.
        return models.get(position) instanceof BodyCompositionSaveEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to parent itself. parent
        // is passed only so the layout params from the XML are honoured.
        BodySegmentHolder viewHolder = new BodySegmentHolder(inflater.inflate(R.layout.exercise_item_bodycomposition_body_segment, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> entities, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Both casts hold only because this delegate was chosen through isForViewType and created
        // its own holder type.
        bindData((BodyCompositionSaveEvent) entities.get(position), (BodySegmentHolder) holder, position);

    }

    /**
     * Each bind rewrites the row on a holder that may have shown another item before, so
     * visibility is reset first and each branch sets what it needs. Event, bean and report are
     * checked in turn. A null at any level ends in showEmptyView with an empty score, which gives
     * the dash placeholders.
     */
    private void bindData(BodyCompositionSaveEvent data, BodySegmentHolder viewHolder, int position) {
        // This must come first: showEmptyView hides the spacer when a score is present, and a
        // recycled holder would otherwise keep it hidden for this item.
        viewHolder.view_space.setVisibility(View.VISIBLE);
        if (data != null) {
            // A self sex of "2" selects the _woman images. Any other value, null included, falls
            // to the _man images.
            if ("2".equals(UserSessionUtils.getSelfSex())) {
                viewHolder.rl_fat.setImageResource(R.mipmap.exercise_bg_fat_woman);
                viewHolder.rl_muscles.setImageResource(R.mipmap.exercise_bg_muscles_woman);
            } else {
                viewHolder.rl_fat.setImageResource(R.mipmap.exercise_bg_fat_man);
                viewHolder.rl_muscles.setImageResource(R.mipmap.exercise_bg_muscles_man);
            }

            if (data.getBean() != null && data.getBean().getData() != null) {
                QueryBodyComposition.CompositionReport compositionReport = data.getBean().getData();
                if (compositionReport != null) {
                    // The click passes the view to both tracking helpers, logs a CoachGuideClick
                    // element on BodyCompositionTest, and hands a fixed app route to a UrlRouter
                    // built on the delegate's activity.
                    viewHolder.rl_findcoach.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            new UrlRouter(activity).router("lekefitness://app.renmera.com/privateCoach/hasBuyCourse");
                            LeoLog.logElementClick("CoachGuideClick", "BodyCompositionTest");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    List<QueryBodyComposition.CompositionReport.PartMusUnit> partMusUnitList = compositionReport.getPartMusUnitList();
                    if (partMusUnitList != null && partMusUnitList.size() > 0) {
                        for (QueryBodyComposition.CompositionReport.PartMusUnit unit : partMusUnitList) {
                            // Levels 0 to 3 map to the four status labels. Any other level leaves
                            // status empty, so the state view shows nothing. Example: level 2
                            // gives 正常, while level 7 gives an empty string.
                            int level = unit.getLevel();
                            String status = "";
                            if (level == 0) {
                                status = "未知";
                            } else if (level == 1) {
                                status = "偏低";
                            } else if (level == 2) {
                                status = "正常";
                            } else if (level == 3) {
                                status = "偏高";
                            }
                            // codeX picks the target views. An unmatched code is skipped, and a
                            // repeated code overwrites the earlier entry's text, since the loop
                            // keeps no record of what it has written.
                            String codeX = unit.getCodeX();
                            if ("LUL".equals(codeX)) {
                                viewHolder.tv_left_upper_limb.setText(unit.getTitle());
                                // Value and unit are joined with no space, e.g. 2.5 and kg give
                                // 2.5kg.
                                viewHolder.tv_left_top_unit.setText(unit.getVal() + unit.getUnit());
                                viewHolder.tv_left_top_state.setText(status);
                            } else if ("LUR".equals(codeX)) {
                                viewHolder.tv_right_upper_limb.setText(unit.getTitle());
                                viewHolder.tv_right_top_unit.setText(unit.getVal() + unit.getUnit());
                                viewHolder.tv_right_top_state.setText(status);
                            } else if ("LDL".equals(codeX)) {
                                viewHolder.tv_left_lower_limb.setText(unit.getTitle());
                                viewHolder.tv_left_lower_unit.setText(unit.getVal() + unit.getUnit());
                                viewHolder.tv_left_lower_state.setText(status);
                            } else if ("LDR".equals(codeX)) {
                                viewHolder.tv_right_lower_limb.setText(unit.getTitle());
                                viewHolder.tv_right_lower_unit.setText(unit.getVal() + unit.getUnit());
                                viewHolder.tv_right_lower_state.setText(status);
                            } else if ("LMD".equals(codeX)) {
                                viewHolder.tv_trunk_muscle.setText(unit.getTitle());
                                // The trunk has no separate state view, so value, unit and status
                                // share one line, e.g. 20.1kg 正常.
                                viewHolder.tv_trunk_muscle_state.setText(unit.getVal() + unit.getUnit() + " " + status);
                            }
                        }

                        // The section is shown whenever at least one muscle entry exists, even if
                        // none of the codes matched.
                        viewHolder.ll_body_segment.setVisibility(View.VISIBLE);
                    } else {
                        // A null or empty muscle list with a non-empty health score hides the
                        // section. With an empty score, it shows the dash placeholders.
                        showEmptyView(viewHolder, compositionReport.getHealthScore());
                    }

                    // This block runs after the muscle block. An empty fat list takes the
                    // placeholder branch only when the muscle list was empty too, and a non-empty
                    // fat list makes the section visible even if the muscle branch hid it.
                    List<QueryBodyComposition.CompositionReport.PartFatUnit> partFatUnitList = compositionReport.getPartFatUnitList();
                    if (partFatUnitList != null && partFatUnitList.size() > 0) {
                        for (QueryBodyComposition.CompositionReport.PartFatUnit unit : partFatUnitList) {

                            // This is the same level-to-label mapping as the muscle loop; keep the
                            // two in step when editing either.
                            int level = unit.getLevel();
                            String status = "";
                            if (level == 0) {
                                status = "未知";
                            } else if (level == 1) {
                                status = "偏低";
                            } else if (level == 2) {
                                status = "正常";
                            } else if (level == 3) {
                                status = "偏高";
                            }
                            String codeX = unit.getCodeX();
                            if ("FUL".equals(codeX)) {
                                viewHolder.tv_fat_left_upper_limb.setText(unit.getTitle());
                                viewHolder.tv_fat_left_top_unit.setText(unit.getVal() + unit.getUnit());
                                // Percent gets a literal % suffix, e.g. 18 becomes 18%.
                                viewHolder.tv_fat_left_top_percent.setText(unit.getPercent() + "%");
                                viewHolder.tv_fat_left_top_state.setText(status);
                            } else if ("FUR".equals(codeX)) {
                                viewHolder.tv_fat_right_upper_limb.setText(unit.getTitle());
                                viewHolder.tv_fat_right_top_unit.setText(unit.getVal() + unit.getUnit());
                                viewHolder.tv_fat_right_top_percent.setText(unit.getPercent() + "%");
                                viewHolder.tv_fat_right_top_state.setText(status);
                            } else if ("FDL".equals(codeX)) {
                                viewHolder.tv_fat_left_lower_limb.setText(unit.getTitle());
                                viewHolder.tv_fat_left_lower_unit.setText(unit.getVal() + unit.getUnit());
                                viewHolder.tv_fat_left_lower_percent.setText(unit.getPercent() + "%");
                                viewHolder.tv_fat_left_lower_state.setText(status);
                            } else if ("FDR".equals(codeX)) {
                                viewHolder.tv_fat_right_lower_limb.setText(unit.getTitle());
                                viewHolder.tv_fat_right_lower_unit.setText(unit.getVal() + unit.getUnit());
                                viewHolder.tv_fat_right_lower_percent.setText(unit.getPercent() + "%");
                                viewHolder.tv_fat_right_lower_state.setText(status);
                            } else if ("FMD".equals(codeX)) {
                                viewHolder.tv_trunk_fat.setText(unit.getTitle());
                                // Trunk fat packs value, unit, percent and status into one line,
                                // e.g. 1.2kg 15% 偏高.
                                viewHolder.tv_trunk_fat_state.setText(unit.getVal() + unit.getUnit() + " " + unit.getPercent() + "% " + status);
                            }
                        }

                        viewHolder.ll_body_segment.setVisibility(View.VISIBLE);
                    } else if (partMusUnitList == null || partMusUnitList.size() == 0) {
                        showEmptyView(viewHolder, compositionReport.getHealthScore());
                    }
                } else {
                    showEmptyView(viewHolder, "");
                }
            } else {
                // With no report there is no score to consult, so the empty string forces the
                // placeholder branch.
                showEmptyView(viewHolder, "");
            }
        } else {
            // A null event takes the same placeholder path as a missing bean or report.
            showEmptyView(viewHolder, "");
        }

    }

    /**
     * healthScore decides between two empty states. An empty or null score (TextUtils.isEmpty
     * covers both) keeps the section visible with dash placeholders, while any other score hides
     * both the section and the spacer.
     */
    private void showEmptyView(BodySegmentHolder viewHolder, String healthScore) {
        if (TextUtils.isEmpty(healthScore)) {
            // Only the value fields get "- - kg". Titles, percents and state views keep whatever
            // text they already hold.
            viewHolder.tv_left_top_unit.setText("- - kg");
            viewHolder.tv_right_top_unit.setText("- - kg");
            viewHolder.tv_left_lower_unit.setText("- - kg");
            viewHolder.tv_right_lower_unit.setText("- - kg");
            viewHolder.tv_trunk_muscle_state.setText("- - kg");
            // The section is set visible here because a previous bind of this holder may have
            // hidden it.
            viewHolder.ll_body_segment.setVisibility(View.VISIBLE);

            viewHolder.tv_fat_left_top_unit.setText("- - kg");
            viewHolder.tv_fat_right_top_unit.setText("- - kg");
            viewHolder.tv_fat_left_lower_unit.setText("- - kg");
            viewHolder.tv_fat_right_lower_unit.setText("- - kg");
            viewHolder.tv_trunk_fat_state.setText("- - kg");
        } else {
            // view_space is hidden too; bindData turns it back on at the start of the next bind.
            viewHolder.ll_body_segment.setVisibility(View.GONE);
            viewHolder.view_space.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view once when the holder is created, so bindData writes to fields instead of
     * searching the view tree on each bind. An ID missing from the inflated layout leaves its
     * field null.
     */
    static class BodySegmentHolder extends RecyclerView.ViewHolder {
        TextView tv_left_upper_limb; //左上肢肌肉

        TextView tv_left_top_unit;

        TextView tv_left_top_state;

        TextView tv_right_upper_limb; //右上肢肌肉

        TextView tv_right_top_unit;

        TextView tv_right_top_state;

        TextView tv_left_lower_limb; //左下肢肌肉

        TextView tv_left_lower_unit;

        TextView tv_left_lower_state;

        TextView tv_right_lower_limb; //右下肢肌肉

        TextView tv_right_lower_unit;

        TextView tv_right_lower_state;

        TextView tv_trunk_muscle; //躯干肌肉

        TextView tv_trunk_muscle_state;

        TextView tv_fat_left_upper_limb; //左上肢脂肪

        TextView tv_fat_left_top_unit;

        TextView tv_fat_left_top_percent;

        TextView tv_fat_left_top_state;

        TextView tv_fat_right_upper_limb; //右上肢脂肪

        TextView tv_fat_right_top_unit;

        TextView tv_fat_right_top_percent;

        TextView tv_fat_right_top_state;

        TextView tv_fat_left_lower_limb; //左下肢脂肪

        TextView tv_fat_left_lower_percent;

        TextView tv_fat_left_lower_unit;

        TextView tv_fat_left_lower_state;

        TextView tv_fat_right_lower_limb; //右下肢脂肪

        TextView tv_fat_right_lower_percent;

        TextView tv_fat_right_lower_unit;

        TextView tv_fat_right_lower_state;

        TextView tv_trunk_fat; //躯干脂肪

        TextView tv_trunk_fat_state;

        /**
         * Tap target for the coach route. Its listener is set in bindData only when a report is
         * present.
         */
        RelativeLayout rl_findcoach;

        /**
         * Spacer shown at the start of every bind and hidden only by showEmptyView when a score is
         * present.
         */
        View view_space;

        /**
         * Container for the segment figures; both loops and showEmptyView toggle its visibility.
         */
        View ll_body_segment;

        /**
         * ImageView whose picture bindData sets from the user's sex, as it does for rl_fat below.
         */
        ImageView rl_muscles;

        ImageView rl_fat;

        public BodySegmentHolder(View itemView) {
            super(itemView);
            tv_left_upper_limb = itemView.findViewById(R.id.tv_left_upper_limb);

            tv_left_top_unit = itemView.findViewById(R.id.tv_left_top_unit);

            tv_left_top_state = itemView.findViewById(R.id.tv_left_top_state);

            tv_right_upper_limb = itemView.findViewById(R.id.tv_right_upper_limb);

            tv_right_top_unit = itemView.findViewById(R.id.tv_right_top_unit);

            tv_right_top_state = itemView.findViewById(R.id.tv_right_top_state);

            tv_left_lower_limb = itemView.findViewById(R.id.tv_left_lower_limb);

            tv_left_lower_unit = itemView.findViewById(R.id.tv_left_lower_unit);

            tv_left_lower_state = itemView.findViewById(R.id.tv_left_lower_state);

            tv_right_lower_limb = itemView.findViewById(R.id.tv_right_lower_limb);

            tv_right_lower_unit = itemView.findViewById(R.id.tv_right_lower_unit);

            tv_right_lower_state = itemView.findViewById(R.id.tv_right_lower_state);

            tv_trunk_muscle = itemView.findViewById(R.id.tv_trunk_muscle);

            tv_trunk_muscle_state = itemView.findViewById(R.id.tv_trunk_muscle_state);

            tv_fat_left_upper_limb = itemView.findViewById(R.id.tv_fat_left_upper_limb);

            tv_fat_left_top_unit = itemView.findViewById(R.id.tv_fat_left_top_unit);

            tv_fat_left_top_percent = itemView.findViewById(R.id.tv_fat_left_top_percent);

            tv_fat_left_top_state = itemView.findViewById(R.id.tv_fat_left_top_state);

            tv_fat_right_upper_limb = itemView.findViewById(R.id.tv_fat_right_upper_limb);

            tv_fat_right_top_unit = itemView.findViewById(R.id.tv_fat_right_top_unit);

            tv_fat_right_top_percent = itemView.findViewById(R.id.tv_fat_right_top_percent);

            tv_fat_right_top_state = itemView.findViewById(R.id.tv_fat_right_top_state);

            tv_fat_left_lower_limb = itemView.findViewById(R.id.tv_fat_left_lower_limb);

            tv_fat_left_lower_percent = itemView.findViewById(R.id.tv_fat_left_lower_percent);

            tv_fat_left_lower_unit = itemView.findViewById(R.id.tv_fat_left_lower_unit);

            tv_fat_left_lower_state = itemView.findViewById(R.id.tv_fat_left_lower_state);

            tv_fat_right_lower_limb = itemView.findViewById(R.id.tv_fat_right_lower_limb);

            tv_fat_right_lower_percent = itemView.findViewById(R.id.tv_fat_right_lower_percent);

            tv_fat_right_lower_unit = itemView.findViewById(R.id.tv_fat_right_lower_unit);

            tv_fat_right_lower_state = itemView.findViewById(R.id.tv_fat_right_lower_state);

            tv_trunk_fat = itemView.findViewById(R.id.tv_trunk_fat);

            tv_trunk_fat_state = itemView.findViewById(R.id.tv_trunk_fat_state);

            rl_findcoach = itemView.findViewById(R.id.rl_findcoach);

            view_space = itemView.findViewById(R.id.view_space);

            ll_body_segment = itemView.findViewById(R.id.ll_body_segment);

            rl_muscles = itemView.findViewById(R.id.rl_muscles);

            rl_fat = itemView.findViewById(R.id.rl_fat);

        }
    }
}
