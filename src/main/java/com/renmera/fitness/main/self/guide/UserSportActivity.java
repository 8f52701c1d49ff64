/*
 * Collects a training level (three rows) and a goal (two rows) and stores the tapped row's Chinese
 * label in the "motor_level" and "purpose" entries of the sportMenus list from the intent. Each
 * tap goes through setValue, which maps the label to row indices, marks those views selected,
 * records level or purpose and refreshes the next button. The button is enabled only once both
 * level and purpose are non-empty. On start, stored labels are replayed through setValue to
 * restore the highlights. Next forwards the intent with the updated sportMenus to HobbyActivity,
 * and skip forwards it unchanged.
 */
package com.renmera.fitness.main.self.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.AbsActivity;
import com.common.business.bean.user.UserSportDataResult;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运动习惯
 */
public class UserSportActivity extends AbsActivity {
    TextView tvIgnore;
    ImageView ivBack;
    LinearLayout llJunior;
    LinearLayout llIntermediate;
    LinearLayout llSenior;
    TextView tvNext;
    LinearLayout llReduceWeight;
    LinearLayout llMuscleShaping;
    RelativeLayout rlBottom;
    /**
     * Rows ordered beginner, intermediate, advanced; the index matches chooseLevel's argument.
     */
    List<LinearLayout> levelList;
    /**
     * Holds title and description pairs, so level k uses indices 2k and 2k+1.
     */
    List<TextView> levelTextList;
    /**
     * Parallel to typeList: weight loss at 0, muscle shaping at 1.
     */
    List<TextView> typeTextList;
    List<LinearLayout> typeList;
    /**
     * An empty string means unanswered, which is what updateBtn tests for both fields.
     */
    String level = "";
    String purpose = "";
    Bundle extras;
    List<UserSportDataResult.SportMenu> sportMenus;
    TextView tvJunior;
    TextView tvJuniorDesc;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_sport;
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        tvIgnore = $(R.id.tv_ignore);
        ivBack = $(com.renmera.log.R.id.iv_back);
        llJunior = $(R.id.ll_junior);
        llIntermediate = $(R.id.ll_intermediate);
        llSenior = $(R.id.ll_senior);
        llReduceWeight = $(R.id.ll_reduce_weight);
        llMuscleShaping = $(R.id.ll_muscle_shaping);
        tvNext = $(R.id.tv_next);
        rlBottom = $(R.id.rl_bottom);
        tvJunior = $(R.id.tv_junior);
        tvJuniorDesc = $(R.id.tv_junior_desc);
        // The skip link appears only when the base-info screen allowed skipping.
        if (!UserBaseActivity.UserBaseIsSkip) {
            tvIgnore.setVisibility(View.GONE);
        } else {
            tvIgnore.setVisibility(View.VISIBLE);
        }

        levelList = new ArrayList<>();
        levelList.add(llJunior);
        levelList.add(llIntermediate);
        levelList.add(llSenior);

        // The order must stay title then description per level, because chooseLevelText selects an
        // index and the one after it.
        levelTextList = new ArrayList<>();
        levelTextList.add(tvJunior);
        levelTextList.add(tvJuniorDesc);
        levelTextList.add($(R.id.tv_intermediate));
        levelTextList.add($(R.id.tv_intermediate_desc));
        levelTextList.add($(R.id.tv_senior));
        levelTextList.add($(R.id.tv_senior_desc));

        typeList = new ArrayList<>();
        // These are the same views as llReduceWeight and llMuscleShaping, looked up again.
        typeList.add($(R.id.ll_reduce_weight));
        typeList.add($(R.id.ll_muscle_shaping));

        typeTextList = new ArrayList<>();
        typeTextList.add($(R.id.tv_reduce_weight));
        typeTextList.add($(R.id.tv_muscle_shaping));

