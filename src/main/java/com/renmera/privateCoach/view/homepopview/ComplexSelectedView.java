/*
 * Collects coach filter choices from four groups and reports them to a Handler: an availability
 * option, a coach-style option, coach levels and lesson tags. setData refills the list fields the
 * adapters were built over. Each click listener records the chosen key and display text in fields.
 * The confirm button turns those fields into a Bundle, sends it as message what 2 and then hides
 * the panel. The reset button clears every selection and sends what 3 while the panel stays shown.
 * Until setHandler is called, nothing is reported, though selections still change.
 */
package com.renmera.privateCoach.view.homepopview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.generalflowlayout.GeneralFlowLayout;
import com.renmera.commonui.view.generalflowlayout.TagAdapter;
import com.renmera.commonui.view.generalflowlayout.TagGeneralFlowLayout;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.adapter.CoachLevelSimpleAdapter;
import com.renmera.privateCoach.adapter.GenderAdapter;
import com.renmera.privateCoach.adapter.ServiceTimeAdapter;
import com.renmera.privateCoach.bean.FilterBean;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.sns.utils.RecycleViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 筛选器
 */
public class ComplexSelectedView extends LinearLayout {
    private TextView tv_reset;
    private TextView tv_sure;
    public RelativeLayout rootview_filterlayout;
    private CustomGridView gridviewSex;
    private GenderAdapter sexAdapter;
    private Handler handler;
    private List<FilterBean.DataBean.GenderBean> sexlist = new ArrayList<>();
    private List<FilterBean.DataBean.FitListBean> requirelist = new ArrayList<>();
    private Animation animationIn;
    private TagAdapter<FilterBean.DataBean.FitListBean> tagAdapter;
    private TagGeneralFlowLayout tagflowlayout;
    private ServiceTimeAdapter timeAdapter;
    private RecyclerView recycleview_servicetime;
    private List<FilterBean.DataBean.AnyOrderBean> anyOrderlist = new ArrayList<>();
    /**
     * Key of the chosen availability option; -1 means none chosen and counts toward the empty
     * filter when the label is built.
     */
    private int anyOrder = -1;
    /**
     * Key of the chosen coach-style option; 0, the field default and the value reset restores,
     * counts as none chosen when the label is built.
     */
    private int gender;
    private CoachLevelSimpleAdapter coachLevelSimpleAdapter;
    /**
     * Keys of the selected levels, rebuilt from levellist on every confirm.
     */
    private ArrayList<String> coachLevels = new ArrayList<>();
    /**
     * Level choices live in each bean's selected flag rather than in an adapter position, so
     * several can be on at once.
     */
    ArrayList<FilterBean.DataBean.CoachLevelBean> levellist = new ArrayList<>();
    /**
     * Rebuilt from the tag selection on every confirm, with each lesson id converted to a string.
     */
    private ArrayList<String> classIds = new ArrayList<>(); // 不定参的类id
    private RecyclerView recycleview_level;
    private TextView tv_anyorder;
    private String selectedAnyOrderStr = ""; // 优先
    private String selectedSexStr = ""; // 教练风格
    private String selectedLevelStr = ""; // 教练等级
    private String selectedLessonStr = ""; // 课程风格

    public ComplexSelectedView(Context context) {
        super(context);
        init();
    }

