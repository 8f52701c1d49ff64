/*
 * Single-row adapter that hosts a form for sex, training target and intensity, each shown in a
 * nested RecyclerView with its own child adapter. setData supplies the saved body info and
 * triggers a rebind. bindData builds fresh selection lists from the saved codes and wires click
 * handlers that keep exactly one item selected per group. After every change it reports the full
 * triple through BodyInfoSelectListener. The three current codes live in shared fields, so a click
 * in one group sends the latest values of the other two with it.
 */
package com.renmera.exerciseplan.feature.practicewithme.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.bean.BodyInfoResultBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.IntensitySelectBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.SexSelectBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.TargetSelectBean;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationAdapter extends BaseRecycleAdapter<String> {

    private Context mContext;

    /**
     * Receives sex, target and intensity codes whenever any group changes; if it stays null,
     * clicks only update the UI.
     */
    BodyInfoSelectListener selectListener;

    /**
     * Saved body info; null until setData is called, in which case bind stops after the greeting.
     */
    private BodyInfoResultBean data;

    /**
     * Current codes are seeded from data on each bind and overwritten by clicks; codes are 1-based
     * position strings, so "1" means the first option.
     */
    private String sex;

    private String target;

    private String intensity;


    public PersonalInformationAdapter(Context context, List<String> dataList) {
        super(dataList);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_adapter_item_personal_information;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        RecyclerView rv_sex = holder.getView(R.id.rv_sex);
        RecyclerView rv_purpose = holder.getView(R.id.rv_purpose);
        RecyclerView rv_intension = holder.getView(R.id.rv_intension);
        TextView tv_top = holder.getView(R.id.tv_top);

        // Greets the logged-in user by name when user details exist, otherwise uses a fixed
        // fallback name.
        UserInfoBean.UserInfoDetail userInfoDetail = UserInfoManager.getInstance().getUserDetail();
        if (userInfoDetail != null) {
            tv_top.setText(String.format("%s,终于等到你了。", userInfoDetail.getUser_name()));
        } else {
            tv_top.setText(String.format("%s,终于等到你了。", "亲爱的示例用户"));
        }

        // 选择性别
        List<SexSelectBean> sexSelectList = new ArrayList<>();

        // Without data the three nested lists are not given adapters or handlers on this bind.
        if (data == null || data.getData() == null) return;

        sex = data.getData().getSex();
        target = data.getData().getTarget();
        intensity = data.getData().getIntensity();

        // Builds the codes "1" and "2" and selects the one equal to the saved sex; for example,
        // sex "2" selects the second tile, while a null or unknown value selects neither.
        for (int i = 1; i <= 2; i++) {
            sexSelectList.add(new SexSelectBean("" + i, (i + "").equals(sex)));
        }

        SelectSexAdapter selectSexAdapter = new SelectSexAdapter(sexSelectList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv_sex.setLayoutManager(gridLayoutManager);
        rv_sex.setAdapter(selectSexAdapter);
        selectSexAdapter.notifyDataSetChanged();
        // Single choice: the tapped item is selected and all others cleared, then the 0-based
        // position becomes a 1-based code (position 1 → "2") before the listener is told.
        selectSexAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position) {

                for (int i = 0; i < sexSelectList.size(); i++) {
                    if (i == position) {
                        sexSelectList.get(position).setSelected(true);
                    } else {
                        sexSelectList.get(i).setSelected(false);
                    }
                }
                selectSexAdapter.notifyDataSetChanged();
                sex = position + 1 + "";
                if (selectListener != null) {
                    selectListener.selectBodyInfo(sex, target, intensity);
                }
            }
        });


        // 选择目标
        List<TargetSelectBean> purposeSelectList = new ArrayList<>();
        // The two target options follow the same pattern as sex; PurposeAdapter labels them by
        // position.
        for (int i = 1; i <= 2; i++) {
            purposeSelectList.add(new TargetSelectBean("" + i, (i + "").equals(target)));
        }

        PurposeAdapter purposeAdapter = new PurposeAdapter(purposeSelectList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_purpose.setLayoutManager(layoutManager);
        rv_purpose.setAdapter(purposeAdapter);
        purposeAdapter.notifyDataSetChanged();
        purposeAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position) {

                for (int i = 0; i < purposeSelectList.size(); i++) {
                    if (i == position) {
                        purposeSelectList.get(position).setSelected(true);
                    } else {
                        purposeSelectList.get(i).setSelected(false);
                    }
                }
                purposeAdapter.notifyDataSetChanged();
                target = position + 1 + "";
                if (selectListener != null) {
                    selectListener.selectBodyInfo(sex, target, intensity);
                }
            }
        });


        // 选择强度
        List<IntensitySelectBean> intensitySelectList = new ArrayList<>();
        // Builds three intensity options with codes "1" to "3"; IntensityAdapter divides the row
        // width by this count.
        for (int i = 1; i <= 3; i++) {
            intensitySelectList.add(new IntensitySelectBean("" + i, (i + "").equals(intensity)));
        }

        IntensityAdapter intensityAdapter = new IntensityAdapter(intensitySelectList);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);//创建布局管理
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_intension.setLayoutManager(layoutManager2);
        rv_intension.setAdapter(intensityAdapter);
        intensityAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position) {

                for (int i = 0; i < intensitySelectList.size(); i++) {
                    if (i == position) {
                        intensitySelectList.get(position).setSelected(true);
                    } else {
                        intensitySelectList.get(i).setSelected(false);
                    }
                }
                intensityAdapter.notifyDataSetChanged();
                intensity = position + 1 + "";
                if (selectListener != null) {
                    selectListener.selectBodyInfo(sex, target, intensity);
                }
            }
        });

    }

    /**
     * Always one row, since the whole form is a single item; bindData does not read the strings
     * passed to the constructor.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * The rebind resets sex, target and intensity to the values in data, so any selections made by
     * clicks since the last setData are replaced in the UI.
     */
    public void setData(BodyInfoResultBean pageData) {
        this.data = pageData;
        notifyDataSetChanged();
    }

    public void setOnSelectListener(BodyInfoSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The parent screen implements this to collect the three codes as they change.
     */
    public interface BodyInfoSelectListener{

        void selectBodyInfo(String sex, String target, String intensity);

    }


}