        initEvent();
        showContentView();
        // sportMenus must be read before initView, which replays its stored answers.
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("sportMenus")) {
                sportMenus = (List<UserSportDataResult.SportMenu>) extras.getSerializable("sportMenus");
            }
        }
        initView();

    }

    /**
     * Routes each stored value by its label text, not by the key it came from; a value that is
     * none of the five labels is kept in level or purpose but highlights nothing.
     */
    private void initView() {
        if (sportMenus != null && sportMenus.size() > 0) {
            for (int i = 0; i < sportMenus.size(); i++) {
                UserSportDataResult.SportMenu sportMenu = sportMenus.get(i);
                if ("motor_level".equals(sportMenu.getKey())) {
                    level = sportMenu.getUser_value_int() == null ? "" : sportMenu.getUser_value_int();
                    if (level != null && !"".equals(level)) {
                        setValue(level);
                    }
                }
                if ("purpose".equals(sportMenu.getKey())) {
                    purpose = sportMenu.getUser_value_int() == null ? "" : sportMenu.getUser_value_int();
                    if (purpose != null && !"".equals(purpose)) {
                        setValue(purpose);
                    }
                }
            }
        }
    }

    public void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = getIntent();
                intent.setClass(UserSportActivity.this, HobbyActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = getIntent();
                intent.setClass(UserSportActivity.this, HobbyActivity.class);
                intent.putExtra("sportMenus", (Serializable) sportMenus);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llJunior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Each row passes its own label, which becomes both the stored value and the
                // switch case in setValue.
                setValue("初级");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llIntermediate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                setValue("中级");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llSenior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                setValue("高级");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llReduceWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                setValue("减肥减脂");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        llMuscleShaping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                setValue("增肌塑形");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Example: "中级" gives chooseLevel(1) and chooseLevelText(2), which selects text indices 2 and
     * 3, and stores "中级" under "motor_level". The purpose branches call updateBtn through
     * chooseType.
     */
    private void setValue(String value) {
        switch (value) {
            case "初级":
                chooseLevel(0);
                chooseLevelText(0);
                level = value;
                setData("motor_level", value);
                updateBtn();
                break;
            case "中级":
                chooseLevel(1);
                chooseLevelText(2);
                level = value;
                setData("motor_level", value);
                updateBtn();
                break;
            case "高级":
                chooseLevel(2);
                chooseLevelText(4);
                level = value;
                setData("motor_level", value);
                updateBtn();
                break;
            case "减肥减脂":
                purpose = value;
                setData("purpose", value);
                chooseType(0);
                break;
            case "增肌塑形":
                purpose = value;
                setData("purpose", value);
                chooseType(1);
                break;
            default:
                break;
        }
    }

    /**
     * Updates only the first entry whose key matches; with a null list or no match nothing
     * changes, and an entry with a null key throws.
     */
    private void setData(String key, String value) {
        if (sportMenus != null) {
            for (int i = 0; i < sportMenus.size(); i++) {
                if (sportMenus.get(i).getKey().equals(key)) {
                    sportMenus.get(i).setUser_value_int(value);
                    break;
                }
            }
        }
    }

    /**
     * Leaves exactly one level row selected, or none if the index is out of range.
     */
    private void chooseLevel(int level) {
        for (int i = 0; i < levelList.size(); i++) {
            if (level == i) {
                levelList.get(i).setSelected(true);
            } else {
                levelList.get(i).setSelected(false);
            }
        }
    }

    private void chooseLevelText(int level) {
        // each level has a title and a description view
        for (int i = 0; i < levelTextList.size(); i++) {
            // The argument is the pair's first index: 4 selects indices 4 and 5 and clears the
            // rest.
            if (level == i || level + 1 == i) {
                levelTextList.get(i).setSelected(true);
                levelTextList.get(i).setSelected(true);
            } else {
                levelTextList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Highlights the chosen goal row and its label, clears the other, then refreshes the button,
     * since setValue's purpose branches do not.
     */
    private void chooseType(int type) {
        for (int i = 0; i < typeList.size(); i++) {
            if (type == i) {
                typeList.get(i).setSelected(true);
            } else {
                typeList.get(i).setSelected(false);
            }
        }

        for (int i = 0; i < typeTextList.size(); i++) {
            if (type == i) {
                typeTextList.get(i).setSelected(true);
            } else {
                typeTextList.get(i).setSelected(false);
            }
        }
        updateBtn();
    }

    private void updateBtn() {
        // Dims the button with color_main30 and disables it while either answer is empty.
        if ("".equals(level) || "".equals(purpose)) {
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_main30));
            tvNext.setEnabled(false);
        } else {
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            tvNext.setEnabled(true);
        }
    }

}
