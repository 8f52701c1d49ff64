/*
 * Renders one list row of body measurement indices for a PhysiqueHistoryDetailBean whose group
 * code is not "inbody_box". On each bind, dealData indexes the bean's body-index list by code into
 * keyMap. getDataByCode then looks up eight codes, each filling one PhysiqueHorizontalView3, plus
 * "visfat", which fills plain text views, a level icon and a help dialog. Row and dialog
 * descriptions come from getDescString, which joins text pieces and colours the pieces that carry
 * a colour. keyMap is instance state replaced on every bind, so lookups reflect only the item
 * bound most recently.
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

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.physique3.bean.ColorSpanRange;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.fitness.main.physique3.utils.PhysiqueColorUtils;
import com.renmera.fitness.main.physique3.view.ConfirmDialog;
import com.renmera.fitness.main.physique3.view.PhysiqueHorizontalView3;
import com.renmera.fitness.main.physique3.view.dialog.DialogConfirmListener;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The row's help-icon click uses an anonymous listener set in onBindViewHolder; the onClick of
 * this class only reports clicks to the analytics trackers.
 */
public class PhysiqueIndexDelegate extends BaseAdapterDelegate<ListItem> implements View.OnClickListener {
    /**
     * Used to read string resources and as the context for the help dialog.
     */
    Activity mActivity;

    /**
     * Maps an index code to its entry for the item being bound; it is null until the first
     * dealData call, so getDataByCode depends on dealData having run first.
     */
    Map<String,PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean> keyMap;

