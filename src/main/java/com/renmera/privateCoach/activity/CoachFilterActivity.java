/*
 * Edits a list of filter sections passed in under Coach_Smart_Filter_Data and returns it when the
 * user confirms. Options in each section toggle as single or multiple choice, and the section tip
 * follows the last option selected. A section with more options than its folded rows can show
 * starts folded, and after each change the adapter is refreshed with the same mutated list.
 * Confirming builds a Bundle of selected option ids per filter key, logs the selected names, and
 * returns the Bundle, the list and whether any option is selected; close only finishes.
 */
package com.renmera.privateCoach.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.BetterRecycleView;
import com.renmera.log.LeoLog;
import com.renmera.log.annotation.Logable;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.listener.OnFoldClickListener;
import com.renmera.privateCoach.listener.OnPicClickListener;
import com.renmera.privateCoach.listener.OnTextClickListener;
import com.renmera.privateCoach.adapter.CoachFilterMainAdapter;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@Logable(id = CoachFilterActivity.LOG_PAGE_NAME)
public class CoachFilterActivity extends BaseActivity implements OnFoldClickListener, OnPicClickListener, OnTextClickListener {

    public static final String LOG_PAGE_NAME = "Filter";

    static final String TAG = "GroupFilterActivity";
    private BetterRecycleView lv;
    private CoachFilterMainAdapter mainAdapter;
    /**
     * The list from the launching intent, edited in place and sent back as the result on confirm.
     */
    private List<CoachBigFilterBean.DataBean> mSectionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_top_in, 0);
        setContentView(R.layout.coach_act_coach_filter);
        // initView must come before initData, which attaches the adapter to lv, and loadData needs
        // both the list and the adapter.
        initView();
        initData();
        initListener();
        loadData();
    }

    private void loadData() {
        loadData(false);
    }

    /**
     * Reset clears every tip and every selection. The first load clears only the tips of
     * multi-choice sections (isRadio 0) and keeps single-choice tips and all selections from the
     * incoming data.
     */
    private void loadData(boolean isReset) {
        if (isReset) {
            for (CoachBigFilterBean.DataBean dataBean : mSectionList) {
                if (dataBean != null) {
                    List<CoachBigFilterBean.DataBean.OptionsBean> options = dataBean.getOptions();
                    dataBean.setTip(null);
                    for (CoachBigFilterBean.DataBean.OptionsBean option : options) {
                        if (option != null && option.isSelected()) {
                            option.setSelected(false);
                        }
                    }
                }
            }
        } else {
            for (CoachBigFilterBean.DataBean dataBean : mSectionList) {
                if (dataBean != null && dataBean.getIsRadio() == 0) {//多选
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
     * Marks a section folded when its options exceed foldRow full rows. It only ever sets fold to
     * true, so after a reset a section the user expanded is folded again if it is over the limit.
     */
    private void freshFilterList() {
        List<CoachBigFilterBean.DataBean> dataList = new ArrayList<>();
        dataList.addAll(mSectionList);
        for (int j = 0; j < dataList.size(); j++) {
            CoachBigFilterBean.DataBean dataBean = dataList.get(j);
            if (dataBean != null && dataBean.getFoldRow() > 0) {
                // A row holds 3 options, or 4 for showType 2 with imgForm isLong 0. Example:
                // foldRow 2 with 3 columns allows 6 options, so 7 options fold and 6 do not.
                int column = 3;
                if (dataBean.getShowType() == 2 && dataBean.getImgForm().getIsLong() == 0) {
                    column = 4;
                }
                if (dataBean.getOptions().size() > dataBean.getFoldRow() * column) {
                    dataBean.setFold(true);
                    // This stores the same object back, so the list already held the change.
                    mSectionList.set(j, dataBean);
                }
            }
        }
        mainAdapter.update(mSectionList);
    }

    private void initData() {
        // loadData iterates this list directly, so the extra must be present.
        mSectionList = (List<CoachBigFilterBean.DataBean>) getIntent().getSerializableExtra("Coach_Smart_Filter_Data");
        mainAdapter = new CoachFilterMainAdapter(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(mainAdapter);
        mainAdapter.setOnPicItemClickListener(this);
        mainAdapter.setOnTextItemClickListener(this);
        mainAdapter.setOnFoldClickListener(this);
    }

    private void initListener() {
        addOnClickListeners(R.id.tv_reset, R.id.tv_yes, R.id.iv_close);
    }

    private void initView() {
        lv = (BetterRecycleView) $(R.id.lv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reset) {
            // Reset only clears selections in place; nothing is returned until the user confirms.
            loadData(true);
        } else if (v.getId() == R.id.tv_yes) {
            Intent data = new Intent();
            boolean isSelect = false;
            com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
            Bundle bundle = new Bundle();
            for (CoachBigFilterBean.DataBean dataBean : mSectionList) {
                if (dataBean != null) {
                    try {
                        // Logs each section's selected names joined by commas, or an empty string
                        // when none are selected.
                        jo.put(dataBean.getFilterKey(), getFilterNames(dataBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String key = dataBean.getFilterKey();
                    // Ids are joined, then split back into a String array, and a section with no
                    // selection gets no Bundle key. Example: ids 2 and 5 give "2,5" and the array
                    // ["2", "5"].
                    String[] content = getFilterIds(dataBean).toString().split(",");
                    if (!TextUtils.isEmpty(getFilterIds(dataBean).toString())) {
                        bundle.putStringArray(key, content);
                    }
                    List<CoachBigFilterBean.DataBean.OptionsBean> options = dataBean.getOptions();
                    for (CoachBigFilterBean.DataBean.OptionsBean optionsBean : options) {
                        // isSelect stays true once any option in any section is found selected, so
                        // later sections skip this scan.
                        if (isSelect) {
                            break;
                        }
                        if (optionsBean != null) {
                            if (optionsBean.isSelected()) {
                                isSelect = true;
                                break;
                            }
                        }
                    }
                }
            }
            org.json.JSONObject jsonObject = null;
            try {
                // Converts the object to org.json for LeoLog; if parsing fails, the log call
                // receives null.
                jsonObject = new org.json.JSONObject(jo.toJSONString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LeoLog.logElementClick("Done", LOG_PAGE_NAME, "", jsonObject);
            data.putExtra("COACH_FILTER_DATA_MAP", bundle);
            // The edited list is returned with its selection and fold flags.
            data.putExtra("Coach_Smart_Filter_Data", (Serializable) mSectionList);
            data.putExtra("COACH_SMART_FILTER_IS_SELECT", isSelect);
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.iv_close) {
            finish();
        }
        // Runs for every click, including close.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Joins the selected option ids with commas; checking the builder with TextUtils.isEmpty keeps
     * a separator off the front.
     */
    private StringBuilder getFilterIds(CoachBigFilterBean.DataBean dataBean) {
        StringBuilder content = new StringBuilder();
        for (CoachBigFilterBean.DataBean.OptionsBean optionsBean : dataBean.getOptions()) {
            if (optionsBean.isSelected()) {
                if (TextUtils.isEmpty(content)) {
                    content.append(optionsBean.getId());
                } else {
                    content.append(",");
                    content.append(optionsBean.getId());
                }
            }
        }
        return content;
    }

    private String getFilterNames(final CoachBigFilterBean.DataBean item) {
        StringBuilder content = new StringBuilder();
        for (CoachBigFilterBean.DataBean.OptionsBean optionsBean : item.getOptions()) {
            if (optionsBean.isSelected()) {
                if (TextUtils.isEmpty(content)) {
                    content.append(optionsBean.getName());
                } else {
                    content.append(",");
                    content.append(optionsBean.getName());
                }
            }
        }
        return content.toString();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_top_out);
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

    private void handleSelectData(int bigIndex, int smallIndex) {
        if (mSectionList != null) {
            CoachBigFilterBean.DataBean dataBean = mSectionList.get(bigIndex);
            int radio = dataBean.getIsRadio();
            List<CoachBigFilterBean.DataBean.OptionsBean> options = dataBean.getOptions();
            CoachBigFilterBean.DataBean.OptionsBean item = options.get(smallIndex);
            // Tapping a selected option deselects it and clears the tip, even if another option in
            // a multi-choice section is still selected.
            if (item.isSelected()) {
                item.setSelected(false);
                dataBean.setTip(null);
            } else {
                // Single-choice sections clear every option first, so only the tapped option ends
                // up selected.
                if (radio == 1) { //单选
                    for (CoachBigFilterBean.DataBean.OptionsBean b : options) {
                        b.setSelected(false);
                    }
                }
                item.setSelected(true);
                // The tip follows the description of the newly selected option.
                dataBean.setTip(item.getDesc());
            }
            // item and dataBean are the lists' own elements, so these set calls store the same
            // objects again.
            options.set(smallIndex, item);
            mSectionList.set(bigIndex, dataBean);
            LogUtils.e(TAG, "=== " + mSectionList.get(bigIndex).getOptions().get(smallIndex).isSelected());
            mainAdapter.update(mSectionList);
        }
    }

    @Override
    public void omFoldClick(int bigIndex) {
        // Toggles folding for one section, and the adapter update then redraws it.
        CoachBigFilterBean.DataBean dataBean = mSectionList.get(bigIndex);
        dataBean.setFold(!dataBean.isFold());
        mSectionList.set(bigIndex, dataBean);
        mainAdapter.update(mSectionList);
    }
}
