/*
 * Shows the coaches of a group course as cards. Card width depends on how many coaches there are.
 * Each card shows the coach's name, head image and self memo. Tapping the head logs the click and
 * opens the coach's personal page. Tapping the memo or the "more" icon opens a dialog with the
 * full memo. The bound list comes from the base class's mData.
 */
package com.renmera.fitness.main.course3.detail.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.RoundConstraintLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.log.LeoLog;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.privateCoach.view.CoachHeadView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sns.utils.SnsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachInfoAdapter extends BaseAdapterForRecycler<GroupDetailAllMessageResponse.DataBean.CoachInfoBean> {
    public CoachInfoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoachInfoHolder(inflater.inflate(R.layout.item_appoint_coach_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CoachInfoHolder viewHolder = (CoachInfoHolder) holder;
        GroupDetailAllMessageResponse.DataBean.CoachInfoBean bean = mData.get(position);
        // Sizes the card before filling it. With 3 coaches, positions 0 and 1 get a 260dp width
        // with no right margin, and position 2 gets a 20dp right margin.
        viewHolder.resize(getItemCount() > 1, position == getItemCount() - 1);
        bind(viewHolder, bean);
    }

    private void bind(CoachInfoHolder viewHolder, final GroupDetailAllMessageResponse.DataBean.CoachInfoBean info) {

        viewHolder.tv_coach_name.setText(info.getCoachName());
        viewHolder.tv_coach_introduce.setText(info.getSelfMemo());

        // An empty memo hides both the memo text and the "more" icon, which also removes both ways
        // of opening the dialog.
        if (StringUtils.isEmpty(info.getSelfMemo()) ) {
            viewHolder.tv_coach_introduce.setVisibility(View.GONE);
            viewHolder.iv_more_intro.setVisibility(View.GONE);
        } else {
            viewHolder.tv_coach_introduce.setVisibility(View.VISIBLE);
            viewHolder.iv_more_intro.setVisibility(View.VISIBLE);
        }
        viewHolder.iv_coach.setIconAndLevel( info.getHeadImg());
        viewHolder.iv_coach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                //      {"page_id":"GroupClassDetail","item_id":"CoachHead"}
                LeoLog.logElementClick("CoachHead", "GroupClassDetail");
                // Concatenating "" turns the user id into the String passed to the router.
                SnsRouter.gotoPersonalHomePage(activity, info.getUserId() + "");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击展示教练个人信息
        viewHolder.iv_more_intro.setOnClickListener(view -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            showDialog(info);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        viewHolder.tv_coach_introduce.setOnClickListener(view -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            showDialog(info);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * Inflates the dialog layout without a parent, wraps it in an AlertDialog and shows it. Only
     * after show() is the window width set to 277dp and the container given 4dp rounded corners.
     * The close button and container ids come from com.renmera.im.R.
     */
    private void showDialog(GroupDetailAllMessageResponse.DataBean.CoachInfoBean info) {
        final View dialog = activity.getLayoutInflater().inflate(R.layout.dialog_appoint_course_coach_info, null);
        //关闭按钮
        View v_close = dialog.findViewById(com.renmera.im.R.id.iv_close);

        CoachHeadView iv_coach = (CoachHeadView) dialog.findViewById(R.id.iv_coach);
        TextView tv_coach_name = (TextView) dialog.findViewById(R.id.tv_coach_name);
        TextView tv_coach_content = (TextView) dialog.findViewById(R.id.tv_coach_content);


        AlertDialog instence = new AlertDialog.Builder(activity)
                .setView(dialog)
                .create();

        instence.show();

        Window window = instence.getWindow();
        activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.dip2px(277);
        // The width is applied after show(), on the window the dialog has just set up, so that it
        // replaces the default dialog width.
        window.setAttributes(params);

        RoundConstraintLayout layoutContainer = dialog.findViewById(com.renmera.im.R.id.layout_container);
        layoutContainer.setRadius(DensityUtils.dip2px(activity.getApplicationContext(), 4.0F));
        // Closing dismisses only while the dialog is still showing, and any exception during
        // dismiss is ignored.
        v_close.setOnClickListener(view -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            try {
                if (instence != null && instence.isShowing())
                    instence.dismiss();
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The content is filled after show(). The views were already inflated into the dialog, so
        // the text appears once set.
        iv_coach.setIconAndLevel(info.getHeadImg());
        tv_coach_name.setText(info.getCoachName());
        tv_coach_content.setText(info.getSelfMemo());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the card's child views for bind and resize.
     */
    static class CoachInfoHolder extends RecyclerView.ViewHolder {
        private CoachHeadView iv_coach;
        private TextView tv_coach_name;
        private TextView tv_coach_introduce;
        private ImageView iv_more_intro;//更多展开
        private ImageView mVExpandToggle;


        public CoachInfoHolder(View itemView) {
            super(itemView);
            tv_coach_name = (TextView) itemView.findViewById(R.id.tv_coach_name);
            tv_coach_introduce = (TextView) itemView.findViewById(R.id.tv_coach_introduce);
            iv_coach = (CoachHeadView) itemView.findViewById(R.id.iv_coach);
            iv_more_intro = (ImageView) itemView.findViewById(R.id.iv_more_intro);
            mVExpandToggle = (ImageView) itemView.findViewById(R.id.v_expand_toggle);
        }

        /**
         * With several coaches, each card is a fixed 260dp wide and only the last card gets a 20dp
         * right margin. A single coach fills the screen width minus 40dp; for example, a 1080px
         * screen at density 3 gives 1080 − 120 = 960px. The margin is reset to 0 in the other
         * cases because holders are recycled.
         */
        void resize(boolean hasMultiple, boolean isLast) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

            int width;
            if (hasMultiple) {
                width = DensityUtils.dip2px(260);
                if (isLast)
                    layoutParams.rightMargin = DensityUtils.dip2px(20);
                else
                    layoutParams.rightMargin = 0;
            } else {
                int screenWidth = DensityUtils.getDisplayWidth();
                width = screenWidth - DensityUtils.dip2px(40);
                layoutParams.rightMargin = 0;
            }
            layoutParams.width = width;

            itemView.setLayoutParams(layoutParams);
        }
    }
}
