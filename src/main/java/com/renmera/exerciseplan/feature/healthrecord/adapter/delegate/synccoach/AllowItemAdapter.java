/*
 * Binds coach rows with an avatar, name, authorization state and two actions. Taps on those
 * actions become single-coach requests sent through ExercisePlanApi.userAuthCoach. The type field,
 * set by the owner before binding, picks how the actions look and what the see action does. Every
 * request holds one UserAuthItem with the coach's id, name and an access code. Every successful
 * reply posts a CoachAuthChangedEvent on the event bus so listeners can reload their lists.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.synccoach;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.AuthorizedCoachBean;
import com.renmera.exerciseplan.bean.UserAuthRequest;
import com.renmera.exerciseplan.event.CoachAuthChangedEvent;
import com.renmera.exerciseplan.util.CancelEditDialogs;
import com.renmera.exerciseplan.util.ExercisePlanUiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AllowItemAdapter extends BaseRecycleAdapter<AuthorizedCoachBean.AuthorizedCoachData.CoachItem> {
    /**
     * Selects the action styling and the see-action behavior. It is 0 until setType is called.
     * Values other than 0 and 1 leave the action labels unset and make the see tap do nothing
     * beyond the analytics calls.
     */
    private int type;
    private Activity activity;

    public AllowItemAdapter(Activity activity,List<AuthorizedCoachBean.AuthorizedCoachData.CoachItem> list) {
        super(list);
        this.activity=activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_sync_coach;
    }

    /**
     * Listeners read this field when tapped, so a later change affects clicks at once but affects
     * labels only after the next bind.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, int position) {

        CustomImageView iv_header = (CustomImageView) baseViewHolder.getView(R.id.iv_header);
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView tv_state = (TextView) baseViewHolder.getView(R.id.tv_state);
        View ll_see = (View) baseViewHolder.getView(R.id.ll_see);
        View ll_edit = baseViewHolder.getView(R.id.ll_edit);
        TextView iv_see = (TextView) baseViewHolder.getView(R.id.iv_see);
        // The see and edit labels are TextViews styled below, while the containers ll_see and
        // ll_edit receive the taps.
        TextView iv_edit = (TextView) baseViewHolder.getView(R.id.iv_edit);

        // The listeners below capture this item. They are replaced on every bind, so each tap acts
        // on the item most recently bound at that holder.
        final AuthorizedCoachBean.AuthorizedCoachData.CoachItem bean = datas.get(position);
        if(bean!=null){
            ImageLoadFactory.getLoad().loadCircleImage(iv_header,bean.getAvatar(), R.mipmap.icon_circle_user_portrait);
            tv_name.setText(bean.getCoachName());
            ExercisePlanUiHelper.setAuthorizationState(bean.getIsInService(),tv_state);
        }


        // Type 1 shows the see label in red. Type 0 shows both labels in #333333.
        if (type == 1) {
            iv_see.setText(activity.getResources().getString(R.string.exercise_see));
            iv_see.setTextColor(ContextCompat.getColor(activity,R.color.exercise_color_red));
            iv_edit.setText(activity.getResources().getString(R.string.exercise_edit));
            iv_edit.setTextColor(Color.parseColor("#333333"));
        } else if (type == 0) {
            iv_see.setText(activity.getResources().getString(R.string.exercise_see));
            iv_see.setTextColor(Color.parseColor("#333333"));
            iv_edit.setText(activity.getResources().getString(R.string.exercise_edit));
            iv_edit.setTextColor(Color.parseColor("#333333"));
        }

        ll_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics hooks run at the start and end of each click handler.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // For type 1, the see action asks for confirmation first and sends access 0 only
                // on confirm. For type 0, it sends access 1 at once with no dialog.
                if (type == 1) {
                    //显示弹框
                    showCancleSeeDialog(bean);
                } else if (type == 0) {
                    UserAuthRequest requestBody = new UserAuthRequest();
                    requestBody.setUserId("");

                    UserAuthRequest.UserAuthRequestData requestData = new UserAuthRequest.UserAuthRequestData();
                    ArrayList<UserAuthRequest.UserAuthRequestData.UserAuthItem> userAuthList = new ArrayList<>();
                    UserAuthRequest.UserAuthRequestData.UserAuthItem userAuthItem = new UserAuthRequest.UserAuthRequestData.UserAuthItem();
                    if (bean != null) {
                        userAuthItem.setCoachId(bean.getCoachId());
                        userAuthItem.setCoachName(bean.getCoachName());
                    }
                    userAuthItem.setAccess(1);
                    userAuthList.add(userAuthItem);

                    requestData.setUserAuthList(userAuthList);
                    requestBody.setRequestData(requestData);
                    // The reply object is ignored; success alone triggers the refresh event.
                    ExercisePlanApi.userAuthCoach(requestBody, new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            //通知列表刷新
                            EventBusManager.getInstance().post(new CoachAuthChangedEvent());
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The edit action sends access 2 for every type, with no confirmation.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UserAuthRequest requestBody = new UserAuthRequest();
                requestBody.setUserId("");

                UserAuthRequest.UserAuthRequestData requestData = new UserAuthRequest.UserAuthRequestData();
                ArrayList<UserAuthRequest.UserAuthRequestData.UserAuthItem> userAuthList = new ArrayList<>();
                UserAuthRequest.UserAuthRequestData.UserAuthItem userAuthItem = new UserAuthRequest.UserAuthRequestData.UserAuthItem();
                if (bean != null) {
                    userAuthItem.setCoachId(bean.getCoachId());
                    userAuthItem.setCoachName(bean.getCoachName());
                }
                userAuthItem.setAccess(2);
                userAuthList.add(userAuthItem);

                requestData.setUserAuthList(userAuthList);
                requestBody.setRequestData(requestData);
                ExercisePlanApi.userAuthCoach(requestBody, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        //通知列表刷新
                        EventBusManager.getInstance().post(new CoachAuthChangedEvent());
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Builds the same single-item request as the click handlers but with access 0. The request is
     * sent only when the dialog calls confirm().
     */
    private void showCancleSeeDialog(final AuthorizedCoachBean.AuthorizedCoachData.CoachItem bean) {
        CancelEditDialogs.showCancleSeeDialog(activity, new CancelEditDialogs.ConfirmCallback() {
            @Override
            public void confirm() {
                UserAuthRequest requestBody = new UserAuthRequest();
                requestBody.setUserId("");

                UserAuthRequest.UserAuthRequestData requestData = new UserAuthRequest.UserAuthRequestData();
                ArrayList<UserAuthRequest.UserAuthRequestData.UserAuthItem> userAuthList = new ArrayList<>();
                UserAuthRequest.UserAuthRequestData.UserAuthItem userAuthItem = new UserAuthRequest.UserAuthRequestData.UserAuthItem();
                userAuthItem.setCoachId(bean.getCoachId());
                userAuthItem.setCoachName(bean.getCoachName());
                userAuthItem.setAccess(0);
                userAuthList.add(userAuthItem);

                requestData.setUserAuthList(userAuthList);
                requestBody.setRequestData(requestData);
                ExercisePlanApi.userAuthCoach(requestBody, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        //通知列表刷新
                        EventBusManager.getInstance().post(new CoachAuthChangedEvent());
                    }
                });
            }
        });

    }


}
