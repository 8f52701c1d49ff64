/*
 * Renders the body measurements row of the posture report as a nested list of measured fields over
 * a gender-specific background image. The delegate claims PhysicalPostureEvent items and builds a
 * BodyDataItemAdapter from the event's body list on each bind. For type 0, the user can pick a new
 * value from a wheel; the row is then updated in place and the change is sent to the server. Also
 * for type 0, the view holder runs an endless up-and-down scan animation that stops on detach and
 * restarts on attach; type 1 hides it. The static type field keeps the type of the most recently
 * constructed delegate and is shared by all instances.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.utils.PickerUtils;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.api.ExercisePlanApi;
import com.renmera.exerciseplan.constant.MetricRanges;
import com.renmera.exerciseplan.bean.BodyDimensionRequest;
import com.renmera.exerciseplan.bean.PhysicalPostureEvent;
import com.renmera.exerciseplan.bean.QueryPhysicalPostureBean;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DensityUtils;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BodyDataDelegate extends BaseActivityDelegate {

    /**
     * Static, so it is shared by every instance and holds the value from the most recent
     * constructor. The single-argument BodyDataViewHolder constructor reads it.
     */
    public static int type;

    /**
     * Type passed to this instance, used for its own rows.
     */
    private final int itemType;

    /**
     * Creating a second delegate with another type overwrites the static value seen by holders of
     * the first, while this instance's itemType stays as given.
     */
    public BodyDataDelegate(Activity activity,int type) {
        super(activity);
        this.type = type;
        this.itemType = type;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof PhysicalPostureEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passes the instance type explicitly so the holder does not depend on the shared static
        // value.
        return new BodyDataViewHolder(inflater.inflate(R.layout.exercise_item_physicalposture_bodydata, parent, false), itemType);
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((PhysicalPostureEvent) items.get(position), (BodyDataViewHolder) holder);
    }

    private void bindData(PhysicalPostureEvent item, final BodyDataViewHolder holder) {
        // A missing level (bean, data, body list) or an empty list returns early and leaves the
        // row's nested list as it was last bound.
        if (item != null) {
            if (item.getBean() == null) {
                return;
            }
            if (item.getBean().getData() == null) {
                return;
            }
            final List<QueryPhysicalPostureBean.Data.BodyItem> bodyList = item.getBean().getData().getBodyList();
            if (bodyList == null || bodyList.size() <= 0) {
                return;
            }

            // A fresh adapter and layout manager are made on every bind, wrapping the event's own
            // list, so picker edits write straight into that event's data.
            final BodyDataItemAdapter bodyWarningAdapter = new BodyDataItemAdapter(bodyList);
            holder.recycleview_bodydata.setLayoutManager(new LinearLayoutManager(activity));
            holder.recycleview_bodydata.setAdapter(bodyWarningAdapter);
            bodyWarningAdapter.notifyDataSetChanged();

            // Only type 0 rows are editable; type 1 rows display values without click handling.
            if (itemType == 0){
                bodyWarningAdapter.setOnItemClickListener(new BaseRecycleAdapter.ItemClickListener() {
                    @Override
                    public void onClick(final int position) {

                        ArrayList<String> wheelData = null;
                        int defaultIndex = 0;
                        QueryPhysicalPostureBean.Data.BodyItem bodyItem = bodyList.get(position);
                        String key = bodyItem.getFieldCode();
                        String unit = bodyItem.getUnit();
                        String value = bodyItem.getFieldValue();

                        // The current value must parse as an integer. If it doesn't, the exception
                        // leaves wheelData null and the method returns below without showing a
                        // picker, even for fields that would use the generic range.
                        try {
                            int temp = Integer.parseInt(value);
                            // Each known field code picks its own list of wheel options in the
                            // item's unit and a starting index computed from the current value.
                            // Any other code uses the generic list and a fixed default index.
                            switch (key) {
                                case "systolic_pressure":
                                    wheelData = MetricRanges.getSBPData(unit);
                                    defaultIndex = MetricRanges.getSBPDefaultIndex(temp);
                                    break;
                                case "diastolic_pressure":
                                    wheelData = MetricRanges.getDBPData(unit);
                                    defaultIndex = MetricRanges.getDBPDefaultIndex(temp);
                                    break;
                                case "resting_heart_rate":
                                    wheelData = MetricRanges.getHeartRateData(unit);
                                    defaultIndex = MetricRanges.getHeartRateDefaultIndex(temp);
                                    break;
                                case "max_oxygen_uptake":
                                    wheelData = MetricRanges.getVO2MaxData(unit);
                                    defaultIndex = MetricRanges.getVO2MaxDefaultIndex(temp);
                                    break;
                                case "bust_line":
                                    wheelData = MetricRanges.getChestData(unit);
                                    defaultIndex = MetricRanges.getChestPresetDefaultIndex(temp);
                                    break;
                                case "waist_line":
                                    wheelData = MetricRanges.getWaistLineData(unit);
                                    defaultIndex = MetricRanges.getWaistLineDefaultIndex(temp);
                                    break;
                                case "hip_line":
                                    wheelData = MetricRanges.getHipLineData(unit);
                                    defaultIndex = MetricRanges.getHipLineDefaultIndex(temp);
                                    break;
                                case "thigh_line":
                                    wheelData = MetricRanges.getThighLineData(unit);
                                    defaultIndex = MetricRanges.getThighLineDefaultIndex(temp);
                                    break;
                                case "shoulder_width":
                                    wheelData = MetricRanges.getShoulerBreadthData(unit);
                                    defaultIndex = MetricRanges.getShoulerBreadthDefaultIndex(temp);
                                    break;
                                default:
                                    wheelData = MetricRanges.getOtherData(unit);
                                    defaultIndex = MetricRanges.getOtherDefault();
                        }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        if (wheelData == null) {
                            return;
                        }

                        // Reads the same element again into a final local so the picker callback
                        // can use it along with position and bodyList.
                        final QueryPhysicalPostureBean.Data.BodyItem bodyListBean = bodyList.get(position);
                        String title = bodyListBean.getFieldName();
                        final ArrayList<String> finalWheelData = wheelData;
                        // The picker is anchored on the nested list view and titled with the field
                        // name.
                        PickerUtils.alertSingleWheelOption(activity, wheelData, defaultIndex, "选择" + title, holder.recycleview_bodydata, new PickerUtils.OptionClickListener() {
                            @Override
                            public void onClick(View view, int index) {
                                String currentSelected = finalWheelData.get(index);

                                String unit = bodyListBean.getUnit();

                                // Wheel entries end with the unit, so cutting off the unit's
                                // length leaves the bare value; for example "170cm" with unit "cm"
                                // gives "170".
                                String itemFieldValue = currentSelected.substring(0, currentSelected.length() - unit.length());
                                // The item is replaced rather than edited, keeping field id, code,
                                // name and unit and swapping only the value; the adapter then
                                // redraws the list.
                                bodyList.set(position, new QueryPhysicalPostureBean.Data.BodyItem(bodyListBean.getFieldId(),
                                        bodyListBean.getFieldCode(), bodyListBean.getFieldName(), itemFieldValue, bodyListBean.getUnit()));
                                bodyWarningAdapter.notifyDataSetChanged();

                                // The request carries the field id and the new value. The local
                                // list is already changed before it is sent and the success
                                // callback does nothing, so the row does not wait for or react to
                                // the server.
                                BodyDimensionRequest request = new BodyDimensionRequest();
                                request.setUserId("");
                                BodyDimensionRequest.BodyDimensionFieldData data = new BodyDimensionRequest.BodyDimensionFieldData();
                                data.setFieldId(bodyListBean.getFieldId());
                                data.setFieldValue(itemFieldValue);
                                request.setRequestData(data);

                                ExercisePlanApi.updateBodyDimension(request, new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object o) {

                                    }
                                });

                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Holds the nested list, the scan bar image and the background image; for type 0 it also owns
     * the scan animator and its start and stop around attach and detach.
     */
    static class BodyDataViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleview_bodydata;
        ImageView iv_anim;
        ImageView iv_bg;

        /**
         * Distance in dp subtracted from the scan travel, so the bar stops this far short of the
         * bottom of its range.
         */
        int distance = 30;

        /**
         * Scan animator currently running, or null while the row is detached.
         */
        ObjectAnimator scanAnimator;

        public BodyDataViewHolder(View itemView) {
            this(itemView, type);
        }

        BodyDataViewHolder(View itemView, int type) {
            super(itemView);
            recycleview_bodydata = (RecyclerView) itemView.findViewById(R.id.recycleview_bodydata);
            iv_anim = (ImageView) itemView.findViewById(R.id.iv_anim);
            iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);

            // Measuring with 0 specs (unspecified mode) gives the images' natural heights before
            // layout, and the travel distance is computed from these.
            iv_anim.measure(0,0);
            iv_bg.measure(0,0);
            int bgHeight = iv_bg.getMeasuredHeight();
            int animHeight = iv_anim.getMeasuredHeight();

            //设置动画背景
            if (type == 0){
                iv_anim.setVisibility(View.VISIBLE);
                // Started at construction so scanAnimator is already set when the row first
                // attaches, and the attach listener below does not start a second one.
                upToDownAnim(iv_anim,bgHeight-animHeight);
                final float travel = bgHeight-animHeight;
                itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // Restarts the scan only if a detach cleared it, so a recycled row that is
                        // reattached resumes animating.
                        if (scanAnimator == null) {
                            upToDownAnim(iv_anim, travel);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Cancelling and clearing stops the up-and-down chain for off-screen rows;
                        // cancel does not run the update listener, so no reverse leg is started.
                        if (scanAnimator != null) {
                            scanAnimator.cancel();
                            scanAnimator = null;
                        }
                    }
                });
            }else {
                iv_anim.setVisibility(View.GONE);
            }

            //设置背景
            if ("2".equals(UserSessionUtils.getSelfSex())){
                //女
                iv_bg.setBackgroundResource(R.mipmap.exercise_plan_bodydata_bg_woman);
            }else {
                iv_bg.setBackgroundResource(R.mipmap.exercise_plan_bodydata_bg_man);
            }
        }

        /**
         * Upward leg: moves from the lower end back to 0 over 3000 ms, easing in and out, and
         * records itself as the current scan.
         */
        public void downToUpAnim(final ImageView view, final float height){
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationY", height-DensityUtils.dip2px(distance),0);
            objectAnimator.setDuration(3000);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.start();
            scanAnimator = objectAnimator;

            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final Float curAnimationValue = (Float) valueAnimator.getAnimatedValue();
                    ViewHelper.setTranslationY(view,curAnimationValue);
                    // When the animated value reaches exactly 0, its end value, the finished
                    // animator is cancelled and a downward leg starts, so the two methods
                    // alternate with no end.
                    if (0 == curAnimationValue){
                        objectAnimator.cancel();
                        upToDownAnim(view,height);
                    }
                }
            });
        }

        /**
         * Downward leg from 0 to height minus the distance offset, the mirror of downToUpAnim.
         */
        public void upToDownAnim(final ImageView view, final float height){
            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationY", 0,height-DensityUtils.dip2px(distance));
            objectAnimator.setDuration(3000);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.start();
            scanAnimator = objectAnimator;

            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    final Float curAnimationValue = (Float) valueAnimator.getAnimatedValue();
                    ViewHelper.setTranslationY(view,curAnimationValue);
                    // Turns around when the value equals the end value exactly; the target here
                    // uses the same expression as the animator's end value, so it matches the last
                    // frame.
                    if (height-DensityUtils.dip2px(distance) == curAnimationValue){
                        objectAnimator.cancel();
                        downToUpAnim(view,height);
                    }
                }
            });
        }
    }

}