    public ComplexSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ComplexSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.coach_filter_popupview, this);
        rootview_filterlayout = (RelativeLayout) findViewById(R.id.rootview_filterlayout);
        gridviewSex = (CustomGridView) findViewById(R.id.gridview_sex);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_anyorder = (TextView) findViewById(R.id.tv_anyorder);
        recycleview_level = (RecyclerView) findViewById(R.id.recycleview_level);
        recycleview_servicetime = (RecyclerView) findViewById(R.id.recycleview_servicetime);
        tagflowlayout = (TagGeneralFlowLayout) findViewById(R.id.tagflowlayout);
        // initAdapter must run before initListener, because the listeners are attached to
        // timeAdapter and coachLevelSimpleAdapter, which stay null until initAdapter creates them.
        initAdapter();
        initListener();
    }

    private void initListener() {
        //可约时间
        timeAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Single selection: the adapter is told the position, and the key and display text
                // are copied into fields so confirm can read them later.
                timeAdapter.setSelectedPosition(position);
                anyOrder = anyOrderlist.get(position).getKey();
                selectedAnyOrderStr = anyOrderlist.get(position).getValue();
            }
        });
        //教练风格
        gridviewSex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                // Same single-selection pattern as the availability grid, storing the style key in
                // gender and its text for the label.
                sexAdapter.setSelectedPosition(position);
                gender = sexlist.get(position).getGenderKey();
                selectedSexStr = sexlist.get(position).getGenderValue();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // 教练等级
        coachLevelSimpleAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Flips the flag on the bean itself, so the grid is a multi-select; the whole grid
                // is redrawn because only the bean changed.
                if (levellist.get(position).isSelected()) {
                    levellist.get(position).setSelected(false);
                } else {
                    levellist.get(position).setSelected(true);
                }
                coachLevelSimpleAdapter.notifyDataSetChanged();
            }
        });
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Reports the current selection and then hides the panel; the selections stay in
                // place for the next time it is shown.
                setMessageAndRefreshHomeData();
                setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Local state is cleared first; the what 3 message carries no data, and unlike
                // confirm the panel is not hidden.
                reset();
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setMessageAndRefreshHomeData() {
        // Ids and names are rebuilt from the flow layout's selected positions on each call, so
        // results from earlier calls never pile up.
        classIds.clear();
        selectedLessonStr = "";
        for (Integer pos : tagflowlayout.getSelectedList()) {
            String lessonName = requirelist.get(pos).getLessonName();
            // Each name gets a leading space, so tags Yoga and Boxing give " Yoga Boxing".
            selectedLessonStr = selectedLessonStr + " " + lessonName;
            classIds.add(requirelist.get(pos).getLessonId() + "");
        }
        coachLevels.clear();
        selectedLevelStr = "";
        // Selected levels are read from the beans' flags, in list order, each value also prefixed
        // with a space.
        for (FilterBean.DataBean.CoachLevelBean bean : levellist) {
            if (bean.isSelected()) {
                coachLevels.add(bean.getKey());
                selectedLevelStr = selectedLevelStr + " " + bean.getValue();
            }
        }
        String filterStr = "";
        // The default label is used only when no key is set in any group; the display strings are
        // not consulted for this test.
        if (anyOrder == -1 && gender == 0 && classIds.size() == 0 && coachLevels.size() == 0) {
            filterStr = "筛选";
        } else {
            // Otherwise the chosen texts are joined in the fixed order availability, level, style,
            // lessons; with only level Gold and lesson Yoga chosen the label is " Gold Yoga".
            if (!TextUtils.isEmpty(selectedAnyOrderStr)) {
                filterStr += selectedAnyOrderStr;
            }
            if (!TextUtils.isEmpty(selectedLevelStr)) {
                filterStr += selectedLevelStr;
            }
            if (!TextUtils.isEmpty(selectedSexStr)) {
                filterStr += selectedSexStr;
            }
            if (!TextUtils.isEmpty(selectedLessonStr)) {
                filterStr += selectedLessonStr;
            }
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            Bundle bundle = new Bundle();
            // The handler reads anyOrder and gender as ints, coachLevels and classIds as string
            // lists, and filterTxt as the composed label.
            bundle.putInt("anyOrder", anyOrder);
            bundle.putStringArrayList("coachLevels", coachLevels);
            bundle.putInt("gender", gender);
            bundle.putStringArrayList("classIds", classIds);
            bundle.putString("filterTxt", filterStr);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    private void initAdapter() {
        // Each adapter is built over one of the list fields, and the setData helpers clear and
        // refill those same list objects before notifying the adapter.
        sexAdapter = new GenderAdapter(getContext(), sexlist,R.layout.coach_tag_sex);
        gridviewSex.setAdapter(sexAdapter);
        sexAdapter.notifyDataSetChanged();
        tagAdapter = new TagAdapter<FilterBean.DataBean.FitListBean>(requirelist) {
            @Override
            public View getView(GeneralFlowLayout parent, int position, FilterBean.DataBean.FitListBean data) {
                // The tag text is taken from requirelist by position rather than from the data
                // argument.
                TextView textView = (TextView) View.inflate(getContext(), R.layout.coach_tag_homecourse, null);
                textView.setText(requirelist.get(position).getLessonName());
                return textView;
            }
        };
        tagflowlayout.setAdapter(tagAdapter);
        // Both recycler lists use a four-column grid set up by the helper.
        RecycleViewHelper.initGridViewRecyle(recycleview_servicetime, getContext(), 4);
        timeAdapter = new ServiceTimeAdapter(getContext(), anyOrderlist);
        recycleview_servicetime.setAdapter(timeAdapter);
        RecycleViewHelper.initGridViewRecyle(recycleview_level, getContext(), 4);
        coachLevelSimpleAdapter = new CoachLevelSimpleAdapter(getContext(), levellist);
        recycleview_level.setAdapter(coachLevelSimpleAdapter);
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * Each helper calls filterBean.getData() without a null check, so both filterBean and its data
     * must be non-null.
     */
    public void setData(FilterBean filterBean) {
        setCoachLevelData(filterBean);
        setServiceTimeData(filterBean);
        setSexData(filterBean);
        setRequireData(filterBean);
    }

    private void setCoachLevelData(FilterBean filterBean) {
        // Unlike the other setters, a null or empty level list leaves the previous levels in place
        // instead of clearing them; the grid is redrawn either way.
        if (filterBean.getData().getCoachLevel() != null && filterBean.getData().getCoachLevel().size() > 0) {
            List<FilterBean.DataBean.CoachLevelBean> coachLevel = filterBean.getData().getCoachLevel();
            if (coachLevel != null && coachLevel.size() > 0) {
                levellist.clear();
                levellist.addAll(coachLevel);
            }
        }
        coachLevelSimpleAdapter.notifyDataSetChanged();
    }

    private void setRequireData(FilterBean filterBean) {
        List<FilterBean.DataBean.FitListBean> fitList = filterBean.getData().getFitList();
        // Cleared first, so a null or empty fit list leaves no tags at all.
        requirelist.clear();
        if (fitList != null && fitList.size() > 0) {
            requirelist.addAll(fitList);
        }
        tagAdapter.notifyDataChanged();
    }

    private void setSexData(FilterBean filterBean) {
        List<FilterBean.DataBean.GenderBean> gender = filterBean.getData().getGender();
        // Same clear-then-fill rule as the lesson tags: a null or empty gender list empties the
        // style grid.
        sexlist.clear();
        if (gender != null && gender.size() > 0) {
            sexlist.addAll(gender);
        }
        sexAdapter.notifyDataSetChanged();
    }

    private void setServiceTimeData(FilterBean filterBean) {
        List<FilterBean.DataBean.AnyOrderBean> anyOrder = filterBean.getData().getAnyOrder();
        anyOrderlist.clear();
        if (anyOrder != null && anyOrder.size() > 0) {
            anyOrderlist.addAll(anyOrder);
        }
        // The availability heading and its grid are shown or hidden together, depending only on
        // whether any option arrived.
        if (anyOrderlist.size() > 0) {
            tv_anyorder.setVisibility(View.VISIBLE);
            recycleview_servicetime.setVisibility(View.VISIBLE);
        } else {
            tv_anyorder.setVisibility(View.GONE);
            recycleview_servicetime.setVisibility(View.GONE);
        }
        timeAdapter.notifyDataSetChanged();
    }

    public void setLessonIdAndFreshHomeData(int lessonId) {
        // Selects only the first tag whose lesson id matches; with lessonId 7 at index 2 the set
        // is {2}. With no match the set is empty, which clears any tag selection, while the other
        // groups keep their choices.
        Set<Integer> integers = new HashSet<>();
        for (int i = 0; i < requirelist.size(); i++) {
            if (lessonId == requirelist.get(i).getLessonId()) {
                integers.add(i);
                break;
            }
        }
        tagAdapter.setSelectedList(integers);
        // Reports at once through the same what 2 message as confirm, but leaves the panel's
        // visibility unchanged.
        setMessageAndRefreshHomeData();
    }

    /**
     * Clears keys, texts and adapter selections but keeps the option lists; it sends no message
     * itself, which is why the reset button sends what 3 afterward.
     */
    public void reset() {
        selectedAnyOrderStr = "";
        selectedLevelStr = "";
        selectedSexStr = "";
        selectedLessonStr = "";
        anyOrder = -1;
        // -1 tells a single-selection adapter that no position is chosen.
        timeAdapter.setSelectedPosition(-1);
        coachLevels.clear();
        // 教练等级
        for (FilterBean.DataBean.CoachLevelBean bean : levellist) {
            bean.setSelected(false);
        }
        coachLevelSimpleAdapter.notifyDataSetChanged();
        gender = 0;
        sexAdapter.setSelectedPosition(-1);
        classIds.clear();
        Set<Integer> integers = new HashSet<>();
        tagAdapter.setSelectedList(integers);
    }

}
