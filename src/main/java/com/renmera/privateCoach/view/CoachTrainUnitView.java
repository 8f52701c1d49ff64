/*
 * Shows one training unit as a collapsible card: a colored edge, the lesson name, a grid of labels
 * and a list of actions that stays hidden until the card is tapped. init inflates the layout and
 * collapses the action area. update then fills the children from a TrainingUnitBean, tints the
 * background with the unit color at low alpha and installs the expand toggle. ActionUnitAdapter
 * builds one row per action and opens ActionLibActivity with the tapped action code plus the codes
 * of all actions in the unit. LabelAdapter shows one text cell per label.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomListView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.actionpage.ActionLibActivity;
import com.renmera.privateCoach.bean.TrainingActionUnitBean;
import com.renmera.privateCoach.bean.TrainingUnitBean;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CoachTrainUnitView extends FrameLayout {

    private CustomTextView           left_decorate;
    private TextView                 tv_training_name;
    private CoachIconFontTextView iv_arrow;
    private CustomListView           lv_action_unit;
    private CustomGridView           gv_label;
    private LinearLayout             ll_expend;
    private LinearLayout             ll_root;
    private View                     mRootView;


    static final String TAG = "CoachTrainUnitView";

    public CoachTrainUnitView(Context context) {
        super(context);
        init();
    }

    public CoachTrainUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoachTrainUnitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRootView = inflate(getContext(), R.layout.coach_item_layout_train_unit, this);
        ll_root = mRootView.findViewById(R.id.ll_root);
        ll_expend = mRootView.findViewById(R.id.ll_expend);
        // The card starts collapsed; only the click listener set in update expands it.
        ll_expend.setVisibility(View.GONE);
        left_decorate = mRootView.findViewById(R.id.left_decorate);
        tv_training_name = mRootView.findViewById(R.id.tv_training_name);
        iv_arrow = mRootView.findViewById(R.id.iv_arrow);
        lv_action_unit = mRootView.findViewById(R.id.lv_action_unit);
        gv_label = mRootView.findViewById(R.id.gv_label);
    }


    /**
     * A null bean leaves the view unchanged; calling again with another bean replaces the colors,
     * adapters and click listener.
     */
    public void update(TrainingUnitBean trainingUnitBean) {

        if ( trainingUnitBean != null ) {
            // The edging color string must be accepted by Color.parseColor, such as #RRGGBB,
            // otherwise this throws IllegalArgumentException.
            left_decorate.setSolidColor(Color.parseColor(trainingUnitBean.getEdgingsColor()));
            LogUtils.e(TAG , "after replace == " + Color.parseColor(trainingUnitBean.getEdgingsColor().replace("#" , "#" + "1A")));
            // Inserting 1A after the hash turns #RRGGBB into #AARRGGBB with alpha 0x1A, about 10%
            // opacity; for example #FF8800 becomes #1AFF8800, a faint tint of the edge color.
            ll_root.setBackgroundColor(Color.parseColor(trainingUnitBean.getEdgingsColor().replace("#" , "#" + "1A")));
            LogUtils.e(TAG , "trainingUnitBean.getStageIconCode() == " + trainingUnitBean.getStageIconCode());
            tv_training_name.setText(trainingUnitBean.getLessonName());
            ll_root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    // Toggles on the current visibility and swaps the icon-font arrow to match: up
                    // while expanded, down while collapsed.
                    if ( ll_expend.getVisibility() == View.VISIBLE ) {
                        ll_expend.setVisibility(GONE);
                        iv_arrow.setText(getContext().getString(R.string.exercise_icon_down_arrow));
                    }
                    else {
                        ll_expend.setVisibility(VISIBLE);
                        iv_arrow.setText(getContext().getString(R.string.exercise_icon_up_arrow));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            gv_label.setAdapter(new LabelAdapter(getContext(), trainingUnitBean.getLableArray()));
            // The edging color is passed on so that rows without a picture get a placeholder in
            // the same color.
            lv_action_unit.setAdapter(
                    new ActionUnitAdapter(getContext(), trainingUnitBean.getActionBeans() , trainingUnitBean.getEdgingsColor()));

        }

    }


    /**
     * Binds TrainingActionUnitBean rows; actionBeanIds holds their action codes in list order,
     * collected once in the constructor for the navigation extra.
     */
    static class ActionUnitAdapter extends BaseAdapter {
        private ArrayList<String>            actionBeanIds = new ArrayList<>();
        private LayoutInflater               inflater;
        private List<TrainingActionUnitBean> actionBeans;
        private String edgingsColor = null ;

        private Context mContext ;

        public ActionUnitAdapter(Context context, List<TrainingActionUnitBean> data , String edgings) {
            mContext = context;
            inflater = LayoutInflater.from(context);
            actionBeans = data;
            edgingsColor = edgings;
            // A null or empty list leaves actionBeanIds empty, so a row click then sends only
            // curActCode.
            if ( actionBeans != null && actionBeans.size() > 0 ) {
                for (TrainingActionUnitBean bean : actionBeans) {
                    actionBeanIds.add(bean.getActCode());
                }
            }
        }

        @Override
        public int getCount() {
            return actionBeans == null ? 0 : actionBeans.size();
        }

        /**
         * Rows read actionBeans by position directly, so no item object or stable id is supplied.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // Rows are recycled, so every branch below sets visibility both ways to clear any
            // state left by the previous position.
            if ( itemView == null ) {
                itemView = inflater.inflate(R.layout.coach_item_child_action_unit, parent, false);
            }

            CustomImageView  iv_action_image = itemView.findViewById(R.id.iv_action_image);
            CustomTextView tv_no_picture = itemView.findViewById(R.id.tv_no_picture);
            TextView       tv_action_name    = itemView.findViewById(R.id.tv_action_name);
            TextView       tv_status         = itemView.findViewById(R.id.tv_status);
            TextView       tv_info_des       = itemView.findViewById(R.id.tv_info_des);
                                    View line              = itemView.findViewById(R.id.line);

            // The divider is hidden under the last row only; INVISIBLE keeps its space, so the
            // last row is as tall as the others.
            if (position == getCount() - 1) {
                line.setVisibility(View.INVISIBLE);
            }
            else {
                line.setVisibility(View.VISIBLE);
            }

            final TrainingActionUnitBean actionUnitBean = actionBeans.get(position);
            // With a header image the picture is shown; otherwise a colored text placeholder
            // carrying the action name takes its place.
            if (!TextUtils.isEmpty(actionUnitBean.getVideoHeadImg())) {
                tv_no_picture.setVisibility(View.GONE);
                iv_action_image.setVisibility(View.VISIBLE);
                ImageLoadFactory.getLoad().loadRoundImage(iv_action_image, actionUnitBean.getVideoHeadImg());
            }
            else {
                iv_action_image.setVisibility(View.GONE);
                tv_no_picture.setVisibility(View.VISIBLE);
                // A null or malformed edgingsColor makes parseColor throw, which is caught here;
                // the placeholder then keeps its old color and text, because setText comes after
                // the failing call.
                try {
                    tv_no_picture.setSolidColor(Color.parseColor(edgingsColor));
                    tv_no_picture.setText(actionUnitBean.getActName());
                }
                catch (Exception  e) {
                    e.printStackTrace();
                }
            }
            tv_action_name.setText(actionUnitBean.getActName());
            // getTypeName turns the numeric action type into the stage label shown beside the
            // name.
            tv_status.setText(getTypeName(Integer.valueOf(actionUnitBean.getActType())));
            tv_info_des.setText(actionUnitBean.getActionInfoDesc());

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.bytedance.applog.tracker.Tracker.onClick(view);
                    Intent intent           = new Intent(mContext, ActionLibActivity.class);
                    Bundle bundle           = new Bundle();
                    bundle.putString("curActCode", actionUnitBean.getActCode());
                    // The codes are joined with commas and the trailing comma is cut off, so codes
                    // a, b and c are sent as a,b,c.
                    if (actionBeanIds != null && actionBeanIds.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (String s : actionBeanIds) {
                            builder.append(s + ",");
                        }
                        bundle.putString("actCodes", builder.toString().substring(0, builder.length() - 1));
                    }
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return itemView;
        }

        /**
         * Types 1, 2 and 3 each map to their own stage label; null and any other value fall back
         * to the type 1 label.
         */
        private String getTypeName(Integer type) {
            if ( type != null ) {
                if ( type == 1 ) {
                    return "热身";
                }
                else if ( type == 2 ) {
                    return "训练";
                }
                else if ( type == 3 ) {
                    return "冷身";
                }
            }
            return "热身";
        }
    }


    /**
     * Shows each label string in its own grid cell.
     */
    static class LabelAdapter extends BaseAdapter {
        private List<String> data;
        private Context mContext ;

        public LabelAdapter(Context context, List<String> data) {
            mContext = context;
            // Null input becomes an empty list, so the grid simply shows no cells.
            if ( data == null ) this.data = new ArrayList<>();
            else this.data = data;

        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates a new cell.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.coach_item_grid_template_label, parent, false);
            TextView tv_name = itemView.findViewById(R.id.tv_label_name);
            tv_name.setText(data.get(position));
            return itemView;
        }
    }
}
