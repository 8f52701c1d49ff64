/*
 * Shows a full-screen popup that asks the user to comment on a course, and it is driven by a
 * dialog queue through SuspendListener. The constructor only stores the activity and the
 * CourseInfo. Nothing is inflated until the queue calls showSuspend, which builds and fills the
 * view, wires the two buttons and centres the window over the activity. Both buttons call
 * AppointCancelHelper with null and then dismiss. The comment button also routes to the course's
 * app action first.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.business.dialog2.DialogQueue;
import com.common.business.dialog2.SuspendListener;
import com.common.business.router.UrlRouter;
import com.common.business.utils.ContextUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.ui.AppointCancelHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CommentCoursePop extends PopupWindow implements View.OnClickListener, SuspendListener {

    static String TAG = "CommentCoursePop";
    private Activity mContext;
    private View mRootView;
    private OnClickCommentListener mOnClickCommentListener;
    /**
     * Copied from dataBean at construction, so onClick routes with the action the popup was
     * created with.
     */
    private String appAction;
    private CourseInfo dataBean;

    /**
     * dataBean must be non-null because getAppAction is read here. Its string fields may be null,
     * since initView tests them with TextUtils.isEmpty.
     */
    public CommentCoursePop(Activity context, CourseInfo dataBean) {
        super(context);
        this.mContext = context;
        this.appAction = dataBean.getAppAction();
        this.dataBean = dataBean;
    }

    /**
     * Must run before any findView call because it assigns mRootView. An empty course name keeps
     * the layout's default text. An empty coach or shop makes that view INVISIBLE, not GONE, so
     * its space is kept.
     */
    private void initView(CourseInfo dataBean) {
        mRootView = mContext.getLayoutInflater().inflate(R.layout.exercise_comment_course_pop, null);
        TextView title = findView(R.id.tv_course_name);
        TextView teacher = findView(R.id.tv_course_teacher_name);
        TextView location = findView(R.id.tv_course_location_name);
        if(!TextUtils.isEmpty(dataBean.getCourseName())){
            title.setText(dataBean.getCourseName());
        }

        if(!TextUtils.isEmpty(dataBean.getCoachName())){
            teacher.setVisibility(View.VISIBLE);
            teacher.setText(dataBean.getCoachName());
        }else{
            teacher.setVisibility(View.INVISIBLE);
        }

        if(!TextUtils.isEmpty(dataBean.getShopName())){
            location.setVisibility(View.VISIBLE);
            location.setText(dataBean.getShopName());
        }else{
            location.setVisibility(View.INVISIBLE);
        }
        initEvent();
    }

    private void initEvent() {
        addOnClickListeners(R.id.sport_pop_comment,R.id.iv_close);
    }

    /**
     * Views other than the two registered ids fall through to the tracking call only.
     */
    @Override
    public void onClick(View v) {
        // The two tracker calls bracket the handling, so every click is recorded whichever branch
        // runs.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int i = v.getId();
        if (i == R.id.sport_pop_comment) {
            AppointCancelHelper.cancleUserUncommentAppointList(null);
            // Routing happens before dismiss, so the popup's activity is still current when the
            // target opens.
            new UrlRouter(mContext).router(appAction);
            dismiss();
        } else if (i == R.id.iv_close) {
            AppointCancelHelper.cancleUserUncommentAppointList(null);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called by DialogQueue when it is this popup's turn.
     */
    @Override
    public void showSuspend() {
        // If the activity has gone, the queue is moved on to the next dialog so it does not stall
        // on a popup that cannot appear.
        if (!ContextUtils.isContextExisted(mContext)) {
            DialogQueue.getInstance().showNext();
            return;
        }
        // The view is inflated here rather than in the constructor, so a popup that is never shown
        // never inflates its layout.
        initView(dataBean);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.comment_standardPopAnim);
        // A transparent background drawable makes the full-screen window itself clear, and any
        // dimming comes from the layout.
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        // If the content view or its context is unusable, the method returns without showing.
        if (getContentView() == null || !ContextUtils.isContextExisted(getContentView().getContext())) {
            return;
        }
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }

    /**
     * The generic return lets callers assign without a cast. It is only valid after initView has
     * set mRootView.
     */
    private <T extends View> T findView(int id) {
        return mRootView.findViewById(id);
    }

    public void setOnClickCommentListener(OnClickCommentListener listener) {
        mOnClickCommentListener = listener;
    }

    public interface OnClickCommentListener {
        void onClickComment(String comment, PopupWindow popupWindow);
    }

    /**
     * A null array is ignored. Each id must exist in the inflated layout, or findView returns null
     * and the listener call throws.
     */
    private void addOnClickListeners(int... ids) {
        if (ids != null) {
            for (int id : ids) {
                findView(id).setOnClickListener(this);
            }
        }
    }

    /**
     * Immutable holder for the values the popup displays and routes to. Any field may be null.
     */
    public static class CourseInfo{
        private String courseName;
        private String coachName;
        private String shopName;
        private String appAction;

        public CourseInfo(String courseName, String coachName, String shopName,String appAction) {
            this.courseName = courseName;
            this.coachName = coachName;
            this.shopName = shopName;
            this.appAction = appAction;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCoachName() {
            return coachName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getAppAction() {
            return appAction;
        }
    }

}
