/*
 * Renders the muscle and fat body-segment card of the shareable report for a
 * BodyCompositionSaveEvent list item. Binding first picks the background figures from the session
 * user's sex. It then walks the report's muscle and fat unit lists and writes each entry into the
 * views for its body part, chosen by code, turning the numeric level into a text label. When the
 * report or a list is missing, showEmptyView either fills the value views with dash placeholders
 * or hides the whole section, depending on the health score. The nested view holder looks up all
 * target views once, when the row is created.
 */
package com.renmera.exerciseplan.feature.healthrecord.sharedelegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BodyCompositionSaveEvent;
import com.renmera.exerciseplan.bean.QueryBodyComposition;

import java.util.List;

public class BodySegmentShareDelegate extends BaseActivityDelegate {

    public BodySegmentShareDelegate(Activity activity,int isNone) {
        super(activity);
    }

    /**
     * The match is by runtime type only, so every BodyCompositionSaveEvent in the list is drawn by
     * this delegate unless a delegate registered earlier claims it first.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof BodyCompositionSaveEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the inflated root the correct layout params.
        return new BodySegmentViewHolder(inflater.inflate(R.layout.exercise_item_bodycomposition_body_segment_share, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Both casts hold because isForViewType accepted this position only for a
        // BodyCompositionSaveEvent, and onCreateViewHolder always builds a BodySegmentViewHolder.
        // Payloads are ignored, so partial rebinds still redraw the whole card.
        BodyCompositionSaveEvent bodyCompositionSaveEvent = (BodyCompositionSaveEvent) items.get(position);
        BodySegmentViewHolder bodySegmentViewHolder = (BodySegmentViewHolder) holder;
        bindData(bodyCompositionSaveEvent, bodySegmentViewHolder, position);
    }


    /**
     * Writes straight into the holder's views. A null event returns without touching them, so a
     * recycled holder keeps whatever an earlier bind put there.
     */
    private void bindData(BodyCompositionSaveEvent event, BodySegmentViewHolder holder, int position) {
        if (event != null) {

            // Only the exact string "2" selects the woman images. Any other value, including null,
            // falls through to the man images.
            if ("2".equals(UserSessionUtils.getSelfSex())) {
                holder.rl_fat.setImageResource(R.mipmap.exercise_bg_fat_woman);
                holder.rl_muscles.setImageResource(R.mipmap.exercise_bg_muscles_woman);
            } else {
                holder.rl_fat.setImageResource(R.mipmap.exercise_bg_fat_man);
                holder.rl_muscles.setImageResource(R.mipmap.exercise_bg_muscles_man);
            }
            // Requires both the bean and its data to be present. Otherwise the else branch below
            // shows the dash placeholders with the section visible.
            if (event.getBean() != null && event.getBean().getData() != null) {
                QueryBodyComposition.CompositionReport compositionReport = event.getBean().getData();
                if (compositionReport != null) {
                    List<QueryBodyComposition.CompositionReport.PartMusUnit> partMusUnits =  compositionReport.getPartMusUnitList();
                    if (partMusUnits != null && partMusUnits.size() > 0) {
                        for (QueryBodyComposition.CompositionReport.PartMusUnit partMusUnit : partMusUnits) {
                            // Levels 0 to 3 map to the four labels. Any other value leaves the
                            // label empty, so the state view is cleared rather than keeping an
                            // older label.
                            String level = "";
                            int musLev = partMusUnit.getLevel();
                            if (musLev == 0)
                                level = "未知";
                            else if (musLev == 1)
                                level = "偏低";
                            else if (musLev == 2)
                                level = "正常";
                            else if (musLev == 3)
                                level = "偏高";

                            // Each code owns one fixed group of views. Entries with an
                            // unrecognised code are skipped, and if a code appears twice the later
                            // entry overwrites the earlier one. Value and unit are joined with no
                            // space, so a value of 2.5 with unit kg shows as 2.5kg.
                            if ("LUL".equals(partMusUnit.getCodeX())) {//left upper limb
                                holder.tv_left_upper_limb.setText(partMusUnit.getTitle());
                                holder.tv_left_top_unit.setText( partMusUnit.getVal() + partMusUnit.getUnit());
                                holder.tv_left_top_state.setText(level);
                            } else if ("LUR".equals(partMusUnit.getCodeX())) {//right upper limb
                                holder.tv_right_upper_limb.setText(partMusUnit.getTitle());
                                holder.tv_right_top_unit.setText( partMusUnit.getVal() + partMusUnit.getUnit());
                                holder.tv_right_top_state.setText(level);
                            } else if ("LDL".equals(partMusUnit.getCodeX())) {//left lower limb
                                holder.tv_left_lower_limb.setText(partMusUnit.getTitle());
                                holder.tv_left_lower_unit.setText( partMusUnit.getVal() + partMusUnit.getUnit());
                                holder.tv_left_lower_state.setText(level);
                            } else if ("LDR".equals(partMusUnit.getCodeX())) {//right lower limb
                                holder.tv_right_lower_limb.setText(partMusUnit.getTitle());
                                holder.tv_right_lower_unit.setText( partMusUnit.getVal() + partMusUnit.getUnit());
                                holder.tv_right_lower_state.setText(level);
                            } else if ("LMD".equals(partMusUnit.getCodeX())) {//trunk
                                holder.tv_trunk_muscle.setText(partMusUnit.getTitle());
                                // The trunk has a single state view, so value, unit and level
                                // share it, separated by one space, for example 20.1kg followed by
                                // the level label.
                                holder.tv_trunk_muscle_state.setText(partMusUnit.getVal() + partMusUnit.getUnit()+" "+level);
                            }

                        }
                        // Shown whenever the list is non-empty, even if none of its codes matched
                        // a known body part.
                        holder.ll_body_segment.setVisibility(View.VISIBLE);

                    } else {
                        // An empty muscle list with an empty or null health score gives dash
                        // placeholders and a visible section. A non-empty score hides the section.
                        // The fat branch below can still make it visible again.
                        showEmptyView(holder,compositionReport.getHealthScore());
                    }

                    // The fat list is processed regardless of what happened with the muscle list.
                    List<QueryBodyComposition.CompositionReport.PartFatUnit> partFatUnits =  compositionReport.getPartFatUnitList();
                    if (partFatUnits != null && partFatUnits.size() > 0) {
                        for (QueryBodyComposition.CompositionReport.PartFatUnit partFatUnit : partFatUnits) {

                            String level = "";
                            // Reuses the muscle level mapping, with the same blank label for
                            // values outside 0 to 3.
                            int musLev = partFatUnit.getLevel();
                            if (musLev == 0)
                                level = "未知";
                            else if (musLev == 1)
                                level = "偏低";
                            else if (musLev == 2)
                                level = "正常";
                            else if (musLev == 3)
                                level = "偏高";

                            // Same code-to-view routing as the muscle loop, plus a percent view
                            // that gets the raw percent followed by a percent sign.
                            if ("FUL".equals(partFatUnit.getCodeX())) {//left upper limb
                                holder.tv_fat_left_upper_limb.setText(partFatUnit.getTitle());
                                holder.tv_fat_left_top_unit.setText( partFatUnit.getVal() + partFatUnit.getUnit());
                                holder.tv_fat_left_top_percent.setText( partFatUnit.getPercent() + "%");
                                holder.tv_fat_left_top_state.setText(level);
                            } else if ("FUR".equals(partFatUnit.getCodeX())) {//right upper limb
                                holder.tv_fat_right_upper_limb.setText(partFatUnit.getTitle());
                                holder.tv_fat_right_top_unit.setText( partFatUnit.getVal() + partFatUnit.getUnit());
                                holder.tv_fat_right_top_percent.setText( partFatUnit.getPercent() + "%");
                                holder.tv_fat_right_top_state.setText(level);
                            } else if ("FDL".equals(partFatUnit.getCodeX())) {//left lower limb
                                holder.tv_fat_left_lower_limb.setText(partFatUnit.getTitle());
                                holder.tv_fat_left_lower_unit.setText( partFatUnit.getVal() + partFatUnit.getUnit());
                                holder.tv_fat_left_lower_percent.setText( partFatUnit.getPercent() + "%");
                                holder.tv_fat_left_lower_state.setText(level);
                            } else if ("FDR".equals(partFatUnit.getCodeX())) {//right lower limb
                                holder.tv_fat_right_lower_limb.setText(partFatUnit.getTitle());
                                holder.tv_fat_right_lower_unit.setText( partFatUnit.getVal() + partFatUnit.getUnit());
                                holder.tv_fat_right_lower_percent.setText( partFatUnit.getPercent() + "%");
                                holder.tv_fat_right_lower_state.setText(level);
                            } else if ("FMD".equals(partFatUnit.getCodeX())) {//trunk
                                holder.tv_trunk_fat.setText(partFatUnit.getTitle());
                                // The trunk again packs everything into one view, as value and
                                // unit, a space, the percent with its sign, a space, and then the
                                // level label.
                                holder.tv_trunk_fat_state.setText(partFatUnit.getVal() + partFatUnit.getUnit()+" "+
                                        partFatUnit.getPercent() + "% "+level);
                            }

                        }
                        // This runs after the muscle branch, so the fat list decides the final
                        // visibility. A non-empty fat list shows the section again even when the
                        // muscle branch hid it. An empty fat list falls back to showEmptyView
                        // only when there were no muscle entries either.
                        holder.ll_body_segment.setVisibility(View.VISIBLE);

                    } else if (partMusUnits == null || partMusUnits.size() == 0) {
                        // Both lists are empty here, so the health score alone decides whether the
                        // placeholders show or the section is hidden.
                        showEmptyView(holder,compositionReport.getHealthScore());
                    }
                } else {
                    showEmptyView(holder,"");
                }
            } else {
                // With no report data there is no health score to check, so an empty string is
                // passed. This always takes the placeholder path and leaves the section visible.
                showEmptyView(holder,"");
            }


        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both reach the placeholder branch. Only the
     * value views are reset. Title, state and percent views keep whatever they last showed, and
     * the fat values also get the kg placeholder.
     */
    private void showEmptyView(BodySegmentViewHolder holder,String healthScore) {
        if(TextUtils.isEmpty(healthScore)){
            holder.tv_left_top_unit.setText("- - kg" );
            holder.tv_right_top_unit.setText("- - kg");
            holder.tv_left_lower_unit.setText( "- - kg");
            holder.tv_right_lower_unit.setText( "- - kg");
            holder.tv_trunk_muscle_state.setText("- - kg");
            holder.ll_body_segment.setVisibility(View.VISIBLE);

            holder.tv_fat_left_top_unit.setText("- - kg");
            holder.tv_fat_right_top_unit.setText("- - kg");
            holder.tv_fat_left_lower_unit.setText("- - kg");
            holder.tv_fat_right_lower_unit.setText("- - kg");
            holder.tv_trunk_fat_state.setText("- - kg");
        }else{
            // A health score exists but the segment lists are empty, so the card is hidden instead
            // of showing placeholders.
            holder.ll_body_segment.setVisibility(View.GONE);
        }
    }


    /**
     * Caches every view the binder writes to, so that binding does no findViewById lookups.
     * ll_body_segment is only toggled for visibility, so it is held as a plain View.
     */
    static class BodySegmentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_left_upper_limb,
                tv_left_top_unit,
                tv_left_top_state,
                tv_right_upper_limb,
                tv_right_top_unit,
                tv_right_top_state;
        TextView tv_left_lower_limb,
                tv_left_lower_unit,
                tv_left_lower_state,
                tv_right_lower_limb,
                tv_right_lower_unit,
                tv_right_lower_state;
        TextView tv_trunk_muscle, tv_trunk_muscle_state;
        TextView tv_fat_left_upper_limb,
                tv_fat_left_top_unit,
                tv_fat_left_top_percent,
                tv_fat_left_top_state;

        TextView  tv_fat_right_upper_limb,
                tv_fat_right_top_unit,
                tv_fat_right_top_percent,
                tv_fat_right_top_state;

        TextView tv_fat_left_lower_limb,
                tv_fat_left_lower_percent,
                tv_fat_left_lower_unit,
                tv_fat_left_lower_state;
        TextView tv_fat_right_lower_limb,
                tv_fat_right_lower_percent,
                tv_fat_right_lower_unit,
                tv_fat_right_lower_state;
        TextView tv_trunk_fat, tv_trunk_fat_state;
        View ll_body_segment;
        ImageView rl_muscles;
        ImageView rl_fat;

        /**
         * Each id must exist in the inflated layout. A missing id leaves its field null, and the
         * first bind that writes to that view throws.
         */
        public BodySegmentViewHolder(View itemView) {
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

            ll_body_segment= itemView.findViewById(R.id.ll_body_segment);
            rl_muscles = itemView.findViewById(R.id.rl_muscles);
            rl_fat = itemView.findViewById(R.id.rl_fat);
        }
    }
}
