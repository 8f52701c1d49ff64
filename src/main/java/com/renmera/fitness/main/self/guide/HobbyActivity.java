/*
 * Final step of a profile guide: it shows sport-preference menus, collects the user's choices and
 * saves them with the profile values passed in. Sex, height, birthday and the menus arrive as
 * intent extras; if no menus arrive, they are fetched from the server. setInfo splits the menus
 * into fixed ones (is_custom 0), whose items are flattened into one list for SportLikeAdapter, and
 * custom ones (is_custom 1), which go whole to SportMenuAdapter. setSportValue and
 * setNewSportValue write selections back into sportMenus, and each write reruns updateBtn to
 * decide whether Done is enabled. saveData turns sportMenus and the profile values into one
 * request map; on success it stores the user detail and closes this screen and the earlier guide
 * screens.
 */
package com.renmera.fitness.main.self.guide;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserSportDataResult;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.main.self.adapter.SportLikeAdapter;
import com.renmera.fitness.main.self.adapter.SportMenuAdapter;
import com.renmera.fitness.model.api.UserApi;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.storage.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class HobbyActivity extends AbsActivity {

    TextView tvIgnore;
    TextView tvDone;
    ListView lvSport;
    ListView lvNewSport;
    ImageView ivBack;

    /**
     * Shared by every method here: setInfo builds the adapter lists from it, the two set*Value
     * methods write selections into it, and updateBtn and saveData read those selections back.
     */
    List<UserSportDataResult.SportMenu> sportMenus;
    List<UserSportDataResult.SportMenu> newSportMenus;
    /**
     * sportLists gets every item of every fixed menu, in order. listKey and stringList get one
     * entry per item (the owning menu's key and title), but only for menus with a non-empty key,
     * so their indices match sportLists only while every fixed menu has a key.
     */
    List<UserSportDataResult.SportList> sportLists;
    List<String> stringList;
    List<String> listKey;
    SportLikeAdapter likeAdapter;
    SportMenuAdapter newLikeAdapter;

    /**
     * Defaults apply when the extras lack these keys. saveData treats sex -1 and an empty height
     * or birthday as "not given" and leaves them out of the request.
     */
    int sex = 1;
    String height = "";
    String birthday = "";
    @Override
    protected void closeChangeStatusBar() {
        super.closeChangeStatusBar();
        isSetStatusBar = false;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hobby;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showContentView();
        tvIgnore = (TextView) $(R.id.tv_ignore);
        tvDone = (TextView) $(R.id.tv_done);
        lvSport = (ListView) $(R.id.lv_sport);
        lvNewSport = (ListView) $(R.id.lv_new_sport);
        ivBack = (ImageView) $(com.renmera.log.R.id.iv_back);
        // UserBaseIsSkip is the static value UserBaseActivity sets when it is created, so Ignore
        // is only offered when that screen was opened in skip mode.
        if (!UserBaseActivity.UserBaseIsSkip) {
            tvIgnore.setVisibility(View.GONE);
        }
        // Click listeners are bound before the extras are read, so they exist even if the data
        // later fails to load.
        initEvent();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("sportMenus")){
                sportMenus = (List<UserSportDataResult.SportMenu>) bundle.getSerializable("sportMenus");
            }
            if(bundle.containsKey("sex")){
                sex = bundle.getInt("sex");
            }
            if(bundle.containsKey("height")){
                height = bundle.getString("height");
            }
            if(bundle.containsKey("birthday")){
                birthday = bundle.getString("birthday");
            }
        }
        // Menus passed in keep any selections made on earlier screens. Only an empty or missing
        // list triggers a fetch.
        if (sportMenus != null && sportMenus.size() > 0) {
            setInfo();
        } else {
            getUserExerciseInfo();
        }
    }

    public void getUserExerciseInfo(){
        pend(UserApi.getUserExerciseInfo(new ApiCallback<UserSportDataResult>() {
            @Override
            public void onSuccess(UserSportDataResult userSportDataResult) {
                // The fetched menus replace the field, and setInfo then rebuilds both adapters
                // from them.
                sportMenus = userSportDataResult.getData().getMenu();
                setInfo();
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request e) {
                super.onFailure(request, callback, e);
                showNetErrorView();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                showPageErrorView();
            }
        }));
    }

    public void setInfo() {
        // Run first so that Done already reflects any selections carried in the incoming menus,
        // before either list is shown.
        updateBtn();

        sportLists = new ArrayList<>();
        stringList = new ArrayList<>();
        listKey = new ArrayList<>();
        for(int i = 0; i < sportMenus.size(); i++) {
            UserSportDataResult.SportMenu sport = sportMenus.get(i);
            // Only fixed menus with a non-null list feed the flat list. Null entries and custom
            // menus are skipped here.
            if(sport != null && sport.getList()!= null && sport.getIs_custom() == 0) {
                if(sport.getKey() != null && !"".equals(sport.getKey())) {
                    for(int j =0; j < sport.getList().size(); j++) {
                        listKey.add(sport.getKey());
                        stringList.add(sport.getTitle());
                    }
                }
                sportLists.addAll(sport.getList());
            }
        }
        newSportMenus = new ArrayList<>();
        for(int i = 0; i < sportMenus.size(); i++) {
            UserSportDataResult.SportMenu sport = sportMenus.get(i);
            // Custom menus are kept as whole menus because their selection lives on the menu
            // itself (getUser_value_array on SportMenu), not on its items.
            if(sport != null && sport.getList()!= null && sport.getIs_custom() == 1) {
                newSportMenus.add(sport);
            }
        }

        initView();
        initNewView();
    }


    private void initView() {
        if (sportLists != null) {
            likeAdapter = new SportLikeAdapter(this, sportLists, listKey, stringList);
            lvSport.setAdapter(likeAdapter);
        }
    }

    private void initNewView() {
        if (newSportMenus != null) {
            newLikeAdapter = new SportMenuAdapter(this, newSportMenus);
            lvNewSport.setAdapter(newLikeAdapter);
        }

    }

    /**
     * Finds every menu whose key equals key, then every item in it whose key equals sport's key,
     * and copies sport's selection array onto that item. For example, key "a" with item key "x"
     * updates item "x" inside menu "a" only. The list is the menu's own list, so setList writes
     * back the same object.
     */
    public void setSportValue(UserSportDataResult.SportList sport, String key){
        for(int i = 0; i < sportMenus.size(); i++) {
            if(sportMenus.get(i).getKey() != null && key != null && sportMenus.get(i).getKey().equals(key)){
                List<UserSportDataResult.SportList> sportLists = sportMenus.get(i).getList();
                for(int j = 0; j < sportLists.size(); j++) {
                    UserSportDataResult.SportList sportList = sportLists.get(j);
                    if(sportList.getKey() != null && sportList.getKey().equals(sport.getKey())) {
                        sportList.setUser_value_array(sport.getUser_value_array());
                    }
                }
                sportMenus.get(i).setList(sportLists);
            }
        }
        updateBtn();
    }

    /**
     * Copies the custom menu's selection onto the first menu with the same key. The break stops
     * after one match, and a null key on either side never matches.
     */
    public void setNewSportValue(UserSportDataResult.SportMenu bean){
        for(int i = 0; i < sportMenus.size(); i++) {
            String sportMenuKey = sportMenus.get(i).getKey();
            String beanKey = bean.getKey();
            if(sportMenuKey != null && beanKey != null && sportMenuKey.equals(beanKey)){
                sportMenus.get(i).setUser_value_array(bean.getUser_value_array());
                break;
            }
        }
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
                // Ignore and Done both save. Ignore is always clickable when visible, so it can
                // save incomplete choices, while Done is enabled only by updateBtn.
                saveData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                saveData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateBtn() {
        boolean notNull = true;
        //判断全选则变色
        for(int i = 0; i < sportMenus.size(); i++) {
            // Stops scanning menus once one incomplete menu has been found.
            if(!notNull){
                break;
            }
            UserSportDataResult.SportMenu menu = sportMenus.get(i);
            if(menu != null && menu.getList()!= null) {
                List<UserSportDataResult.SportList> menuList = menu.getList();
                int count = menuList.size();
                for (int k = 0; k < count; k++) {
                    // A fixed menu is complete only when every item has a non-empty selection
                    // array. One empty item clears notNull and ends the item loop.
                    if (menu.getIs_custom() == 0) {
                        String[] select = menuList.get(k).getUser_value_array();
                        if (select == null || select.length <= 0) {
                            notNull = false;
                            break;
                        }
                    }

                }
                // A custom menu needs both a non-empty item list and a non-empty selection on the
                // menu. Menus with a null list never reach this check and count as complete.
                if (menu.getIs_custom() == 1) {
                    if (menu.getList() == null || menu.getList().size() <= 0
                            || menu.getUser_value_array() == null
                            || menu.getUser_value_array().size() <= 0) {
                        notNull = false;
                        break;
                    }
                }
            }

        }

        // Incomplete: Done is dimmed with color_main30 and disabled. Complete: it uses color_main
        // and is enabled.
        if (!notNull) {
            tvDone.setTextColor(ContextCompat.getColor(this, R.color.color_main30));
            tvDone.setEnabled(false);
        } else {
            tvDone.setTextColor(ContextCompat.getColor(this, R.color.color_main));
            tvDone.setEnabled(true);
        }
    }


    public void saveData() {
        UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
        // Without a cached user detail the method returns silently, and nothing is sent or closed.
        if (userDetail == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", "");
        if (sex != -1) {
            map.put("sex", sex);
            userDetail.setSex(String.valueOf(sex));
            // The display name is picked by comparing sex with AppConstants.Man, so any other
            // value gets the second label.
            userDetail.setSex_name(sex == AppConstants.Man ? "帅哥" : "美女");
        }

        if (!"".equals(height)) {
            map.put("height", height);
            userDetail.setHeight(height);
        }
        if (!"".equals(birthday)) {
            map.put("birthday", birthday);
            userDetail.setBirthday(birthday);
        }

        for (int i = 0; i < sportMenus.size(); i++) {
            UserSportDataResult.SportMenu menu = sportMenus.get(i);
            List<UserSportDataResult.SportList> sportLists = menu.getList();
            // A fixed menu with items is sent as a nested map of item key to selection array. A
            // fixed menu without items is sent as its scalar user_value_int with the unit text
            // removed, e.g. value "170cm" with unit "cm" becomes "170".
            if (menu.getIs_custom() == 0) {
                if (sportLists != null && sportLists.size() != 0) {
                    HashMap<String, String[]> data = new HashMap<>();
                    for (int j = 0; j < sportLists.size(); j++) {
                        UserSportDataResult.SportList sport = sportLists.get(j);
                        data.put(sport.getKey(), sport.getUser_value_array());
                    }
                    map.put(menu.getKey(), data);
                } else {
                    String value = menu.getUser_value_int();
                    if (value != null && value.contains(menu.getUnit())) {
                        value = value.replace(menu.getUnit(), "");
                    }
                    map.put(menu.getKey(), value);
                }
            } else if (menu.getIs_custom() == 1) {
                List<UserSportDataResult.SportList> array = menu.getUser_value_array();
                if (sportLists != null && sportLists.size() != 0 && array != null && array.size() > 0) {
                    map.put(menu.getKey(), array);
                }
            }
        }
        pend(UserApi.editUserFirst(map, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse commonResponse) {
                // The detail is only handed back to UserInfoManager after the server accepts the
                // edit. On failure nothing is stored and the screen stays open.
                UserInfoManager.getInstance().setUserDetail(userDetail);
                finishOther();
                finish();

            }
        }));

    }

    /**
     * Closes the earlier guide screens by class through AppManager, so the whole guide disappears
     * together with this screen.
     */
    public void finishOther() {
        AppManager.getAppManager().finishActivity(UserSportActivity.class);
        AppManager.getAppManager().finishActivity(UserBaseActivity.class);
        AppManager.getAppManager().finishActivity(UserShapeActivity.class);
    }

}
