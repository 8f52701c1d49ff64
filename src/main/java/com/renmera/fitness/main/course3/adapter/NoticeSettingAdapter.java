/*
 * Binds notice-setting rows, each with a title, a subtitle and a switch, and keeps each row's
 * switchSetting string in step with its switch. Binding first clears the change listener, then
 * sets the checked state from the item, then attaches a new listener, so restoring state on a
 * recycled view never runs a listener. The row whose message category id equals CUSTOM_ADD_ID is
 * handled in place: it writes a calendar storage flag through CourseScheduleManager and asks for
 * calendar permission when needed. Every other row posts a SettingListEvent with the whole list,
 * and the CUSTOM_ADD_RECOMMEND_ID row first posts a SettingItemEvent for itself.
 */
package com.renmera.fitness.main.course3.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.view.SwitchButton;
import com.renmera.fitness.main.course3.bean.NoticeSettingResponse;
import com.renmera.fitness.main.course3.event.SettingItemEvent;
import com.renmera.fitness.main.course3.event.SettingListEvent;
import com.renmera.log.R;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.webview.appoint.calendar.CourseScheduleManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NoticeSettingAdapter extends BaseRecycleAdapter<NoticeSettingResponse.DataBean.SettingsListBean> {

    /**
     * These are the values stored in an item's switchSetting. Only "1" binds as checked; any other
     * value, including null, binds as unchecked.
     */
    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "0";
    /**
     * These are sentinel message category ids that mark two special rows. isCustomAddSwitch and
     * isCustomAddSwitchRecommend match them by string equality.
     */
    public static final String CUSTOM_ADD_ID = "-1000";
    public static final String CUSTOM_ADD_RECOMMEND_ID = "-2000";

    /**
     * Needed for the calendar permission check and request on the CUSTOM_ADD_ID row.
     */
    private Activity activity;

    public NoticeSettingAdapter(Activity activity, List<NoticeSettingResponse.DataBean.SettingsListBean> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        // A null entry returns early, so the recycled view keeps whatever it last showed.
        final NoticeSettingResponse.DataBean.SettingsListBean item = datas.get(position);
        if (item == null) {
            return;
        }

        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvSubtitle = holder.getView(com.renmera.fitness.R.id.tv_subtitle);
        final SwitchButton switchButton = holder.getView(com.renmera.fitness.R.id.sw_add_calendar);

        //设置标题
        tvTitle.setText(item.getName());
        // Only the recommend row shows its describe text; every other row repeats its name as the
        // subtitle.
        if (isCustomAddSwitchRecommend(item)) {
            tvSubtitle.setText(item.getDescribe());
        } else {
            tvSubtitle.setText(item.getName());
        }

        //设置开关
        switchButton.setOnCheckedChangeListener(null);
        // The listener was cleared just above, so this setChecked on a recycled holder cannot run
        // the previous row's listener and write its state or post events.
        if (SWITCH_ON.equals(item.getSwitchSetting())) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                com.bytedance.applog.tracker.Tracker.onCheckedChanged(buttonView, isChecked);
                // For the calendar row the storage flag and item.switchSetting change. The early
                // return skips posting the list event.
                if (isCustomAddSwitch(item)) {
                    // The state is written before permission is known. If the request is denied,
                    // onDenied unchecks the button, which re-enters this listener with false while
                    // the holder still shows this item, so the state goes back to off and storage
                    // gets false.
                    item.setSwitchSetting(isChecked ? SWITCH_ON : SWITCH_OFF);
                    if (isChecked) {
                        if (PermissionManager.checkHasPermission(activity, PermissionConstants.CALENDAR)) {
                            CourseScheduleManager.getInstance().saveToStorage(true);
                        } else {
                            PermissionManager.requestPermission(activity, new PermissionManager.PermissionResultCallback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    CourseScheduleManager.getInstance().saveToStorage(true);
                                    buttonView.setChecked(true);
                                }

                                @Override
                                public void onDenied(List<String> denied) {
                                    CourseScheduleManager.getInstance().saveToStorage(false);
                                    buttonView.setChecked(false);
                                }
                            }, PermissionConstants.CALENDAR);
                        }
                    } else {
                        CourseScheduleManager.getInstance().saveToStorage(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }

                // Any other row records its new state, then broadcasts it.
                if (isChecked) {
                    item.setSwitchSetting(SWITCH_ON);
                } else {
                    item.setSwitchSetting(SWITCH_OFF);
                }
                if (isCustomAddSwitchRecommend(item)) {
                    EventBusManager.getInstance().post(new SettingItemEvent(item));
                }
                // The whole backing list is posted, not only the changed row, so subscribers see
                // every row's current switchSetting.
                EventBusManager.getInstance().post(new SettingListEvent(datas));
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Neither branch changes item state here; the click is only passed to the two trackers.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (isCustomAddSwitch(item)) {
                    switchButton.isChecked();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.renmera.fitness.R.layout.item_notice_setting;
    }

    /**
     * Matching calls equals on the constant, so a null category id simply returns false.
     */
    private boolean isCustomAddSwitch(NoticeSettingResponse.DataBean.SettingsListBean item) {
        return CUSTOM_ADD_ID.equals(item.getMessageCategoryId());
    }

    private boolean isCustomAddSwitchRecommend(NoticeSettingResponse.DataBean.SettingsListBean item) {
        return CUSTOM_ADD_RECOMMEND_ID.equals(item.getMessageCategoryId());
    }
}
