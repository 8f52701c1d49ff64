/*
 * Renders one list row for body-composition records whose group code is "inbody_box". The row
 * shows seven labelled index bars, a four-part muscle grid and a four-part fat grid, each grid
 * with an optional fifth summary line, and two signed kilogram change values. onBindViewHolder
 * first calls dealData to rebuild the code-to-index map from the bean being bound, then reads each
 * index through getDataByCode, so that map only describes the row bound most recently.
 * getDescString turns an index's description fragments into one coloured string for its bar. The
 * view holder finds every view once and gives the grid buttons their corner radii, and clicks are
 * only passed on to two tracking helpers.
 */
package com.renmera.fitness.main.physique3.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.button.StateButton;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.bean.ColorSpanRange;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.fitness.main.physique3.constants.BodyCompositionConstants;
import com.renmera.fitness.main.physique3.utils.PhysiqueColorUtils;
import com.renmera.fitness.main.physique3.utils.PhysiqueFormatUtils;
import com.renmera.fitness.main.physique3.view.PhysiqueHorizontalView3;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Delegate that claims matching list items, creates their row views and fills them. It also acts
 * as a click listener whose handler only reports the click for tracking.
 */
public class PhysiqueInbodyAdapter extends BaseActivityDelegate implements
        View.OnClickListener {

    /**
     * Activity kept for resolving the localized bar labels with getString while binding. The same
     * activity is also handed to the base delegate.
     */
    private Activity mActivity;

    /**
     * 按指标code索引的指标数据
     */
    private Map<String, PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean> keyMap;

    /**
     * Passes the activity to the base delegate, which supplies the inflater used in
     * onCreateViewHolder, and keeps its own reference for label strings.
     */
    public PhysiqueInbodyAdapter(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    /**
     * The instanceof test runs first, so the cast only happens on a PhysiqueHistoryDetailBean. The
     * constant is on the left of equals, so a null group code gives false and the item is left to
     * other delegates.
     */
    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof PhysiqueHistoryDetailBean && "inbody_box".equals(((PhysiqueHistoryDetailBean) items.get(position)).getData().getGroupCode());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row to the list itself. Inflating it
        // into the parent here would attach it twice.
        return new PhysiqueInbodyViewHolder(inflater.inflate(R.layout.item_physique_inbody_layout, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Both casts rely on isForViewType having accepted this position, which means the item is
        // a PhysiqueHistoryDetailBean in the inbody_box group.
        PhysiqueInbodyViewHolder holder = (PhysiqueInbodyViewHolder) viewHolder;
        PhysiqueHistoryDetailBean bean = (PhysiqueHistoryDetailBean) items.get(position);
        // Must run before any getDataByCode call. keyMap is replaced on each bind, and without
        // this step the lookups would read the previous row's indices, or a null map on the first
        // bind.
        dealData(bean);
        // A single local is reused for all seven lookups. Each block below overwrites it and tests
        // it again before use.
        PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean bodyIndexDescListBean =null;
        // A code missing from the map gives null, and that bar is simply not updated. For example,
        // a record without a "WEI" entry leaves the weight bar as it was.
        bodyIndexDescListBean = getDataByCode("WEI");
        if (bodyIndexDescListBean!=null) {
            // Value, unit and both range bounds are turned into text with +"". A null unit
            // therefore reaches the bar as the text "null", and a numeric bound such as 50.0
            // arrives as "50.0".
            holder.mPhWeightItemPhysiqueInbody.setData(mActivity.getString(R.string.name_weight), bodyIndexDescListBean.getVal()+"", bodyIndexDescListBean.getUnit()+"", bodyIndexDescListBean.getStandardBegin()+"", bodyIndexDescListBean.getStandardEnd()+"",getDescString(bodyIndexDescListBean));
            holder.mPhWeightItemPhysiqueInbody.setLevelImg(bodyIndexDescListBean.getValLevel());
        }
        // From here on the holder field names do not match the code they display. MUS goes into
        // the field named Bmi, FAT into Muscle, BMI into Subfat and PBF into Visfat. The pairing
        // is set by the code key and the label string, not by the field name.
        bodyIndexDescListBean = getDataByCode("MUS");
        if (bodyIndexDescListBean!=null) {
            holder.mPhBmiItemPhysiqueInbody.setData(mActivity.getString(R.string.name_muscle), bodyIndexDescListBean.getVal()+"", bodyIndexDescListBean.getUnit()+"", bodyIndexDescListBean.getStandardBegin()+"", bodyIndexDescListBean.getStandardEnd()+"",getDescString(bodyIndexDescListBean));
            holder.mPhBmiItemPhysiqueInbody.setLevelImg(bodyIndexDescListBean.getValLevel());
        }
        bodyIndexDescListBean = getDataByCode("FAT");
        if (bodyIndexDescListBean!=null) {
            holder.mPhItemPhysiqueInbodyMuscle.setData(mActivity.getString(R.string.acitivity_inbody_bodyfat), bodyIndexDescListBean.getVal()+"", bodyIndexDescListBean.getUnit()+"", bodyIndexDescListBean.getStandardBegin()+"", bodyIndexDescListBean.getStandardEnd()+"",getDescString(bodyIndexDescListBean));
            holder.mPhItemPhysiqueInbodyMuscle.setLevelImg(bodyIndexDescListBean.getValLevel());
        }
        bodyIndexDescListBean = getDataByCode("BMI");
        if (bodyIndexDescListBean!=null) {
            holder.mPhItemPhysiqueInbodySubfat.setData(mActivity.getString(R.string.activity_inbody_body_rate), bodyIndexDescListBean.getVal()+"", bodyIndexDescListBean.getUnit()+"", bodyIndexDescListBean.getStandardBegin()+"", bodyIndexDescListBean.getStandardEnd()+"",getDescString(bodyIndexDescListBean));
            holder.mPhItemPhysiqueInbodySubfat.setLevelImg(bodyIndexDescListBean.getValLevel());
        }
        bodyIndexDescListBean = getDataByCode("PBF");
        if (bodyIndexDescListBean!=null) {
            holder.mPhItemPhysiqueInbodyVisfat.setData(mActivity.getString(R.string.activity_inbody_rate_string), bodyIndexDescListBean.getVal()+"", bodyIndexDescListBean.getUnit()+"", bodyIndexDescListBean.getStandardBegin()+"", bodyIndexDescListBean.getStandardEnd()+"",getDescString(bodyIndexDescListBean));
            holder.mPhItemPhysiqueInbodyVisfat.setLevelImg(bodyIndexDescListBean.getValLevel());
        }
        bodyIndexDescListBean = getDataByCode("WHR");
        if (bodyIndexDescListBean!=null) {
            // Unlike the other bars, the unit is passed exactly as returned rather than through
            // +"". A null unit therefore stays null here instead of becoming the text "null".
            holder.mPhItemPhysiqueInbodyWaistHipRatio.setData(mActivity.getString(R.string.activity_inbody_body_whr), bodyIndexDescListBean.getVal()+"", bodyIndexDescListBean.getUnit(), bodyIndexDescListBean.getStandardBegin()+"", bodyIndexDescListBean.getStandardEnd()+"",getDescString(bodyIndexDescListBean));
            holder.mPhItemPhysiqueInbodyWaistHipRatio.setLevelImg(bodyIndexDescListBean.getValLevel());
        }
        bodyIndexDescListBean = getDataByCode("BMR");
        if (bodyIndexDescListBean!=null) {
            holder.mPhItemPhysiqueInbodyBaseWast.setData(mActivity.getString(R.string.activity_inbody_base_wast_str), bodyIndexDescListBean.getVal()+"", bodyIndexDescListBean.getUnit()+"", bodyIndexDescListBean.getStandardBegin()+"", bodyIndexDescListBean.getStandardEnd()+"",getDescString(bodyIndexDescListBean));
            holder.mPhItemPhysiqueInbodyBaseWast.setLevelImg(bodyIndexDescListBean.getValLevel());
        }
        // The first four segment entries fill the grid in order: index 0 left, 1 right, 2
        // right-bottom, 3 left-bottom, matching the a, b, c, d tags on the holder fields. With
        // fewer than four entries, no grid cell is updated.
        List<PhysiqueHistoryDetailBean.DataBean.PartMusBean> partMusBeanList = bean.getData().getPartMusList();
        if (partMusBeanList.size() >= 4) {
            holder.mTvItemPhysiqueInbodyLayouBaseLeft.setText(partMusBeanList.get(0).getVal() + partMusBeanList.get(0).getUnit());
            // The level text is looked up in BodyCompositionConstants.levelMap with the entry's
            // level. The value label is simply value followed by unit, so 2.5 with "kg" reads
            // "2.5kg".
            holder.mTvItemPhysiqueInbodyLayouBaseLeftLevel.setText(BodyCompositionConstants.levelMap.get(partMusBeanList.get(0).getLevel()));
            holder.mTvItemPhysiqueInbodyLayouBaseRight.setText(partMusBeanList.get(1).getVal() + partMusBeanList.get(1).getUnit());
            holder.mTvItemPhysiqueInbodyLayouBaseRightLevel.setText(BodyCompositionConstants.levelMap.get(partMusBeanList.get(1).getLevel()));
            holder.mTvItemPhysiqueInbodyLayouBaseRightbottom.setText(partMusBeanList.get(2).getVal() + partMusBeanList.get(2).getUnit());
            holder.mTvItemPhysiqueInbodyLayouBaseRightbottomDesc.setText(BodyCompositionConstants.levelMap.get(partMusBeanList.get(2).getLevel()));
            holder.mTvItemPhysiqueInbodyLayouBaseLeftbottom.setText(partMusBeanList.get(3).getVal() + partMusBeanList.get(3).getUnit());
            holder.mTvItemPhysiqueInbodyLayouBaseLeftbottomDesc.setText(BodyCompositionConstants.levelMap.get(partMusBeanList.get(3).getLevel()));
        }
        // A fifth entry is optional and goes to a single summary line. Without it the line is
        // hidden, and with it the line is made visible again.
        if (partMusBeanList.size() > 4) {
            holder.muscleTv.setVisibility(View.VISIBLE);
            holder.muscleTv.setText(partMusBeanList.get(4).getVal() + partMusBeanList.get(4).getUnit() + "   " + BodyCompositionConstants.levelMap.get(partMusBeanList.get(4).getLevel()));
        } else {
            holder.muscleTv.setVisibility(View.GONE);
        }
        // The fat grid uses the same order as the muscle grid. Each position fills three views:
        // the percentage passed through PhysiqueFormatUtils.getPercent with "%" appended, then
        // value plus unit, then the mapped level text.
        List<PhysiqueHistoryDetailBean.DataBean.PartFatBean> partFatList = bean.getData().getPartFatList();
        if (partFatList.size() >= 4) {
            // getPercent receives the percent converted to a string, and "%" is appended to
            // whatever it returns.
            holder.mTvItemPhysiqueInbodyLayouFatLeft.setText(PhysiqueFormatUtils.getPercent(partFatList.get(0).getPercent() + "") + "%");
            holder.mTvItemPhysiqueInbodyLayouFat2Left.setText(partFatList.get(0).getVal() + partFatList.get(0).getUnit());
            holder.mTvItemPhysiqueInbodyLayouFat2DescLeft.setText(BodyCompositionConstants.levelMap.get(partFatList.get(0).getLevel()));
            holder.mTvItemPhysiqueInbodyLayouFatRight.setText(PhysiqueFormatUtils.getPercent(partFatList.get(1).getPercent() + "") + "%");
            holder.mTvItemPhysiqueInbodyLayouFat2Right.setText(partFatList.get(1).getVal() + partFatList.get(1).getUnit());
            holder.mTvItemPhysiqueInbodyLayouFatDescRight.setText(BodyCompositionConstants.levelMap.get(partFatList.get(1).getLevel()));
            holder.mTvItemPhysiqueInbodyLayouFatRightbottom.setText(PhysiqueFormatUtils.getPercent(partFatList.get(2).getPercent() + "") + "%");
            holder.mTvItemPhysiqueInbodyLayouFat2Rightbottom.setText(partFatList.get(2).getVal() + partFatList.get(2).getUnit());
            holder.mTvItemPhysiqueInbodyLayouFat2DescRightbottom.setText(BodyCompositionConstants.levelMap.get(partFatList.get(2).getLevel()));
            holder.mTvItemPhysiqueInbodyLayouFatLeftbottom.setText(PhysiqueFormatUtils.getPercent(partFatList.get(3).getPercent() + "") + "%");
            holder.mTvItemPhysiqueInbodyLayouFat2Leftbottom.setText(partFatList.get(3).getVal() + partFatList.get(3).getUnit());
            holder.mTvItemPhysiqueInbodyLayouFat2DescLeftbottom.setText(BodyCompositionConstants.levelMap.get(partFatList.get(3).getLevel()));
        }
        // The optional fifth fat entry is joined into one line: a leading space, the formatted
        // percent with "%", two spaces, value plus unit, three spaces and the level text. If
        // getPercent returns "12.3" and the entry is 1.8 kg, the line starts " 12.3%  1.8kg   ".
        // The line is hidden again when a later row has only four entries.
        if (partFatList.size() > 4) {
            holder.fatTv.setVisibility(View.VISIBLE);
            holder.fatTv.setText(" " + PhysiqueFormatUtils.getPercent(partFatList.get(4).getPercent() + "") + "%  " + partFatList.get(4).getVal() + partFatList.get(4).getUnit() + "   " + BodyCompositionConstants.levelMap.get(partFatList.get(4).getLevel()));
        } else {
            holder.fatTv.setVisibility(View.GONE);
        }
        // Only a positive change gets an explicit "+". Zero and negative values print as they are,
        // so 1.5 shows "+1.5", -0.8 shows "-0.8" and 0 shows "0". The unit is "kg" in both
        // branches.
        if (bean.getData().getMch() > 0) {
            holder.mTvHorizenMuscleInbodyNum.setText("+" + bean.getData().getMch());
            holder.mTvHorizenMuscleInbodyUnit.setText("kg");
        } else {
            holder.mTvHorizenMuscleInbodyNum.setText("" + bean.getData().getMch());
            holder.mTvHorizenMuscleInbodyUnit.setText("kg");
        }
        // Same sign rule for the second change value. Here the unit is set before the number,
        // which makes no difference to the result.
        if (bean.getData().getWch() > 0) {
            holder.mTvHorizenFatcontrolInbodyUnit.setText("kg");
            holder.mTvHorizenFatcontrolInbodyNuber.setText("+" + bean.getData().getWch());
        } else {
            holder.mTvHorizenFatcontrolInbodyUnit.setText("kg");
            holder.mTvHorizenFatcontrolInbodyNuber.setText("" + bean.getData().getWch());
        }
    }

    /**
     * Concatenates the text of every description fragment in list order. For each fragment that
     * has a non-empty colour, it records a foreground-colour span over the characters that
     * fragment will occupy. With fragments "Normal" (no colour) and "High" (coloured), the text is
     * "NormalHigh" and one span covers 6 to 10. An empty list gives an empty string with no spans.
     */
    public SpannableString getDescString(PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean stringListBean) {
        List<PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean.DescListBean> list = stringListBean.getDescList();
        StringBuffer sb = new StringBuffer("");
        List<ColorSpanRange> colorSpanRanges = new LinkedList<>();
        for (PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean.DescListBean descListBean : list) {
            if (!StringUtils.isEmpty(descListBean.getColor())) {
                colorSpanRanges.add(new ColorSpanRange(new ForegroundColorSpan(PhysiqueColorUtils.String2Color(descListBean.getColor())), sb.length(), sb.length() + descListBean.getText().length()));
            }
            sb.append(descListBean.getText());
        }

        // The spans are applied only after the loop, because the SpannableString is built from the
        // finished text and its characters cannot change afterwards.
        SpannableString spannableString = new SpannableString(sb.toString());
        for (ColorSpanRange colorSpanRange : colorSpanRanges) {
            // SPAN_INCLUSIVE_INCLUSIVE would also colour text inserted at either edge of a span.
            // That matters only if the returned string is later edited.
            spannableString.setSpan(colorSpanRange.getForegroundColorSpan(), colorSpanRange.getStartIndex(), colorSpanRange.getEndIndex(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Holds every view of the row, found once when the row is inflated, so each bind writes to
     * cached references instead of searching the layout again.
     */
    static class PhysiqueInbodyViewHolder extends RecyclerView.ViewHolder{

        PhysiqueHorizontalView3 mPhWeightItemPhysiqueInbody;//体重
        PhysiqueHorizontalView3 mPhBmiItemPhysiqueInbody;//肌肉量
        PhysiqueHorizontalView3 mPhItemPhysiqueInbodyMuscle;//体脂
        PhysiqueHorizontalView3 mPhItemPhysiqueInbodySubfat;//BMI
        PhysiqueHorizontalView3 mPhItemPhysiqueInbodyVisfat;//体脂率
        PhysiqueHorizontalView3 mPhItemPhysiqueInbodyWaistHipRatio;//腰臀比
        PhysiqueHorizontalView3 mPhItemPhysiqueInbodyBaseWast;//基础代谢

        TextView mTvItemPhysiqueInbodyLayouBaseLeft;//中心部分左 a
        TextView mTvItemPhysiqueInbodyLayouBaseLeftLevel;//中心部分左等级 a
        TextView mTvItemPhysiqueInbodyLayouBaseRight;//中心部分右 b
        TextView mTvItemPhysiqueInbodyLayouBaseRightLevel;//中心部分右等级 b
        TextView mTvItemPhysiqueInbodyLayouBaseLeftbottom;//中心部分左下 d
        TextView mTvItemPhysiqueInbodyLayouBaseLeftbottomDesc;//中心部分左下等级 d
        TextView mTvItemPhysiqueInbodyLayouBaseRightbottom;//中心部分右下 c
        TextView mTvItemPhysiqueInbodyLayouBaseRightbottomDesc;//中心部分右下等级 c
        TextView mTvItemPhysiqueInbodyLayouFatLeft; //脂肪部分左 百分比 a
        TextView mTvItemPhysiqueInbodyLayouFat2Left;//脂肪部分左 数值 a
        TextView mTvItemPhysiqueInbodyLayouFat2DescLeft;//脂肪部分左 等级 a

        TextView mTvItemPhysiqueInbodyLayouFatRight;//脂肪部分右 百分比 b
        TextView mTvItemPhysiqueInbodyLayouFat2Right;//脂肪部分右 数值 b
        TextView mTvItemPhysiqueInbodyLayouFatDescRight;//脂肪部分右 等级 b

        TextView mTvItemPhysiqueInbodyLayouFatRightbottom;//脂肪部分右下 百分比 c
        TextView mTvItemPhysiqueInbodyLayouFat2Rightbottom;//脂肪部分右下 数值 c
        TextView mTvItemPhysiqueInbodyLayouFat2DescRightbottom;//脂肪部分右下 等级 c
        TextView mTvItemPhysiqueInbodyLayouFatLeftbottom;//脂肪部分左下 百分比 d
        TextView mTvItemPhysiqueInbodyLayouFat2Leftbottom;//脂肪部分左下 数值 d
        TextView mTvItemPhysiqueInbodyLayouFat2DescLeftbottom;//脂肪部分左下 等级 d

        TextView muscleTv;//部位肌肉第5项
        TextView fatTv;//部位脂肪第5项

        TextView mTvHorizenMuscleInbodyNum;
        TextView mTvHorizenMuscleInbodyUnit;

        TextView mTvHorizenFatcontrolInbodyNuber;
        TextView mTvHorizenFatcontrolInbodyUnit;

        ImageView mIvHorizenMuscleInbodyQuestion;
        ImageView mIvHorizenFatcontrolInbodyQuestion;

        TextView mTvHorizenMuscleInbodyTitle;
        TextView mTvHorizenFatcontrolInbodyTitle;

        /**
         * These buttons are only touched in the constructor, where each gets a rounded corner.
         * They are not changed while binding.
         */
        StateButton mBtnItemPhysiqueInbodyLayouBaseLeft;
        StateButton mBtnItemPhysiqueInbodyLayouBaseRight;
        StateButton mBtnItemPhysiqueInbodyLayouBaseLeftbottom;
        StateButton mBtnItemPhysiqueInbodyLayouBaseRightbottom;
        StateButton mBtnItemPhysiqueInbodyLayouFatLeft;
        StateButton mBtnItemPhysiqueInbodyLayouFatRight;
        StateButton mBtnItemPhysiqueInbodyLayouFatLeftbottom;
        StateButton mBtnItemPhysiqueInbodyLayouFatRightbottom;

        public PhysiqueInbodyViewHolder(View itemView) {
            super(itemView);
            mPhWeightItemPhysiqueInbody = itemView.findViewById(R.id.ph_weight_item_physique_inbody);
            mPhBmiItemPhysiqueInbody = itemView.findViewById(R.id.ph_bmi_item_physique_inbody);
            mPhItemPhysiqueInbodyMuscle = itemView.findViewById(R.id.ph_item_physique_inbody_muscle);
            mPhItemPhysiqueInbodySubfat = itemView.findViewById(R.id.ph_item_physique_inbody_subfat);
            mPhItemPhysiqueInbodyVisfat = itemView.findViewById(R.id.ph_item_physique_inbody_visfat);
            mPhItemPhysiqueInbodyWaistHipRatio = itemView.findViewById(R.id.ph_item_physique_inbody_waist_hip_ratio);
            mPhItemPhysiqueInbodyBaseWast = itemView.findViewById(R.id.ph_item_physique_inbody_base_wast);
            mTvItemPhysiqueInbodyLayouBaseLeft = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_left);
            mTvItemPhysiqueInbodyLayouBaseLeftLevel = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_left_level);
            mTvItemPhysiqueInbodyLayouBaseRight = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_right);
            mTvItemPhysiqueInbodyLayouBaseRightLevel = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_right_level);
            mTvItemPhysiqueInbodyLayouBaseLeftbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_leftbottom);
            mTvItemPhysiqueInbodyLayouBaseLeftbottomDesc = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_leftbottom_desc);
            mTvItemPhysiqueInbodyLayouBaseRightbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_rightbottom);
            mTvItemPhysiqueInbodyLayouBaseRightbottomDesc = itemView.findViewById(R.id.tv_item_physique_inbody_layou_base_rightbottom_desc);
            mTvItemPhysiqueInbodyLayouFatLeft = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat_left);
            mTvItemPhysiqueInbodyLayouFat2Left = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat2_left);
            mTvItemPhysiqueInbodyLayouFat2DescLeft = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat2_desc_left);
            mTvItemPhysiqueInbodyLayouFatRight = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat_right);
            mTvItemPhysiqueInbodyLayouFat2Right = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat2_right);
            mTvItemPhysiqueInbodyLayouFatDescRight = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat_desc_right);
            mTvItemPhysiqueInbodyLayouFatRightbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat_rightbottom);
            mTvItemPhysiqueInbodyLayouFat2Rightbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat2_rightbottom);
            mTvItemPhysiqueInbodyLayouFat2DescRightbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat2_desc_rightbottom);
            mTvItemPhysiqueInbodyLayouFatLeftbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat_leftbottom);
            mTvItemPhysiqueInbodyLayouFat2Leftbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat2_leftbottom);
            mTvItemPhysiqueInbodyLayouFat2DescLeftbottom = itemView.findViewById(R.id.tv_item_physique_inbody_layou_fat2_desc_leftbottom);
            mTvHorizenMuscleInbodyNum = itemView.findViewById(R.id.tv_horizen_muscle_inbody_num);
            mTvHorizenMuscleInbodyUnit = itemView.findViewById(R.id.tv_horizen_muscle_inbody_unit);
            mTvHorizenFatcontrolInbodyNuber = itemView.findViewById(R.id.tv_horizen_fatcontrol_inbody_nuber);
            mTvHorizenFatcontrolInbodyUnit = itemView.findViewById(R.id.tv_horizen_fatcontrol_inbody_unit);

            mBtnItemPhysiqueInbodyLayouBaseLeft = itemView.findViewById(R.id.btn_item_physique_inbody_layou_base_left);
            mBtnItemPhysiqueInbodyLayouBaseRight = itemView.findViewById(R.id.btn_item_physique_inbody_layou_base_right);
            mBtnItemPhysiqueInbodyLayouBaseLeftbottom = itemView.findViewById(R.id.btn_item_physique_inbody_layou_base_leftbottom);
            mBtnItemPhysiqueInbodyLayouBaseRightbottom = itemView.findViewById(R.id.btn_item_physique_inbody_layou_base_rightbottom);
            // Each radius array holds four value pairs, and only one pair is set to 3dp converted
            // to pixels. Across the left, right, right-bottom and left-bottom buttons, the
            // non-zero pair moves two slots each time, so each cell of the grid is rounded at a
            // different corner.
            mBtnItemPhysiqueInbodyLayouBaseLeft.setRadius(new float[]{DensityUtils.dip2px(3), DensityUtils.dip2px(3), 0, 0, 0, 0, 0, 0});
            mBtnItemPhysiqueInbodyLayouBaseRight.setRadius(new float[]{0, 0, DensityUtils.dip2px(3), DensityUtils.dip2px(3), 0, 0, 0, 0});
            mBtnItemPhysiqueInbodyLayouBaseRightbottom.setRadius(new float[]{0, 0, 0, 0, DensityUtils.dip2px(3), DensityUtils.dip2px(3), 0, 0});
            mBtnItemPhysiqueInbodyLayouBaseLeftbottom.setRadius(new float[]{0, 0, 0, 0, 0, 0, DensityUtils.dip2px(3), DensityUtils.dip2px(3)});
            // The fat grid buttons get the same four radius arrays as the muscle grid buttons, in
            // the same position order.
            mBtnItemPhysiqueInbodyLayouFatLeft = itemView.findViewById(R.id.btn_item_physique_inbody_layou_fat_left);
            mBtnItemPhysiqueInbodyLayouFatRight = itemView.findViewById(R.id.btn_item_physique_inbody_layou_fat_right);
            mBtnItemPhysiqueInbodyLayouFatLeftbottom = itemView.findViewById(R.id.btn_item_physique_inbody_layou_fat_leftbottom);
            mBtnItemPhysiqueInbodyLayouFatRightbottom = itemView.findViewById(R.id.btn_item_physique_inbody_layou_fat_rightbottom);
            mBtnItemPhysiqueInbodyLayouFatLeft.setRadius(new float[]{DensityUtils.dip2px(3), DensityUtils.dip2px(3), 0, 0, 0, 0, 0, 0});
            mBtnItemPhysiqueInbodyLayouFatRight.setRadius(new float[]{0, 0, DensityUtils.dip2px(3), DensityUtils.dip2px(3), 0, 0, 0, 0});
            mBtnItemPhysiqueInbodyLayouFatRightbottom.setRadius(new float[]{0, 0, 0, 0, DensityUtils.dip2px(3), DensityUtils.dip2px(3), 0, 0});
            mBtnItemPhysiqueInbodyLayouFatLeftbottom.setRadius(new float[]{0, 0, 0, 0, 0, 0, DensityUtils.dip2px(3), DensityUtils.dip2px(3)});
            // These two summary lines are shown or hidden on every bind, depending on whether a
            // fifth segment entry exists.
            muscleTv = itemView.findViewById(R.id.tv_horizen_muscle_inbody_desc);
            fatTv = itemView.findViewById(R.id.tv_horizen_fat_inbody_desc);
        }
    }

    /**
     * 将返回数据处理并存入
     */
    private void dealData(PhysiqueHistoryDetailBean bean) {
        // A null bean or null data leaves keyMap as it was. Otherwise a new HashMap replaces the
        // old one, so codes from a previously bound row cannot carry over. If two entries share a
        // code, the later one wins, because put replaces the earlier value.
        if (bean != null && bean.getData() != null) {
            keyMap = new HashMap<>();
            for (PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean item : bean.getData().getBodyIndexDescList()) {
                keyMap.put(item.getCode(), item);
            }
        }
    }

    /**
     * Returns null for a code that is not present, and every caller in onBindViewHolder checks for
     * that. It depends on dealData having already stored a map.
     */
    private PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean getDataByCode(String code) {
        return keyMap.get(code);
    }


    /**
     * Each click is reported to one tracking helper before the switch and to another after it. The
     * switch itself selects no action for any view id.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);

        switch (v.getId()) {

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
