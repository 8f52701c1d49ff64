/*
 * Binds the list row that carries an AuthorizedCoachNotifyEvent to the first coach in the event's
 * edit list: avatar, name, service state and two actions. Each action opens a confirm dialog from
 * CancelEditDialogs. On confirm, it sends one UserAuthRequest for that coach through
 * ExercisePlanApi.userAuthCoach, with access 1 from the edit action and access 0 from the see
 * action. When the request succeeds, the delegate posts an AuthCoachListRefreshEvent on the event
 * bus, so whichever component subscribes can reload the data. Missing or empty data shows the
 * empty-state view instead of the content block.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.synccoach;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.bean.AuthorizedCoachBean;
import com.renmera.exerciseplan.bean.AuthorizedCoachNotifyEvent;
import com.renmera.exerciseplan.bean.UserAuthRequest;
import com.renmera.exerciseplan.event.AuthCoachListRefreshEvent;
import com.renmera.exerciseplan.util.CancelEditDialogs;
import com.renmera.exerciseplan.util.ExercisePlanUiHelper;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AuthorizedCoachTopDelegate extends BaseActivityDelegate {
    public AuthorizedCoachTopDelegate(Activity context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only AuthorizedCoachNotifyEvent items for this row layout.
        return items.get(position) instanceof AuthorizedCoachNotifyEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TopViewHolder(inflater.inflate(R.layout.exercise_sync_coach_item_top, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        AuthorizedCoachNotifyEvent temp = (AuthorizedCoachNotifyEvent) items.get(position);
        TopViewHolder viewHolder = (TopViewHolder) holder;
        bindData(temp, viewHolder, position);
    }

    private void bindData(AuthorizedCoachNotifyEvent temp, TopViewHolder viewHolder, int position) {
        // Any missing level, from the event down to its data, shows the empty state rather than
        // the content block.
        if (temp == null || temp.getAuthorizedCoachBean() == null || temp.getAuthorizedCoachBean().getData() == null) {
            showEmptyUI(viewHolder);
            return;
        }

        List<AuthorizedCoachBean.AuthorizedCoachData.CoachItem> editList = temp.getAuthorizedCoachBean().getData().getEditList();
        if (editList == null || editList.size() <= 0) {
            showEmptyUI(viewHolder);
            return;
        }


        // Only the first edit-list entry is shown; for a list of three coaches, the second and
        // third are not rendered by this row.
        AuthorizedCoachBean.AuthorizedCoachData.CoachItem editListBean = editList.get(0);
        if (editListBean == null) {
            return;
        }

        // The content block is made visible before it is filled, so a row that was empty before
        // switches back when it is rebound with data.
        showNormalUI(viewHolder);

        ImageLoadFactory.getLoad().loadCircleImage(viewHolder.iv_header, editListBean.getAvatar(), R.mipmap.icon_circle_user_portrait);
        viewHolder.tv_name.setText(editListBean.getCoachName());


        // The helper takes the coach's isInService value and writes the resulting state into
        // tv_state.
        ExercisePlanUiHelper.setAuthorizationState(editListBean.getIsInService(), viewHolder.tv_state);

        // Listeners are set again on each bind and capture this bind's editListBean, so after
        // recycling, a click acts on the coach currently shown.
        viewHolder.ll_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Click-tracking calls wrap the handler, and the dialog opens between them.
                com.bytedance.applog.tracker.Tracker.onClick(view);
                showCancleEditAndSeeDialog(editListBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                showCancleEditDialog(editListBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    /**
     * Shows the edit-cancel confirmation. On confirm, it builds a request whose list holds exactly
     * one item for this coach, with access set to 1.
     */
    private void showCancleEditDialog(AuthorizedCoachBean.AuthorizedCoachData.CoachItem editListBean) {
        CancelEditDialogs.showCancleEditDialog(activity, new CancelEditDialogs.ConfirmCallback() {
            @Override
            public void confirm() {
                UserAuthRequest request = new UserAuthRequest();
                request.setUserId("");
                UserAuthRequest.UserAuthRequestData data = new UserAuthRequest.UserAuthRequestData();
                ArrayList<UserAuthRequest.UserAuthRequestData.UserAuthItem> list = new ArrayList<>();
                UserAuthRequest.UserAuthRequestData.UserAuthItem item = new UserAuthRequest.UserAuthRequestData.UserAuthItem();
                item.setCoachId(editListBean.getCoachId());
                item.setCoachName(editListBean.getCoachName());
                item.setAccess(1);
                list.add(item);
                data.setUserAuthList(list);
                request.setRequestData(data);
                // On success the refresh event is posted, so the list can be reloaded with the
                // changed access.
                ExercisePlanApi.userAuthCoach(request, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        refreshAuthCoachList();
                    }
                });
            }
        });
    }

    /**
     * Posts a new AuthCoachListRefreshEvent. This delegate holds no list data itself, so reloading
     * is left to whatever subscribes to the event.
     */
    private void refreshAuthCoachList() {
        AuthCoachListRefreshEvent refreshEvent = new AuthCoachListRefreshEvent();
        EventBusManager.getInstance().post(refreshEvent);
    }

    /**
     * Builds the same request shape as showCancleEditDialog, but from the see-and-cancel dialog
     * and with access 0; the two methods differ only in the dialog and the access value.
     */
    private void showCancleEditAndSeeDialog(AuthorizedCoachBean.AuthorizedCoachData.CoachItem editListBean) {
        CancelEditDialogs.showCancleEditAndSeeDialog(activity, new CancelEditDialogs.ConfirmCallback() {
            @Override
            public void confirm() {
                UserAuthRequest request = new UserAuthRequest();
                request.setUserId("");
                UserAuthRequest.UserAuthRequestData data = new UserAuthRequest.UserAuthRequestData();
                ArrayList<UserAuthRequest.UserAuthRequestData.UserAuthItem> list = new ArrayList<>();
                UserAuthRequest.UserAuthRequestData.UserAuthItem item = new UserAuthRequest.UserAuthRequestData.UserAuthItem();
                item.setCoachId(editListBean.getCoachId());
                item.setCoachName(editListBean.getCoachName());
                item.setAccess(0);
                list.add(item);
                data.setUserAuthList(list);
                request.setRequestData(data);
                ExercisePlanApi.userAuthCoach(request, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        refreshAuthCoachList();
                    }
                });
            }
        });
    }

    /**
     * Hides the whole content block and shows the empty text; showNormalUI reverses both.
     */
    private void showEmptyUI(TopViewHolder viewHolder) {
        viewHolder.rl_content.setVisibility(View.GONE);
        viewHolder.tv_empty.setVisibility(View.VISIBLE);
    }

    private void showNormalUI(TopViewHolder viewHolder) {
        viewHolder.rl_content.setVisibility(View.VISIBLE);
        viewHolder.tv_empty.setVisibility(View.GONE);
    }


    /**
     * Caches the row's views once at creation, so binds avoid repeated findViewById lookups.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_state;
        CustomImageView iv_header;
        View ll_see;
        View ll_edit;

        View rl_content;
        View tv_empty;

        public TopViewHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            ll_see = itemView.findViewById(R.id.ll_see);
            ll_edit = itemView.findViewById(R.id.ll_edit);

            rl_content = itemView.findViewById(R.id.rl_content);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }


}