    public PhysiqueIndexDelegate(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Items of any other type are never claimed by this delegate.
        if(items.get(position) instanceof PhysiqueHistoryDetailBean){
            // The group-code check is the only filter: "inbody_box" returns false, while any other
            // code, including null, returns true because equals is called on the literal.
            if("inbody_box".equals(((PhysiqueHistoryDetailBean)items.get(position)).getData().getGroupCode())){
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.item_physique_yunkangbao_toplayout, viewGroup, false);
        PhysiqueIndexViewHolder holder = new PhysiqueIndexViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        PhysiqueIndexViewHolder holder = (PhysiqueIndexViewHolder) viewHolder;
        // Must run before the getDataByCode calls below, since they read the map it builds.
        dealData((PhysiqueHistoryDetailBean)items.get(position));
        // Each code block passes the value, unit, standard range bounds and coloured description
        // as strings; concatenation with "" turns a null field into the text "null".
        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean weiBean = getDataByCode("WEI");
        if(weiBean !=null){
            // The level image comes from the view's own setLevelImg, not the setLevelImg of this
            // class.
            holder.mPhItemPhysiqueYunkangbaoWeight.setData(mActivity.getString(R.string.name_weight) , weiBean.getVal()+"",weiBean.getUnit()+"", weiBean.getStandardBegin()+"",weiBean.getStandardEnd()+"",getDescString(weiBean));
            holder.mPhItemPhysiqueYunkangbaoWeight.setLevelImg(weiBean.getValLevel());
        }else {
            // For an absent code, only the title overload is called.
            holder.mPhItemPhysiqueYunkangbaoWeight.setData(mActivity.getString(R.string.name_weight));
        }
        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean bmiBean = getDataByCode("BMI");
        if(bmiBean !=null){
            holder.mPhItemPhysiqueYunkangbaoBmi.setData(mActivity.getString(R.string.name_bmi) , bmiBean.getVal()+"",bmiBean.getUnit()+"", bmiBean.getStandardBegin()+"",bmiBean.getStandardEnd()+"",getDescString(bmiBean));
            holder.mPhItemPhysiqueYunkangbaoBmi.setLevelImg(bmiBean.getValLevel());
        }else {
            holder.mPhItemPhysiqueYunkangbaoBmi.setData(mActivity.getString(R.string.name_bmi));
        }

        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean musBean = getDataByCode("MUS");
        if(musBean !=null){
            holder.mPhItemPhysiqueYunkangbaoMuscle.setData(mActivity.getString(R.string.name_muscle) , musBean.getVal()+"",musBean.getUnit()+"", musBean.getStandardBegin()+"",musBean.getStandardEnd()+"",getDescString(musBean));
            holder.mPhItemPhysiqueYunkangbaoMuscle.setLevelImg(musBean.getValLevel());
        }else {
            holder.mPhItemPhysiqueYunkangbaoMuscle.setData(mActivity.getString(R.string.name_muscle));
        }

        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean pbfBean = getDataByCode("PBF");
        if(pbfBean !=null){
            holder.mPhItemPhysiqueYunkangbaoFat.setData(mActivity.getString(R.string.name_bodyfat) , pbfBean.getVal()+"",pbfBean.getUnit()+"", pbfBean.getStandardBegin()+"",pbfBean.getStandardEnd()+"",getDescString(pbfBean));
            holder.mPhItemPhysiqueYunkangbaoFat.setLevelImg(pbfBean.getValLevel());
        }else {
            holder.mPhItemPhysiqueYunkangbaoFat.setData(mActivity.getString(R.string.name_bodyfat));
        }

        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean waterBean = getDataByCode("water");
        if(waterBean !=null){
            holder.mPhItemPhysiqueYunkangbaoWater.setData(mActivity.getString(R.string.name_water) , waterBean.getVal()+"",waterBean.getUnit()+"", waterBean.getStandardBegin()+"",waterBean.getStandardEnd()+"",getDescString(waterBean));
            holder.mPhItemPhysiqueYunkangbaoWater.setLevelImg(waterBean.getValLevel());
        }else {
            holder.mPhItemPhysiqueYunkangbaoWater.setData(mActivity.getString(R.string.name_water));
        }

        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean protein = getDataByCode("protein");
        if(protein !=null){
            holder.mPhItemPhysiqueYunkangbaoProtein.setData(mActivity.getString(R.string.name_protein) , protein.getVal()+"",protein.getUnit()+"", protein.getStandardBegin()+"",protein.getStandardEnd()+"",getDescString(protein));
            holder.mPhItemPhysiqueYunkangbaoProtein.setLevelImg(protein.getValLevel());
        }else {
            holder.mPhItemPhysiqueYunkangbaoProtein.setData(mActivity.getString(R.string.name_protein));
        }

        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean boneBean = getDataByCode("bone");
        if(boneBean !=null){
            holder.mPhItemPhysiqueYunkangbaoBone.setData(mActivity.getString(R.string.name_bone) , boneBean.getVal()+"",boneBean.getUnit()+"", boneBean.getStandardBegin()+"",boneBean.getStandardEnd()+"",getDescString(boneBean));
            holder.mPhItemPhysiqueYunkangbaoBone.setLevelImg(boneBean.getValLevel());
        }else {
            holder.mPhItemPhysiqueYunkangbaoBone.setData(mActivity.getString(R.string.name_bone));
        }

        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean subfatBean = getDataByCode("subfat");
        if(subfatBean !=null){
            holder.mPhItemPhysiqueYunkangbaoSubfat.setData(mActivity.getString(R.string.name_subfat) , subfatBean.getVal()+"",subfatBean.getUnit()+"", subfatBean.getStandardBegin()+"",subfatBean.getStandardEnd()+"",getDescString(subfatBean));
            holder.mPhItemPhysiqueYunkangbaoSubfat.setLevelImg(subfatBean.getValLevel());
        }else {
            holder.mPhItemPhysiqueYunkangbaoSubfat.setData(mActivity.getString(R.string.name_subfat));
        }

        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean visfatBean = getDataByCode("visfat");
        // The click listener below captures this reference and reads it when the icon is tapped.
        final PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean finalTempUseBean=visfatBean;
        if(visfatBean !=null){
            holder.subFatTitle.setText(""+mActivity.getString(R.string.name_visfat));
            holder.subFatNumbersubFatNumber.setText(""+visfatBean.getVal());
            holder.subFatUnit.setText(""+visfatBean.getUnit());
            // The listener is replaced on every bind, so a recycled holder opens the description
            // of the item currently bound.
            holder.questionImg.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Each tap is reported to both analytics trackers, first here and again after
                    // the dialog is set up.
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The dialog is shown before its title, content and button are set.
                    ConfirmDialog confirmDialog = new ConfirmDialog(mActivity,0);
                    confirmDialog.show();
                    confirmDialog.setTitle(mActivity.getString(R.string.name_visfat));
                    // getDescString runs at tap time, not at bind time, so the spannable is
                    // rebuilt on every tap.
                    confirmDialog.setContent(getDescString(finalTempUseBean));
                    // Only a single confirm button is offered, and its listener just dismisses the
                    // dialog.
                    confirmDialog.showCancelButton(false);
                    // The confirm button text is a literal string, not a string resource.
                    confirmDialog.setConfirmText("确定");
                    confirmDialog.setConfirmListener(new DialogConfirmListener() {
                        @Override
                        public void onDialogConfirmClick(View view, ConfirmDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Visfat is the only index that uses this class's holder-level setLevelImg.
            setLevelImg(holder,visfatBean.getValLevel());
        }else {
            // Without visfat data every visfat field is reset: text is blanked, the listener is
            // removed and the icon is hidden, so a recycled holder keeps no value from an earlier
            // bind.
            holder.subFatTitle.setText(""+mActivity.getString(R.string.name_visfat));
            holder.subFatNumbersubFatNumber.setText("");
            holder.subFatUnit.setText("");
            holder.questionImg.setOnClickListener(null);
            holder.imgLevelImage.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh map is made on every call, so a bean with null data or a null list gives an empty
     * map; every lookup is then null and every index takes its title-only branch.
     */
    void dealData(PhysiqueHistoryDetailBean bean){
        keyMap = new HashMap<>();
        if(bean!=null && bean.getData()!=null && bean.getData().getBodyIndexDescList()!=null) {
            for (PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean item : bean.getData().getBodyIndexDescList()) {
                // HashMap.put overwrites, so with duplicate codes the last entry in the list wins;
                // a null code is stored under the null key.
                keyMap.put(item.getCode(), item);
            }
        }
    }

    /**
     * Status 1 shows the low icon and 3 the high icon; any other value, such as 0 or 2, hides the
     * icon. The early returns keep the branches exclusive.
     */
    public void setLevelImg(PhysiqueIndexViewHolder holder,int status) {
        // 等级偏低
        if (1 == status) {
            holder.imgLevelImage.setVisibility(View.VISIBLE);
            holder.imgLevelImage.setImageResource(R.mipmap.icon_lower);
            return;
        }
        // 等级偏高
        if (3 == status) {
            holder.imgLevelImage.setVisibility(View.VISIBLE);
            holder.imgLevelImage.setImageResource(R.mipmap.icon_high);
            return;
        }
        holder.imgLevelImage.setVisibility(View.GONE);
    }

    PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean getDataByCode(String code){
        // Returns null for any code not present in the current item's list.
        return keyMap.get(code);
    }

    /**
     * Holds the child views, looked up once when the row is inflated, so binds avoid repeated
     * findViewById calls.
     */
    static class PhysiqueIndexViewHolder extends RecyclerView.ViewHolder{
        TextView mTvCheckTime;
        // 体重
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoWeight;
        // bmi
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoBmi;
        // 体脂肪率
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoFat;
        // 骨骼肌含量
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoMuscle;
        // 体液总量
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoWater;
        // 蛋白质
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoProtein;
        // 骨量
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoBone;
        // 皮下脂肪率
        PhysiqueHorizontalView3 mPhItemPhysiqueYunkangbaoSubfat;

        TextView subFatTitle;
        TextView subFatNumbersubFatNumber;
        TextView subFatUnit;
        ImageView questionImg;
        ImageView imgLevelImage;

        public PhysiqueIndexViewHolder(View view) {
            super(view);
            this.mTvCheckTime = (TextView) view.findViewById(R.id.tv_check_time);
            this.mPhItemPhysiqueYunkangbaoWeight = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_weight);
            this.mPhItemPhysiqueYunkangbaoBmi = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_bmi);
            this.mPhItemPhysiqueYunkangbaoFat = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_fat);
            this.mPhItemPhysiqueYunkangbaoMuscle = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_muscle);
            this.mPhItemPhysiqueYunkangbaoWater = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_water);
            this.mPhItemPhysiqueYunkangbaoProtein = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_protein);
            this.mPhItemPhysiqueYunkangbaoBone = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_bone);
            this.mPhItemPhysiqueYunkangbaoSubfat = (PhysiqueHorizontalView3) view.findViewById(R.id.ph_item_physique_yunkangbao_subfat);
            this.subFatTitle= (TextView) view.findViewById(R.id.tv_item_physique_yunkangbao_visfattitle);
            this.subFatNumbersubFatNumber= (TextView) view.findViewById(R.id.tv_item_physique_yunkangbao_visfat_nuber);
            this.subFatUnit= (TextView) view.findViewById(R.id.tv_horizen_fatcontrol_inbody_unit);
            this.imgLevelImage= (ImageView) view.findViewById(R.id.img_level_item_physique_yunkangbao_visfat);
            this.questionImg= (ImageView) view.findViewById(R.id.iv_item_physique_yunkangbao_visfatquestion);
        }
    }

    /**
     * Joins all text pieces in order and colours each piece that has a colour. Example: pieces
     * "abc" (no colour) and "de" (with a colour) give "abcde" with one span over 3..5.
     */
    public SpannableString getDescString(PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean bean){
        List<PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean.DescListBean> beans = bean.getDescList();
        // StringBuffer is used only within this method call.
        StringBuffer sb = new StringBuffer("");
        List<ColorSpanRange> list = new LinkedList<>();
        for(PhysiqueHistoryDetailBean.DataBean.BodyIndexDescListBean.DescListBean item:beans){
            // Pieces without a colour are still appended, only left without a span.
            if(!StringUtils.isEmpty(item.getColor())) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(PhysiqueColorUtils.String2Color(item.getColor()));
                // The range is taken before the append, so the start is the current length and the
                // end is the start plus the piece's length.
                ColorSpanRange spanBean = new ColorSpanRange(foregroundColorSpan, sb.length(), sb.length() + item.getText().length());
                list.add(spanBean);
            }
            sb.append(item.getText());
        }
        // Spans are applied only after the full text is built, because a SpannableString's text
        // cannot change after it is created.
        SpannableString spannableString = new SpannableString(sb.toString());
        for(ColorSpanRange item:list){
            // INCLUSIVE_INCLUSIVE makes a span grow to include text inserted at either of its
            // edges.
            spannableString.setSpan(item.getForegroundColorSpan(),item.getStartIndex(),item.getEndIndex(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void onClick(View view) {
        // Reports the click to both analytics trackers; no other action depends on the view id.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        int vid = view.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
