/*
 * A two-row RecyclerView adapter for a lesson detail page. Position 0 is a header with the lesson
 * name, a target and body-part line, a background image scaled to screen width, and a consult
 * button shown only when a manager phone is stored. Position 1 hosts a nested list of the lesson's
 * actions. setData stores the response and triggers a rebind, and binding does nothing until a
 * response with a non-null payload has arrived. The consult button opens a popup whose entries are
 * handled by itemsOnClick. Tapping an action logs a statistics event and opens the action library
 * with every action code plus the tapped one.
 */
package com.renmera.exerciseplan.feature.practicewithme.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.utils.phone.PhoneUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.session.UserIdProvider;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.exerciseplan.adapter.ActionListAdapter;
import com.renmera.privateCoach.actionpage.bean.TrainningListBean.ActionDtoListBean;
import com.renmera.exerciseplan.feature.practicewithme.bean.PracticeDetailResultBean;
import com.renmera.exerciseplan.feature.practicewithme.statistics.FollowMeStatistics;
import com.renmera.exerciseplan.util.ExercisePlanNavigator;
import com.renmera.exerciseplan.util.ImageLoader;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TraningDetailPageAdapter extends RecyclerView.Adapter {

    /**
     * Holds the popup built on the latest consult click. itemsOnClick dismisses it, so that
     * listener only works after a popup has been created here.
     */
    private CustomPopupWindow popupWindow;
    private PracticeDetailResultBean resultBean;
    /**
     * View-type codes returned by getItemViewType: position 0 maps to topType and every other
     * position to listType.
     */
    private int topType = 0;
    private int listType = 1;
    Activity mActivity;
    /**
     * Read once, when the adapter is constructed, from preferences keyed by a prefix plus the
     * current user id. A value stored later is not seen by this instance. An empty value hides the
     * consult button.
     */
    String shopManagerPhone = SharedPreferencesManager.getInstance().getString(UserIdProvider.SHOPMANAGER_PHONE + UserIdProvider.getUserId());
    /**
     * Read the same way as the phone, keyed by the current user id. This is the text copied to the
     * clipboard by the popup's second entry.
     */
    String shopManagerWechat = SharedPreferencesManager.getInstance().getString(UserIdProvider.SHOPMANAGER_WECHAT + UserIdProvider.getUserId());

    public TraningDetailPageAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header layout is inflated only for topType. Any other type gets the action-list
        // layout.
        if (topType == viewType) {
            return new TopViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.exercise_adapter_item_detail_top, parent, false));
        } else {
            return new ActionListViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.exercise_adapter_item_detail_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        int viewType = getItemViewType(i);
        // Without a payload both rows stay as inflated. The rebind triggered by setData fills them
        // once data arrives.
        if (resultBean == null || resultBean.getData() == null) {
            return;
        }
        PracticeDetailResultBean.LessonDetail dataBean = resultBean.getData();
        if (viewType == topType) {
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.tv_name.setText(dataBean.getLessonName());
            // The getters return "" for null fields, so a missing target or label shows as blank
            // rather than the text "null".
            topViewHolder.tv_desc.setText(String.format("目的  %s       部位  %s",
                    dataBean.getTarget(), dataBean.getLables()));
            ImageLoader.loadBitmap(dataBean.getBackground(), new ImageLoader.BitmapLoadListener() {
                @Override
                public void onComplete(Bitmap bitmap) {
                    // The height is scaled to keep the bitmap's aspect ratio at full display
                    // width. For example, a 750x500 bitmap on a 1080-px-wide display gives
                    // 1080*500/750 = 720 px. Multiplying before dividing keeps integer precision.
                    int bmWidth = bitmap.getWidth();
                    int bmHight = bitmap.getHeight();
                    int displayWidth = DensityUtils.getDisplayWidth();
                    int displayHeight = displayWidth * bmHight / bmWidth;
                    ViewGroup.LayoutParams layoutParams = topViewHolder.iv_bg.getLayoutParams();
                    layoutParams.width = displayWidth;
                    layoutParams.height = displayHeight;
                    topViewHolder.iv_bg.setLayoutParams(layoutParams);
                    topViewHolder.iv_bg.setImageBitmap(bitmap);
                }

                // A failed load leaves the image view with whatever it already showed.
                @Override
                public void onError() {

                }
            });

            // Both popup entries, call and WeChat, depend on this phone check, so the WeChat
            // option is unreachable when only a WeChat id is stored.
            if (TextUtils.isEmpty(shopManagerPhone)) {
                topViewHolder.tv_consult_manager.setVisibility(View.GONE);
            } else {
                topViewHolder.tv_consult_manager.setVisibility(View.VISIBLE);
                topViewHolder.tv_consult_manager.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        // A new popup is built on every click and stored in the field, so that
                        // itemsOnClick can dismiss the one currently on screen.
                        popupWindow = new CustomPopupWindow(mActivity, itemsOnClick, 3);
                        popupWindow.setPopup1Text("拨打电话");
                        popupWindow.setPopup2Text("微信联系");

                        // Showing a window on an activity that is being torn down can fail, so the
                        // popup is only shown while the activity is still live.
                        if (!mActivity.isFinishing()) {
                            popupWindow.showPopupWindow(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if (viewType == listType) {
            ActionListViewHolder actionListViewHolder = (ActionListViewHolder) holder;
            // getActionDtoList never returns null (it falls back to an empty list), so the size
            // checks in the click handler work on an unset list.
            List<ActionDtoListBean> actionDtoList = resultBean.getData().getActionDtoList();
            // A fresh inner adapter and layout manager are created on each bind of this row,
            // replacing the previous ones.
            ActionListAdapter adapter = new ActionListAdapter(actionDtoList, "#F7B6B6");
            actionListViewHolder.rv_action.setLayoutManager(new LinearLayoutManager(mActivity));
            actionListViewHolder.rv_action.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            adapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    // Positions are reported 1-based. For example, tapping index 2 of 5 actions
                    // sends current page "3", total "5", and is-last "0".
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userID", UserSessionUtils.getUserId());

                    map.put("pagename", actionDtoList.get(position).getActName());
                    map.put("trainActionCurrentPage", String.valueOf(position + 1));
                    map.put("trainActionTotalPage", actionDtoList.size() + "");
                    map.put("trainActionCurrentIsLast", position == actionDtoList.size() - 1 ? "1" : "0");

                    map.put("person_id", UserSessionUtils.getUserId());
                    map.put("page_table_name", actionDtoList.get(position).getActName());
                    FollowMeStatistics.statistiacal("trainfollowme_trainaction_click", map);

                    List<String> actCodes = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    // For an empty list the bundle stays empty and navigation still happens.
                    // Otherwise the bundle carries the tapped code and the full code list.
                    if (actionDtoList != null && actionDtoList.size() > 0) {
                        for (ActionDtoListBean action : actionDtoList) {
                            actCodes.add(action.getActCode());
                        }
                        bundle.putString("curActCode", actionDtoList.get(position).getActCode());
                        // The codes are joined with a trailing comma, which the substring then
                        // strips: for codes A, B and C, "A,B,C," becomes "A,B,C". The size check
                        // above keeps the length at least 1 here.
                        StringBuffer actCodesStr = new StringBuffer();
                        for (String code : actCodes) {
                            actCodesStr.append(code + ",");
                        }
                        bundle.putString("actCodes", actCodesStr.toString().substring(0, actCodesStr.length() - 1));
                        bundle.putString("type", "0");
                    }
                    ExercisePlanNavigator.gotoActionLibActivity(mActivity, bundle);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header, which matches the fixed count of 2.
        if (position == 0) {
            return topType;
        } else {
            return listType;
        }
    }

    /**
     * Replaces the whole payload and redraws both rows. Passing null blanks the rebinding.
     */
    public void setData(PracticeDetailResultBean resultBean) {
        this.resultBean = resultBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is always 2, whether or not data has arrived, so both rows exist from the
        // start and fill in after setData.
        return 2;
    }

    /**
     * Handles both popup entries by view id. The popup is dismissed first whichever entry was
     * tapped.
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            //隐藏弹出窗口
            popupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.tv_popup1) {
                PhoneUtils.callPhone(mActivity, shopManagerPhone);
            } else if (id == R.id.tv_popup2) {
                // Uses the text-only ClipboardManager setter. The toast then tells the user that
                // the id was copied.
                ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                clipboard.setText(shopManagerWechat);
                ToastUtils.showLong("已为你复制了店长微信号\r\n可以添加店长微信");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Caches the header's views once per holder, so binding does not repeat findViewById lookups.
     */
    static class TopViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bg;
        TextView tv_name;
        TextView tv_desc;
        View tv_consult_manager;

        public TopViewHolder(View itemView) {
            super(itemView);
            tv_consult_manager = itemView.findViewById(R.id.tv_consult_manager);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Wraps the nested RecyclerView that shows the lesson's actions.
     */
    static class ActionListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_action;

        public ActionListViewHolder(View itemview) {
            super(itemview);
            rv_action = itemview.findViewById(R.id.rv_action);
        }
    }
}
