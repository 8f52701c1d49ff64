/*
 * Filter panel made of several sections whose option selections are written straight into the list
 * given to setData. setData creates a fresh adapter, clears tips on multi-select sections, folds
 * long sections and pushes the list to the adapter. Picture and text taps go to handleSelectData,
 * fold taps flip a section's fold flag, and reset clears every selection and tip. Confirm gathers
 * the selected ids under each section's filter key into a Bundle and logs the selected names. It
 * then sends an Intent through OnSureClickListener carrying the bundle, the whole list, an
 * any-selected flag and mIndex.
 */
package com.renmera.privateCoach.view.homepopview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnFoldClickListener;
import com.renmera.privateCoach.listener.OnPicClickListener;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.adapter.CoachFilterMainAdapterV2;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 教练筛选-筛选部分
 */
public class CoachFilterViewV2 extends RelativeLayout implements View.OnClickListener,
        OnFoldClickListener, OnPicClickListener, OnTextClickListener {

    private static final String TAG = "CoachFilterViewV2";
    /**
     * Used as the page name when the Done click is logged.
     */
    public static final String LOG_PAGE_NAME = "Filter";
    private BetterRecycleView lv;
    private FilterViewFlipper.OnSureClickListener mClickListener;
    private CoachFilterMainAdapterV2 mainAdapter;
    /**
     * Set by the caller and echoed back unchanged in the confirm Intent.
     */
    private int mIndex;

    /**
     * Same list reference the caller passed in; selection, tip and fold changes are made on its
     * elements, not on copies.
     */
    private List<CoachBigFilterBean.DataBean> mSectionList;

    public CoachFilterViewV2(Context context) {
        super(context);
        init();
    }

    public CoachFilterViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoachFilterViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.coach_filter_view_v2, this);
        initView();
    }

    private void initView() {
        lv = findViewById(R.id.lv);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_yes).setOnClickListener(this);
    }

    public void setIndex(int index) {
        mIndex = index;
    }


    public void setData(List<CoachBigFilterBean.DataBean> list) {
        mSectionList = list;
        // initData must run before loadData so the adapter exists when freshFilterList updates it.
        initData();
        loadData(false);
    }

    private void initData(){
        // The cast requires the view to be inflated with an Activity context.
        mainAdapter = new CoachFilterMainAdapterV2((Activity) getContext());
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setAdapter(mainAdapter);
        mainAdapter.setOnPicItemClickListener(this);
        mainAdapter.setOnTextItemClickListener(this);
        mainAdapter.setOnFoldClickListener(this);
    }

    /**
     * Reset (true) clears selections and tips in every section. Loading (false) keeps selections
     * and clears tips only in multi-select sections, so single-select sections still show their
     * chosen option's description.
     */
    private void loadData(boolean isShouldReset) {
        if (mSectionList == null) {
            return;
        }

        if (isShouldReset) {
            for (CoachBigFilterBean.DataBean dataBean : mSectionList) {
                if (dataBean == null) {
                    continue;
                }

                List<CoachBigFilterBean.DataBean.OptionsBean> sectionList = dataBean.getOptions();
                dataBean.setTip(null);
                for (CoachBigFilterBean.DataBean.OptionsBean optionsBean : sectionList) {
                    if (optionsBean == null) {
                        continue;
                    }
                    if (optionsBean.isSelected()) {
                        optionsBean.setSelected(false);
                    }
                }
            }
        } else {
            for (CoachBigFilterBean.DataBean dataBean : mSectionList) {
                if (dataBean == null) {
                    continue;
                }
                if (dataBean.getIsRadio() == 0) {//0 表示可多选
                    if (!TextUtils.isEmpty(dataBean.getTip())) {
                        LogUtils.e(TAG, "dataBean.getTip() == " + dataBean.getTip());
                    }
                    dataBean.setTip(null);
                }
            }
        }
        freshFilterList();
    }

    /**
     * Folds a section when it has more options than its foldRow rows hold: three per row, or four
     * for square images (showType 2, isLong 0). For example, foldRow 2 with square images holds 8,
     * so 9 options fold, and foldRow 1 text holds 3, so 4 fold. The flag is only ever set true, so
     * a section the user expanded folds again on every setData or reset.
     */
    private void freshFilterList() {
        // Iterates a copy and writes results back into mSectionList by index.
        List<CoachBigFilterBean.DataBean> temp = new ArrayList<>();
        temp.addAll(mSectionList);
        for (int i = 0; i < temp.size(); i++) {
            CoachBigFilterBean.DataBean bean = temp.get(i);
            if (bean != null) {
                if (bean.getFoldRow() > 0) {
                    int showCount = 3;
                    if (bean.getShowType() == 2) {
                        //条目中图片
                        //是长图还是方图
                        if (bean.getImgForm().getIsLong() == 0) {                   //0方图
                            showCount = 4;
                        }
                    }
                    if (bean.getOptions().size() > bean.getFoldRow() * showCount) {
                        bean.setFold(true);
                        mSectionList.set(i, bean);
                    }
                }
            }
        }
        if(mainAdapter!=null){
            mainAdapter.update(mSectionList);
        }
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        if (view.getId() == R.id.tv_reset) {
            loadData(true);
        } else if (view.getId() == R.id.tv_yes) {
            // With no data, the click is still tracked, but no Intent is sent.
            if (mSectionList == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            boolean isFilterSelect = false;
            com.alibaba.fastjson.JSONObject logJsonObject = new com.alibaba.fastjson.JSONObject();

            Bundle bundle = new Bundle();
            for (CoachBigFilterBean.DataBean dataBean : mSectionList) {
                if (dataBean == null) {
                    continue;
                }

                try {
                    // Each section logs its filter key with the comma-joined selected names;
                    // errors are swallowed so logging cannot block the confirm.
                    logJsonObject.put(dataBean.getFilterKey(), getFilterNames(dataBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String key = dataBean.getFilterKey();
                // Selected ids "3" and "7" give "3,7", stored as the array {"3","7"}; a section
                // with nothing selected gets no bundle entry.
                String value = getFilterIds(dataBean).toString();  //拿到所有选中项的Id
                if (!TextUtils.isEmpty(value)) {
                    bundle.putStringArray(key, value.split(","));
                }
                // Turns true at the first selected option found; every later section then breaks
                // out on its first pass.
                for (CoachBigFilterBean.DataBean.OptionsBean optionsBean : dataBean.getOptions()) {
                    if (isFilterSelect) {
                        break;
                    }
                    if (optionsBean != null && optionsBean.isSelected()) {
                        isFilterSelect = true;
                        break;
                    }
                }
            }
            org.json.JSONObject jsonObject = null;
            try {
                // Converts to org.json for LeoLog; if conversion throws, null is logged instead.
                jsonObject = new org.json.JSONObject(logJsonObject.toJSONString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LeoLog.logElementClick("Done", LOG_PAGE_NAME, "", jsonObject);

            Intent intent = new Intent();
            intent.putExtra("COACH_FILTER_DATA_MAP", bundle);
            // The cast requires the runtime list to be Serializable, or it throws.
            intent.putExtra("Coach_Smart_Filter_Data", (Serializable) mSectionList);
            intent.putExtra("COACH_SMART_FILTER_IS_SELECT", isFilterSelect);
            intent.putExtra("COACH_SMART_FILTER_INDEX", mIndex);   // 哪个筛选项
            if (mClickListener != null) {
                mClickListener.onSureClick(intent);
            }
        }
        // Reached for reset as well as confirm, so both clicks are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * 得到所有已选项的Id,多选卡-以逗号分割 (如idOne,idTwo)
     */
    private StringBuilder getFilterIds(CoachBigFilterBean.DataBean dataBean) {
        // Puts a comma only before the second and later ids, and returns an empty builder when
        // nothing is selected.
        StringBuilder value = new StringBuilder();
        for (CoachBigFilterBean.DataBean.OptionsBean optionsBean : dataBean.getOptions()) {
            if (optionsBean.isSelected()) {
                if (TextUtils.isEmpty(value)) {
                    value.append(optionsBean.getId());
                } else {
                    value.append(",");
                    value.append(optionsBean.getId());
                }
            }
        }
        return value;
    }

    /**
     * Same joining as getFilterIds but with names, used only for the log.
     */
    private String getFilterNames(CoachBigFilterBean.DataBean dataBean) {
        StringBuilder value = new StringBuilder();
        for (CoachBigFilterBean.DataBean.OptionsBean optionsBean : dataBean.getOptions()) {
            if (optionsBean.isSelected()) {
                if (TextUtils.isEmpty(value)) {
                    value.append(optionsBean.getName());
                } else {
                    value.append(",");
                    value.append(optionsBean.getName());
                }
            }
        }

        return value.toString();
    }

    @Override
    public void onPicClick(int bigIndex, int smallIndex) {

        LogUtils.e(TAG, "onPicClick,bigIndex == " + bigIndex + ",smallIndex == " + smallIndex);
        handleSelectData(bigIndex, smallIndex);
    }

    @Override
    public void onTextClick(int bigIndex, int smallIndex) {
        LogUtils.e(TAG, "onTextClick,bigIndex == " + bigIndex + ",smallIndex == " + smallIndex);
        handleSelectData(bigIndex, smallIndex);
    }

    /**
     * Tapping a selected option deselects it and clears the section tip even if other options
     * remain selected. Tapping an unselected option selects it, first clearing the whole section
     * when isRadio is 1, and sets the tip to its description. For example, in a single-select
     * section with option 0 selected, tapping option 2 leaves only option 2 selected.
     */
    private void handleSelectData(int bigIndex, int smallIndex) {
        if (mSectionList != null) {
            CoachBigFilterBean.DataBean bigBean = mSectionList.get(bigIndex);
            int isRadio = bigBean.getIsRadio();  //0可以多选 1单选
            List<CoachBigFilterBean.DataBean.OptionsBean> sectionList = bigBean.getOptions();
            CoachBigFilterBean.DataBean.OptionsBean optionsBean = sectionList.get(smallIndex);
            if (optionsBean.isSelected()) {
                optionsBean.setSelected(false);
                bigBean.setTip(null);
            } else {
                if (isRadio == 1) {
                    // 单选，把其他重置为未选中
                    for (CoachBigFilterBean.DataBean.OptionsBean optionsBean1 : sectionList) {
                        optionsBean1.setSelected(false);
                    }
                }
                optionsBean.setSelected(true);

                bigBean.setTip(optionsBean.getDesc());
            }
            // Writes the same objects back at their indexes; the changes above were already made
            // on them.
            sectionList.set(smallIndex, optionsBean);
            mSectionList.set(bigIndex, bigBean);
            LogUtils.e(TAG, "=== " + mSectionList.get(bigIndex).getOptions().get(smallIndex).isSelected());

            if(mainAdapter!=null){
                mainAdapter.update(mSectionList);
            }
        }
    }

    @Override
    public void omFoldClick(int position) {
        if (mSectionList == null) {
            return;
        }

        CoachBigFilterBean.DataBean dataBean = mSectionList.get(position);
        dataBean.setFold(!dataBean.isFold());
        mSectionList.set(position, dataBean);

        if(mainAdapter!=null){
            mainAdapter.update(mSectionList);
        }
    }

    public void setClickListener(FilterViewFlipper.OnSureClickListener clickListener) {
        this.mClickListener = clickListener;
    }
}
