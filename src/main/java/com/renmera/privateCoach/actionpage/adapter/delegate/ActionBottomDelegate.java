/*
 * Fills in the text section of an action detail row. Names, level and gist go straight into fixed
 * text views. Four lists (main muscles, minor muscles, equipment and postures) each become one
 * styled text view per entry inside their own LinearLayout. Each container is cleared before it is
 * filled again, and a null or empty list gets a single placeholder view instead. Rows are chosen
 * by the IndexedActionResult type.
 */
package com.renmera.privateCoach.actionpage.adapter.delegate;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.actionpage.bean.ActionLibDetailResultBean;
import com.renmera.privateCoach.actionpage.bean.selection.IndexedActionResult;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class ActionBottomDelegate extends BaseActivityDelegate {

    private BottomHolder ActionLibBottomHolder;

    public ActionBottomDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof IndexedActionResult;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ActionLibBottomHolder = new BottomHolder(activity, inflater.inflate(R.layout.coach_actionlib_item_bottom, parent, false));
        return ActionLibBottomHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((IndexedActionResult) items.get(position), (BottomHolder) holder);
    }

    private void bindData(IndexedActionResult result, BottomHolder holder) {

        // Any null along the result-to-data chain skips the whole bind, so a recycled holder keeps
        // the text and entries from its previous bind.
        if (result == null || result.getResultBean() == null || result.getResultBean().getData() == null)
            return;

        final ActionLibDetailResultBean.ActionLibDetail data = result.getResultBean().getData();
        // The Chinese name, the English name, the level name and the gist are each copied into one
        // fixed text view.
        holder.tv_title.setText(data.getNameCn());
        holder.tv_subtitle.setText(data.getNameEn());
        holder.tv_level_value.setText(data.getLevelName());
        holder.tv_action_content.setText(data.getActGist());

        // Clearing first matters because holders are recycled: without it, the entries from the
        // previous bind would stay and the new ones would be added beside them.
        holder.ll_main_muscle.removeAllViews();
        List<ActionLibDetailResultBean.ActionLibDetail.MainMuscle> masters = data.getMasterParts();
        if (masters != null && masters.size() > 0) {
            for (int i = 0;i<masters.size();i++){
                TextView tv_main_muscle = new TextView(activity);
                tv_main_muscle.setText(masters.get(i).getMuscleName());
                tv_main_muscle.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
                // The size is 14 in dip units. The placeholder from addEmptyView sets no size, so
                // it keeps the default text size.
                tv_main_muscle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each entry gets 5 dp of margin on its left and right, converted to pixels, so
                // two neighbouring entries sit 10 dp apart.
                textViewLp.setMargins(DensityUtils.dip2px(5), 0, DensityUtils.dip2px(5), 0);
                tv_main_muscle.setLayoutParams(textViewLp);
                // Because the container was just cleared, index i always equals the current child
                // count, so this insert simply appends in list order; three muscles end up at
                // indexes 0, 1 and 2.
                holder.ll_main_muscle.addView(tv_main_muscle,i);
            }
        } else {
            // A null list and an empty list are handled the same way: both get the single
            // placeholder.
            addEmptyView(activity,holder.ll_main_muscle);
        }

        // The minor muscles follow the same steps as the main muscles: clear the container, add
        // one styled text view per muscle name, or add the placeholder when there are none.
        holder.ll_minor_muscle.removeAllViews();
        List<ActionLibDetailResultBean.ActionLibDetail.BranchMuscle> branchs = data.getBranchParts();
        if (branchs != null && branchs.size() > 0) {
            for (int i = 0;i<branchs.size();i++){
                TextView tv_main_muscle = new TextView(activity);
                tv_main_muscle.setText(branchs.get(i).getMuscleName());
                tv_main_muscle.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
                tv_main_muscle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewLp.setMargins(DensityUtils.dip2px(5), 0, DensityUtils.dip2px(5), 0);
                tv_main_muscle.setLayoutParams(textViewLp);
                holder.ll_minor_muscle.addView(tv_main_muscle,i);
            }
        } else {
            addEmptyView(activity,holder.ll_minor_muscle);
        }

        // The equipment list follows the same pattern, using each appliance's name as the text.
        holder.ll_instrument.removeAllViews();
        List<ActionLibDetailResultBean.ActionLibDetail.Appliance> appliances = data.getAppliances();
        if (appliances != null && appliances.size() > 0) {
            for (int i = 0;i<appliances.size();i++){
                TextView tv_main_muscle = new TextView(activity);
                tv_main_muscle.setText(appliances.get(i).getApplianceName());
                tv_main_muscle.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
                tv_main_muscle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewLp.setMargins(DensityUtils.dip2px(5), 0, DensityUtils.dip2px(5), 0);
                tv_main_muscle.setLayoutParams(textViewLp);
                holder.ll_instrument.addView(tv_main_muscle,i);
            }
        } else {
            addEmptyView(activity,holder.ll_instrument);
        }

        // The posture list follows the same pattern, using each posture's name as the text.
        holder.ll_posture_disable.removeAllViews();
        List<ActionLibDetailResultBean.ActionLibDetail.Posture> postures = data.getPostures();
        if (postures != null && postures.size() > 0) {
            for (int i = 0;i<postures.size();i++){
                TextView tv_main_muscle = new TextView(activity);
                tv_main_muscle.setText(postures.get(i).getPostureName());
                tv_main_muscle.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
                tv_main_muscle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewLp.setMargins(DensityUtils.dip2px(5), 0, DensityUtils.dip2px(5), 0);
                tv_main_muscle.setLayoutParams(textViewLp);
                holder.ll_posture_disable.addView(tv_main_muscle,i);
            }
        } else {
            addEmptyView(activity,holder.ll_posture_disable);
        }

    }

    /**
     * Appends one text view with the fixed placeholder text, the shared text color and the same 5
     * dp side margins. Every caller clears the container just before calling this, so the
     * placeholder ends up as the only child.
     */
    private void addEmptyView(Activity activity,LinearLayout linearLayout){
        TextView tv = new TextView(activity);
        tv.setText("无");
        tv.setTextColor(ContextCompat.getColor(activity, R.color.exercise_color_333333));
        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewLp.setMargins(DensityUtils.dip2px(5), 0, DensityUtils.dip2px(5), 0);
        tv.setLayoutParams(textViewLp);
        linearLayout.addView(tv);
    }



    static class BottomHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_subtitle;
        TextView tv_level_value;
        TextView tv_step1;
        TextView tv_action_content;
        LinearLayout ll_main_muscle,ll_minor_muscle,ll_instrument,ll_posture_disable;

        /**
         * Each view is looked up once per holder, and every later bind reuses these references
         * instead of searching the layout again.
         */
        public BottomHolder(Activity activity, View view) {
            super(view);

            tv_title = view.findViewById(R.id.tv_title);
            tv_subtitle = view.findViewById(R.id.tv_subtitle);
            tv_level_value = view.findViewById(R.id.tv_level_value);
            tv_step1 = view.findViewById(R.id.tv_step1);
            tv_action_content = view.findViewById(R.id.tv_action_content);
            ll_minor_muscle = view.findViewById(R.id.ll_minor_muscle);
            ll_main_muscle = view.findViewById(R.id.ll_main_muscle);
            ll_instrument = view.findViewById(R.id.ll_instrument);
            ll_posture_disable = view.findViewById(R.id.ll_posture_disable);
        }
    }
}
