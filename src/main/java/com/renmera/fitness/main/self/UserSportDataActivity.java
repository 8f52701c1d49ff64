/*
 * Shows the user's exercise profile as a list loaded from the server and lets each entry be edited
 * in place. Entries of type checkbox open EditSportDataActivity, and the edited entry comes back
 * in onActivityResult. Entries of type range open a wheel picker built from the entry's min, max
 * and unit. Both paths edit the shared sportMenus list and set isUpdate when a value changes, and
 * the function button posts the whole list at once. The back key and back icon ask for
 * confirmation only when isUpdate is set.
 */
package com.renmera.fitness.main.self;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.business.base.BaseActivity;
import com.common.business.bean.user.UserSportDataResult;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.business.utils.PickerUtils;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.adapter.SportDataAdapter;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 运动信息档案
 */
public class UserSportDataActivity extends BaseActivity {

    SportDataAdapter userSportMenuAdapter;
    List<UserSportDataResult.SportMenu> sportMenus;
    /**
     * The entry as it was before the checkbox editor opened, compared in onActivityResult with the
     * entry that comes back.
     */
    UserSportDataResult.SportMenu oldSportMenu;
    ListView lvSport;
    ArrayList<String> arrayList;
    /**
     * Request code that lets onActivityResult recognise the checkbox editor's result.
     */
    public static final int SPORT_LIKE_REQUEST_CODE = 10101;
    UserSportDataResult.SportMenu sportMenu;
    String resultStr;
    /**
     * Position of the last tapped entry, where the returned entry is stored; it is -1 until an
     * item is tapped.
     */
    int currentPosition = -1;
    /**
     * Set when an edited value differs from the shown one and never cleared in this class, so
     * undoing an edit still prompts on leaving.
     */
    boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_data);
        initview();

        getUserExerciseInfo();
    }

    private void initview() {
        lvSport = (ListView) findViewById(R.id.lv_sport);

        findViewById(com.renmera.log.R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                checkUpdate();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        findViewById(R.id.tv_function).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                editUserExerciseInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Loads the menu entries. The list and its click handling are set up only once they arrive, so
     * sportMenus is null until then.
     */
    public void getUserExerciseInfo() {
        pend(UserApi.getUserExerciseInfo(new ApiCallback<UserSportDataResult>() {
            @Override
            public void onSuccess(UserSportDataResult data) {
                sportMenus = data.getData().getMenu();
                setAdapter();
            }
        }));
    }

    public void setAdapter() {
        userSportMenuAdapter = new SportDataAdapter(this, sportMenus);
        lvSport.setAdapter(userSportMenuAdapter);
        lvSport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                com.bytedance.applog.tracker.Tracker.onItemClick(adapterView, view, position, l);
                currentPosition = position;
                sportMenu = sportMenus.get(position);
                // Entries with any other type string do nothing when tapped.
                switch (sportMenu.getType()) {
                    case "checkbox":
                        Intent intent = new Intent(UserSportDataActivity.this, EditSportDataActivity.class);
                        intent.putExtra("sport_data", sportMenu);
                        startActivityForResult(intent, SPORT_LIKE_REQUEST_CODE);
                        // Holds the entry shown before editing, so its values can be compared with
                        // the entry that comes back.
                        oldSportMenu = sportMenu;
                        break;
                    case "range":
                        String str = sportMenu.getUser_value_int();
                        int defaultValue = 0;
                        if (str == null || "".equals(str)) {
                            // With no stored value, the default is min + 30. If that exceeds max,
                            // it is the middle of the range instead, e.g. min 10, max 30 gives
                            // 10 + (30 - 10) / 2 = 20.
                            defaultValue = sportMenu.getMin() + 30;
                            if (defaultValue > sportMenu.getMax()) {
                                defaultValue = sportMenu.getMin() + (sportMenu.getMax() - sportMenu.getMin()) / 2;
                            }
                        } else {
                            // A stored value such as 45min with unit min has the unit cut off
                            // before parsing, giving 45; if parsing fails, defaultValue stays 0.
                            try {
                                if (str.contains(sportMenu.getUnit())) {
                                    str = str.substring(0, str.indexOf(sportMenu.getUnit()));
                                }
                                defaultValue = Integer.parseInt(str);
                            } catch (Exception e) {
                            }
                        }
                        arrayList = new ArrayList<>();
                        // index is an offset into arrayList and stays 30, or the last offset for
                        // shorter ranges, when defaultValue falls outside min..max. For example,
                        // min 10 and default 45 give index 35.
                        int index = Math.min(30, sportMenu.getMax() - sportMenu.getMin());
                        // Builds one label per whole value from min to max inclusive, each
                        // followed by the unit, so min 10, max 12 and unit min give 10min, 11min,
                        // 12min. When defaultValue matches one of these values, index points at
                        // it.
                        for (int i = sportMenu.getMin(); i < sportMenu.getMax() + 1; i++) {
                            arrayList.add(i + sportMenu.getUnit());
                            if (defaultValue == i) {
                                index = i - sportMenu.getMin();
                            }
                        }
                        // The picker opens on the label at index.
                        PickerUtils.alertSingleWheelOption(UserSportDataActivity.this, arrayList, index, "选择" + sportMenu.getName(), lvSport, new PickerUtils.OptionClickListener() {
                            @Override
                            public void onClick(View view, int position) {
                                // 获取选中框中的值
                                resultStr = arrayList.get(position);
                                // The picked label includes the unit and replaces the stored
                                // value, so the entry now carries the unit too;
                                // editUserExerciseInfo removes it again before posting.
                                if (!(sportMenu.getUser_value_int() + sportMenu.getUnit()).equals(resultStr)) {
                                    isUpdate = true;
                                }
                                sportMenu.setUser_value_int(resultStr);
                                userSportMenuAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits leave the list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SPORT_LIKE_REQUEST_CODE:
                    sportMenu = (UserSportDataResult.SportMenu) data.getSerializableExtra("sportMenu");
                    // The returned entry replaces the one at the tapped position, so the adapter
                    // shows the edited values.
                    sportMenus.set(currentPosition, sportMenu);

                    List<UserSportDataResult.SportList> likeList = oldSportMenu.getList();
                    List<UserSportDataResult.SportList> likeList2 = sportMenu.getList();
                    // Each old entry is compared with the new entry at the same position. The
                    // break leaves the loop.
                    for (int k = 0; k < likeList.size() && k < likeList2.size(); k++) {
                        if (!Arrays.equals(likeList.get(k).getUser_value_array(), likeList2.get(k).getUser_value_array())) {
                            isUpdate = true;
                            break;
                        }
                    }
                    userSportMenuAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * 返回键回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With pending changes, checkUpdate shows the dialog and super is not called, so the page
        // stays open; without them the default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUpdate) {
                checkUpdate();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back icon and the back key. Either the confirm button or having no changes
     * closes the page, and neither case sets a result.
     */
    public void checkUpdate() {
        if (isUpdate) {
            CommonDialog commonDialog = new CommonDialog(this, 0);
            commonDialog.show();
            commonDialog.setTitle("信息未保存");
            commonDialog.setContent("您输入的信息尚未保存，确定要离开吗？");
            commonDialog.setCancelText("取消");
            commonDialog.setConfirmText("确定");
            commonDialog.setConfirmListener(new DialogConfirmListener() {
                @Override
                public void onDialogConfirmClick(View view, CommonDialog dialog) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Posts the whole profile as one map keyed by each entry's key. An entry with no sub-list
     * sends its number as text with the unit removed, so 45min with unit min sends 45, or null
     * when no value is stored. An entry with a sub-list sends a nested map from each sub-entry key
     * to its selected values array. Nothing is sent before the menu has loaded.
     */
    public void editUserExerciseInfo() {
        if (sportMenus == null) return;
        HashMap<String, Object> params = new HashMap<>();
        for (int i = 0; i < sportMenus.size(); i++) {
            UserSportDataResult.SportMenu addMenu = sportMenus.get(i);
            List<UserSportDataResult.SportList> sportLists = addMenu.getList();
            if (sportLists == null || sportLists.size() == 0) {
                String arg = addMenu.getUser_value_int();
                if (arg != null && arg.contains(addMenu.getUnit()))
                    arg = arg.replace(addMenu.getUnit(), "");
                params.put(addMenu.getKey(), arg);
                continue;
            }
            HashMap<String, Object> obj = new HashMap<>();
            for (int j = 0; j < sportLists.size(); j++) {
                UserSportDataResult.SportList sportList = sportLists.get(j);
                obj.put(sportList.getKey(), sportList.getUser_value_array());
            }
            params.put(addMenu.getKey(), obj);
        }

        pend(UserApi.editUserExerciseInfo(params, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                // The page closes after a successful save without setting a result.
                showToast(data.getMsg());
                finish();
            }
        }));
    }
}
