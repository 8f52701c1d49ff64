/*
 * Lets the user pick one of six body-shape images in a grid and records the pick in the "shape"
 * entry of the sportMenus list received through the intent. The "sex" extra chooses the man's or
 * woman's image set. When the "oldSex" extra matches it, a stored shape value pre-selects a cell.
 * The next button stays disabled while shape is -1; once enabled, it forwards the same intent and
 * the updated sportMenus to UserSportActivity. The skip link is shown only when
 * UserBaseActivity.UserBaseIsSkip is true, and it forwards the intent without re-putting
 * sportMenus.
 */
package com.renmera.fitness.main.self.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.AbsActivity;
import com.common.business.bean.user.UserSportDataResult;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.adapter.ShapeAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 身材选择
 */
public class UserShapeActivity extends AbsActivity {
    TextView tvIgnore;
    ImageView ivBack;
    CustomGridView gvShape;
    TextView tvNext;
    /**
     * 1 selects the man's image set and 2 the woman's; any other value leaves the grid with no
     * data, no click listener and a null list.
     */
    int sex = 1;
    /**
     * Sex the stored sportMenus answers belong to, as a decimal string; empty or null means there
     * are none to restore.
     */
    String oldSex = "";
    ShapeAdapter userShapeAdapter;
    /**
     * -1 means nothing is chosen, and updateBtn keeps the next button disabled while it holds.
     */
    int shape = -1;
    /**
     * Selected-state image ids, in the same order as the unselected ids given to the adapter, so
     * grid position i indexes both.
     */
    List<Integer> list;
    Bundle extras;
    /**
     * Answer list shared with the other guide screens; setData edits its entries in place.
     */
    List<UserSportDataResult.SportMenu> sportMenus;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_user_shape;
    }

    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        // Runs after the base call, so the flag ends false whatever the base set.
        isSetStatusBar = false;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // The translucent status flag only exists from KitKat on, and it must be set before the
        // layout is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        tvIgnore = $(R.id.tv_ignore);
        ivBack = $(com.renmera.log.R.id.iv_back);
        gvShape = $(R.id.gv_shape);
        tvNext = $(R.id.tv_next);

        // The skip link appears only when the base-info screen allowed skipping.
        if (!UserBaseActivity.UserBaseIsSkip) {
            tvIgnore.setVisibility(View.GONE);
        } else {
            tvIgnore.setVisibility(View.VISIBLE);
        }

        initEvent();
        showContentView();

        // Extras must be read before initView, which depends on sex, oldSex and sportMenus.
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("sportMenus")) {
                sportMenus = (List<UserSportDataResult.SportMenu>) extras.getSerializable("sportMenus");
            }
            if (extras.containsKey("sex")) {
                sex = extras.getInt("sex");
            }
            if (extras.containsKey("oldSex")) {
                oldSex = extras.getString("oldSex");
            }
        }
        initView();
    }

    public void initView() {
        // The adapter first gets unselected images; setSelectedPosition later swaps one cell to
        // its selected image.
        userShapeAdapter = new ShapeAdapter(this, R.layout.item_user_shape);
        gvShape.setAdapter(userShapeAdapter);

        if (sex == 1) {
            userShapeAdapter.setData(getManUnselectedShape());
            list = getManSelectShape();
            gvShape.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                    // The stored value is one-based: tapping the third cell (position 2) writes
                    // "3" into the "shape" entry.
                    shape = position + 1;
                    setData("shape", String.valueOf(shape));
                    userShapeAdapter.setSelectedPosition(list.get(position), position);
                    updateBtn();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else if (sex == 2) {
            userShapeAdapter.setData(getWoManUnSelectShape());
            list = getWoManSelectShape();
            gvShape.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.bytedance.applog.tracker.Tracker.onItemClick(parent, view, position, id);
                    shape = position + 1;
                    setData("shape", String.valueOf(shape));
                    userShapeAdapter.setSelectedPosition(list.get(position), position);
                    updateBtn();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        // Restores only when oldSex parses to the current sex; a non-numeric oldSex throws
        // NumberFormatException here.
        if (oldSex != null && !"".equals(oldSex) && Integer.parseInt(oldSex) == sex) {
            if (sportMenus != null && sportMenus.size() > 0) {
                for (int i = 0; i < sportMenus.size(); i++) {
                    UserSportDataResult.SportMenu sportMenu = sportMenus.get(i);
                    if ("shape".equals(sportMenu.getKey())) {
                        String value = sportMenu.getUser_value_int();
                        if (value != null && !"".equals(value)) {
                            // The stored value becomes a zero-based index, so "3" gives shape 2,
                            // and below list.get(2) highlights the third cell.
                            shape = Integer.parseInt(value) - 1;
                        }
                        // Only the first "shape" entry is read.
                        break;
                    }
                }
            }
        }

        // Still -1 means no stored value was found, so no cell is highlighted.
        if (shape != -1) {
            userShapeAdapter.setSelectedPosition(list.get(shape), shape);
        }

        // Sets the button state to match any restored selection.
        updateBtn();
    }

    private void initEvent() {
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
                // Reusing the incoming intent carries every extra, including sex and oldSex, on to
                // the next screen.
                Intent intent = getIntent();
                intent.setClass(UserShapeActivity.this, UserSportActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = getIntent();
                intent.setClass(UserShapeActivity.this, UserSportActivity.class);

                // Re-puts the list so the next screen receives the answer just chosen.
                intent.putExtra("sportMenus", (Serializable) sportMenus);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Updates only the first entry whose key matches; with a null list or no matching key nothing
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

    private void updateBtn() {
        // Dims the button with color_main30 and disables it until a shape is chosen.
        if (shape == -1) {
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_main30));
            tvNext.setEnabled(false);
        } else {
            tvNext.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            tvNext.setEnabled(true);
        }
    }

    /**
     * The four builders must list shapes in the same order, so index i is the same shape in the
     * unselected and selected sets.
     */
    private List<Integer> getManUnselectedShape() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.mipmap.man_shape_unselected_one);
        list.add(R.mipmap.man_shape_unselected_two);
        list.add(R.mipmap.man_shape_unselected_three);
        list.add(R.mipmap.man_shape_unselected_four);
        list.add(R.mipmap.man_shape_unselected_five);
        list.add(R.mipmap.man_shape_unselected_six);
        return list;
    }

    private List<Integer> getManSelectShape() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.mipmap.man_shape_selected_one);
        list.add(R.mipmap.man_shape_selected_two);
        list.add(R.mipmap.man_shape_selected_three);
        list.add(R.mipmap.man_shape_selected_four);
        list.add(R.mipmap.man_shape_selected_five);
        list.add(R.mipmap.man_shape_selected_six);
        return list;
    }

    private List<Integer> getWoManUnSelectShape() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.mipmap.woman_shape_unselected_one);
        list.add(R.mipmap.woman_shape_unselected_two);
        list.add(R.mipmap.woman_shape_unselected_three);
        list.add(R.mipmap.woman_shape_unselected_four);
        list.add(R.mipmap.woman_shape_unselected_five);
        list.add(R.mipmap.woman_shape_unselected_six);

        return list;
    }

    private List<Integer> getWoManSelectShape() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.mipmap.woman_shape_selected_one);
        list.add(R.mipmap.woman_shape_selected_two);
        list.add(R.mipmap.woman_shape_selected_three);
        list.add(R.mipmap.woman_shape_selected_four);
        list.add(R.mipmap.woman_shape_selected_five);
        list.add(R.mipmap.woman_shape_selected_six);
        return list;
    }

}
