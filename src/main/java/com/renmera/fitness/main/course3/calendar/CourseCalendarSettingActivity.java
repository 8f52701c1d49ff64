/*
 * Shows the notification settings list: the switches from the server, followed by two locally
 * built items. One local item's switch follows CourseScheduleManager.isFunctionTurnOn, and the
 * other holds the recommendation switch. onCreate registers on the event bus and builds both local
 * items, then runs queryRecommendationSwitcher. Whatever its outcome, that calls
 * querySwitchSetting, which fills settingsList, appends the local pair and refreshes the adapter.
 * Changes come back as bus events: a SettingListEvent sends the list, minus the local pair, to the
 * server, and a SettingItemEvent sends one switch through the recommendation endpoint.
 */
package com.renmera.fitness.main.course3.calendar;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.adapter.NoticeSettingAdapter;
import com.renmera.fitness.main.course3.setting.NoticeSettingApi;
import com.renmera.fitness.main.course3.bean.RecommendationInfoSwitcherInfo;
import com.renmera.fitness.main.course3.bean.NoticeSettingResponse;
import com.renmera.fitness.main.course3.event.SettingItemEvent;
import com.renmera.fitness.main.course3.event.SettingListEvent;
import com.renmera.log.annotation.Logable;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.webview.appoint.calendar.CourseScheduleManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/platform/notificationSetting")
@Logable(id = "NotificationSettings")
public class CourseCalendarSettingActivity extends BaseActivity {

    private static final String TAG = "CourseCalendarConfig";
    private RecyclerView rv;
    /**
     * Backing list handed to the adapter in onCreate; it is filled in place and the adapter is
     * refreshed with notifyDataSetChanged instead of being given a new list.
     */
    private List<NoticeSettingResponse.DataBean.SettingsListBean> settingsList = new ArrayList<>();
    private NoticeSettingAdapter noticeSettingAdapter;
    /**
     * Locally built entries, created once in onCreate and appended after the server items by
     * addCustomItemToSettingList.
     */
    private NoticeSettingResponse.DataBean.SettingsListBean customCalendarBean;
    private NoticeSettingResponse.DataBean.SettingsListBean recommend;

    /**
     * Takes Object and sorts by instanceof, so any posted type reaches here but only the two
     * setting event types act; one event is checked against both branches.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof SettingListEvent) {
            List<NoticeSettingResponse.DataBean.SettingsListBean> settingList = ((SettingListEvent) event).getSettingList();
            if (settingList == null || settingList.isEmpty()) return;
            // 去掉末尾本地追加的两个自定义项
            if (settingList.size() > 2) {
                // getSettingList returns the event's own list when one is set, so these removals
                // change the list the poster passed in. With five items, index 4 and then index 3
                // go, leaving three. With two items or fewer nothing is removed and the list is
                // sent whole.
                settingList.remove(settingList.size() - 1);
                settingList.remove(settingList.size() - 1);
            }
            submitNoticeSetting(settingList);
        }
        if (event instanceof SettingItemEvent) {
//            单独设置
            switchRecommendationSwitcher(((SettingItemEvent) event).getItem());
        }
    }

    /**
     * Sends the given item's switch value through the recommendation endpoint whichever item it
     * is. Success changes no local state, and the error callbacks only defer to ApiCallback.
     */
    private void switchRecommendationSwitcher(NoticeSettingResponse.DataBean.SettingsListBean item) {
        NoticeSettingApi.INSTANCE.switchRecommendationSwitcher(item.getSwitchSetting(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);
            }
        });
    }

    /**
     * Submits the list after the local pair has been stripped; as with the single switch, no
     * callback touches settingsList or the adapter.
     */
    private void submitNoticeSetting(List<NoticeSettingResponse.DataBean.SettingsListBean> settingList) {
        NoticeSettingApi.INSTANCE.submitNoticeSwitchSetting(settingList, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so bus events stop reaching this activity once
        // it is destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar_setting);

        EventBusManager.getInstance().register(this);

        // The calendar item's switch is read once, at creation: "1" when the function is on, "0"
        // otherwise.
        boolean isFunctionTurnOnByPermission = CourseScheduleManager.isFunctionTurnOn(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        noticeSettingAdapter = new NoticeSettingAdapter(this, settingsList);
        rv.setAdapter(noticeSettingAdapter);
        customCalendarBean = new NoticeSettingResponse.DataBean.SettingsListBean();
        if (isFunctionTurnOnByPermission) {
            customCalendarBean.setSwitchSetting("1");
        } else {
            customCalendarBean.setSwitchSetting("0");
        }
        customCalendarBean.setMessageCategoryId("-1000");
        customCalendarBean.setName("添加到系统日历");
        customCalendarBean.setDescribe("目前仅支持团课");

        // No switch value is set here; queryRecommendationSwitcher decides it before the item is
        // appended.
        recommend = new NoticeSettingResponse.DataBean.SettingsListBean();
        recommend.setMessageCategoryId("-2000");
        recommend.setName("个性化推荐");
        recommend.setDescribe("若关闭个性化推荐，将可能错过活动优惠哦~");

        // Starts the two-step load; the notice list is queried only from this call's callbacks,
        // after recommend's switch has been handled.
        queryRecommendationSwitcher();

    }

    private void queryRecommendationSwitcher() {
        NoticeSettingApi.INSTANCE.queryRecommendationSwitcher(new ApiCallback<RecommendationInfoSwitcherInfo>() {
            @Override
            public void onSuccess(RecommendationInfoSwitcherInfo result) {
                // A null result skips both branches and leaves recommend's switch unset, but the
                // notice query still runs.
                if (result != null) {
                    if (result.getData()) {
                        recommend.setSwitchSetting("1");
                    } else {
                        recommend.setSwitchSetting("0");
                    }
                }

                querySwitchSetting();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // Errors and failures both treat the recommendation as off ("0") and still go on
                // to the notice query.
                recommend.setSwitchSetting("0");
                querySwitchSetting();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);
                recommend.setSwitchSetting("0");
                querySwitchSetting();
            }
        });
    }

    private void querySwitchSetting() {
        NoticeSettingApi.INSTANCE.queryNoticeSwitchSetting(new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // An empty body returns before addCustomItemToSettingList, so the list then shows
                // no items, not even the local pair.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    NoticeSettingResponse noticeSettingResponse = gson.fromJson(result, NoticeSettingResponse.class);
                    // Each level is null-checked; if data or its settings list is missing, nothing
                    // is added, including the local items.
                    if (noticeSettingResponse != null && noticeSettingResponse.getData() != null && noticeSettingResponse.getData().getSettingsList() != null) {
                        // Server items go first and the local pair last, which is the order
                        // onEvent relies on when it strips two items from the end.
                        settingsList.addAll(noticeSettingResponse.getData().getSettingsList());
                        addCustomItemToSettingList();
                        noticeSettingAdapter.notifyDataSetChanged();

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // 当json异常后要加上自定义的项
                    addCustomItemToSettingList();
                    noticeSettingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                // Error and failure paths show only the two local items.
                addCustomItemToSettingList();
                noticeSettingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback callback, Request error) {
                super.onFailure(apiRequest, callback, error);
                // 当接口请求失败要加上自定义的项
                addCustomItemToSettingList();

                noticeSettingAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends instead of replacing, so each call adds the pair again; it runs at most once per
     * querySwitchSetting response.
     */
    private void addCustomItemToSettingList() {
        settingsList.add(customCalendarBean);
        settingsList.add(recommend);
    }
}
