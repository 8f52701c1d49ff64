/*
 * Shows body-weight history as a horizontally scrolling line chart and lets the user pick a
 * measurement to see its full body-composition breakdown. Points arrive as a serialized list in
 * the intent extras, or from getBodyList, and each one becomes a LineValue at the same index. That
 * shared index is how taps and scroll stops are mapped back to a point. setPoint turns an x
 * position into an index and calls updatePoint, which refreshes the summary text, highlights the
 * point and requests that measurement's detail. Each detail reply fills the gauges only if it
 * belongs to the most recently requested id.
 */
package com.renmera.fitness.main.physique;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.base.BaseActivity;
import com.renmera.business.utils.DateTimeUtil;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.model.api.BodyDataApi;
import com.renmera.fitness.model.bean.BodyDataPointResult;
import com.renmera.fitness.model.bean.BodyDataPointResult.BodyPoint;
import com.renmera.fitness.model.bean.BodyDataResult;
import com.renmera.fitness.model.bean.LineValue;
import com.renmera.fitness.view.LineView;
import com.renmera.fitness.view.MyHorizontalScrollView;
import com.renmera.fitness.view.PhysiqueCircleView;
import com.renmera.fitness.view.PhysiqueHorizontalView;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PhysiqueHistoryActivity extends BaseActivity implements GestureDetector.OnGestureListener, TopLayout.TopLayoutClickCallBack {

    TopLayout topLayout;

    LineView lgvElectronic;
    MyHorizontalScrollView hslCurve;
    TextView tvS;
    TextView tvCheckTime;
    PhysiqueHorizontalView phWeight;
    PhysiqueHorizontalView phBmi;
    PhysiqueHorizontalView phFat;
    PhysiqueHorizontalView phMuscle;
    PhysiqueCircleView phWater;
    PhysiqueCircleView phProtein;
    PhysiqueCircleView phBone;
    PhysiqueHorizontalView phSubfat;
    PhysiqueHorizontalView phVisfat;
    View vLine;
    TextView tvWeightNow;
    RelativeLayout rlInfo;
    View vLine1;
    View vLine2;
    RelativeLayout rlPhy;
    TextView tvStatus;
    /**
     * Pixel geometry derived in onCreate and setLineData; setPoint depends on dataWidth and
     * pointSpace matching what the LineView was laid out with.
     */
    int dataWidth = 0;
    int viewWidth = 0;
    int valueX = 0;
    int pointSpace = 0;
    int nMaxValue = 0;
    int nMinValue = 0;
    float viewHeight = 0;
    /**
     * Chart entries, kept index-aligned with bodyPoints so an index chosen on the chart also
     * selects the matching BodyPoint.
     */
    ArrayList<LineValue> currentLineValue = new ArrayList<LineValue>();
    GestureDetector mDetector;
    /**
     * Measurement list, from the intent or from getBodyList; setInfo compares every point's weight
     * against its last element.
     */
    List<BodyDataPointResult.BodyPoint> bodyPoints;
    BodyDataResult.BodyData bodydata;
    /**
     * Id of the newest detail request; responses carrying any other id are dropped.
     */
    String latestDetailId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physique_history);
        initView();
        vLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  //禁止硬件加速
        vLine1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  //禁止硬件加速

        topLayout.setTopLayoutClickCallBack(this);
        topLayout.showIvFunction(R.mipmap.commonui_share1_black);
        // All sizes are converted from dp to pixels so the index arithmetic in setPoint works in
        // the same units as touch coordinates.
        viewWidth = DensityUtils.dip2px(this, 320);
        pointSpace = DensityUtils.dip2px(this, 48);
        valueX = DensityUtils.dip2px(this, 11);
        viewHeight = DensityUtils.dip2px(this, 61);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("bodyPoints")) {
            // Unchecked cast: the extra must have been put as a serializable List of BodyPoint.
            bodyPoints = (List<BodyPoint>) bundle.getSerializable("bodyPoints");
        }
        if (bodyPoints != null && bodyPoints.size() > 0) {
            int len = bodyPoints.size();
            for (int i = 0; i < len; i++) {
                BodyPoint bodyPoint = bodyPoints.get(i);
                LineValue lineValue = new LineValue();
                // The day becomes the axis label and the weight the plotted value; appending in
                // list order keeps index i pointing at bodyPoints.get(i).
                lineValue.setBottomValue(bodyPoint.getDay());
                lineValue.setCurrentValue(bodyPoint.getWeight());
                currentLineValue.add(lineValue);
            }
        }
        setLineData();
        mDetector = new GestureDetector(this, this);
        // onDown returns true, so the detector keeps the gesture and can report onSingleTapUp; the
        // tap's x is relative to the LineView.
        lgvElectronic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mDetector.onTouchEvent(motionEvent);
            }
        });
        hslCurve.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollStateListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType scrollState, int dy) {
                // Only a settled scroll selects a point, so dragging does not fire a detail
                // request for every frame; the reported value is used as an x position.
                if (scrollState == MyHorizontalScrollView.ScrollType.IDLE) {
                    setPoint(dy);
                }
            }
        });
    }

    private void initView() {
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        lgvElectronic = (LineView) findViewById(R.id.lgv_electronic);
        hslCurve = (MyHorizontalScrollView) findViewById(R.id.hsl_curve);
        tvS = (TextView) findViewById(R.id.tv_s);
        tvCheckTime = (TextView) findViewById(R.id.tv_check_time);
        phWeight = (PhysiqueHorizontalView) findViewById(R.id.ph_weight);
        phBmi = (PhysiqueHorizontalView) findViewById(R.id.ph_bmi);
        phFat = (PhysiqueHorizontalView) findViewById(R.id.ph_fat);
        phMuscle = (PhysiqueHorizontalView) findViewById(R.id.ph_muscle);
        phWater = (PhysiqueCircleView) findViewById(R.id.ph_water);
        phProtein = (PhysiqueCircleView) findViewById(R.id.ph_protein);
        phBone = (PhysiqueCircleView) findViewById(R.id.ph_bone);
        phSubfat = (PhysiqueHorizontalView) findViewById(R.id.ph_subfat);
        phVisfat = (PhysiqueHorizontalView) findViewById(R.id.ph_visfat);
        vLine = (View) findViewById(R.id.v_line);
        tvWeightNow = (TextView) findViewById(R.id.tv_weight_now);
        rlInfo = (RelativeLayout) findViewById(R.id.rl_info);
        vLine1 = (View) findViewById(R.id.v_line1);
        vLine2 = (View) findViewById(R.id.v_line2);
        rlPhy = (RelativeLayout) findViewById(R.id.rl_phy);
        tvStatus = (TextView) findViewById(R.id.tv_status);
    }

    public void getBodyList() {
        pend(BodyDataApi.getBodyList(new ApiCallback<BodyDataPointResult>() {
            @Override
            public void onSuccess(BodyDataPointResult bodyPointResult) {
                bodyPoints = bodyPointResult.getData().getList();

                // An empty or missing list leaves the chart and the summary unchanged.
                if (bodyPoints == null || bodyPoints.size() <= 0) {
                    return;
                }

                int len = bodyPoints.size();
                for (int i = 0; i < len; i++) {
                    BodyDataPointResult.BodyPoint bodyPoint = bodyPoints.get(i);
                    LineValue lineValue = new LineValue();
                    lineValue.setBottomValue(bodyPoint.getDay());
                    lineValue.setCurrentValue(bodyPoint.getWeight());
                    currentLineValue.add(lineValue);
                }
                setLineData();

                // With a single measurement there is nothing to compare against, so the change
                // text is hidden.
                if (bodyPoints.size()==1) {
                    tvStatus.setVisibility(View.INVISIBLE);
                }else {
                    setInfo(0);
                }
                getHistoryDetail(bodyPoints.get(0).getBodyside_id());
            }
        }));
    }

    /**
     * Shows the weight at index and its change relative to the last list entry. Example: index 0
     * at 70.0 and last entry at 72.5 give diff -2.5, shown as "已减去2.5公斤". A diff of exactly 0 also
     * takes the reduction branch. Any exception, for example from a null list, just hides the
     * status text.
     */
    public void setInfo(int index) {
        try {
            float checkWeight = bodyPoints.get(index).getWeight();
            float diffWeight = 0;
            // The last entry is the comparison base, so selecting it has no change to show.
            if (index == bodyPoints.size() - 1) {
                tvStatus.setVisibility(View.INVISIBLE);
            }else{
                tvStatus.setVisibility(View.VISIBLE);
                diffWeight = checkWeight - bodyPoints.get(bodyPoints.size() - 1).getWeight();
                if(diffWeight>0){
                    tvStatus.setText("已增加"+ String.format("%.1f",diffWeight) +"公斤");
                }else{
                    tvStatus.setText("已减去"+ String.format("%.1f",Math.abs(diffWeight)) +"公斤");
                }

            }
            // The full float is shown unformatted, for example 70.0.
            tvWeightNow.setText(String.format("%s",checkWeight));
        }catch (Exception e){
            tvStatus.setVisibility(View.INVISIBLE);
        }
    }

    public void setLineData() {
        // Runs even when bodyPoints is null; setInfo's catch absorbs that case.
        setInfo(0);

        if ((bodyPoints!=null) && (bodyPoints.size()>0)) {
            getHistoryDetail(bodyPoints.get(0).getBodyside_id());
        }

        lgvElectronic.setData(currentLineValue);
        int len = currentLineValue.size( );
        for (int i = 0; i < len; i++) {
            LineValue lineValue = currentLineValue.get( i );
            // The first value seeds both bounds; the casts truncate each weight to a whole number.
            if (i == 0) {
                nMaxValue = (int) lineValue.getCurrentValue( );
                nMinValue = (int) lineValue.getCurrentValue( );
            } else {
                if (nMaxValue < lineValue.getCurrentValue( )) {
                    nMaxValue = (int) lineValue.getCurrentValue( );
                }
                if (nMinValue > lineValue.getCurrentValue( )) {
                    nMinValue = (int) lineValue.getCurrentValue( );
                }
            }
        }
        // The bounds are widened outward to multiples of ten. Example: weights 63.4 to 71.8 give
        // max 71 → 80 and min 63 → 60.
        nMaxValue = nMaxValue / 10 * 10 + 10;
        nMinValue = nMinValue / 10 * 10;

        // Each point gets pointSpace pixels, with at least one view width. Example with pointSpace
        // 48 and viewWidth 320: 10 points give 480, and 3 points give 144, raised to 320.
        dataWidth = len * pointSpace;
        if (dataWidth < viewWidth) {
            dataWidth = viewWidth;
        }
        lgvElectronic.getLayoutParams( ).width = dataWidth;
        // Example: 480 + 320 - 48 = 752 pixels for the info row and the three divider lines.
        int width = dataWidth + viewWidth - pointSpace;
        rlPhy.getLayoutParams().width = width;
        vLine.getLayoutParams().width = width;
        vLine1.getLayoutParams().width = width;
        vLine2.getLayoutParams().width = width;

        // Delayed so the new widths are laid out before scrolling to the right end.
        hslCurve.postDelayed(new Runnable() {
            @Override
            public void run() {
                hslCurve.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        setPoint((int) motionEvent.getX( ));
        return false;
    }

    /**
     * Maps an x position to a point index counted from the right edge. Example with dataWidth 480
     * and pointSpace 48: x=470 gives (480-470)/48 = 0, and x=100 gives 380/48 = 7. Indexes at or
     * past len are clamped to len-1.
     */
    public void setPoint(int nTouchX) {
        int len = currentLineValue.size( );
        if (len == 0) {
            return;
        }
        int selectIndex = (dataWidth - nTouchX) / pointSpace;
        if (selectIndex > len || selectIndex == len) {
            selectIndex = len - 1;
        }
        // Example: x=432 would compute (480-432)/48 = 1, but it is forced to 0, so it matches
        // pointX for index 0 below.
        if (nTouchX == dataWidth - pointSpace) {
            selectIndex = 0;
        }
        updatePoint(selectIndex);
        // Left edge of the selected point's slot. Example: index 0 with dataWidth 480 gives 480 -
        // 48 = 432, and index 7 gives 96.
        final int pointX = dataWidth - pointSpace * (selectIndex + 1);

        Log.e("aaa", "圆点坐标" + pointX);
        // Deferred so the scroll runs after the current touch or scroll handling finishes.
        hslCurve.postDelayed(new Runnable() {
            @Override
            public void run() {
                hslCurve.scrollTo(pointX, 0);
            }
        }, 100);


    }

    /**
     * nSelectIndex must be valid for both currentLineValue and bodyPoints, because the two lists
     * are read in parallel.
     */
    public void updatePoint(int nSelectIndex) {

        LineValue lineValue = currentLineValue.get(nSelectIndex);

        if (lineValue != null) {
            setInfo(nSelectIndex);
            lgvElectronic.setSelected(nSelectIndex);
        }
        getHistoryDetail(bodyPoints.get(nSelectIndex).getBodyside_id());
    }

    public void getHistoryDetail(String id) {
        // Captured per request, while latestDetailId is overwritten by every later call. Example:
        // selecting point 3 and then point 5 means a late reply for point 3 no longer matches and
        // is ignored.
        final String requestId = id;
        latestDetailId = id;
        pend(BodyDataApi.getBodyDetail(id, new ApiCallback<BodyDataResult>() {
            @Override
            public void onSuccess(BodyDataResult bodyDataResult) {
                if (!TextUtils.equals(requestId, latestDetailId)) {
                    return;
                }
                bodydata = bodyDataResult.getData().getBodyside_info();
                if (bodydata == null) {
                    return;
                }
                setData();
            }
        }));
    }

    public void setData() {
        // create_time is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so large values cannot overflow an int.
        tvCheckTime.setText(DateTimeUtil.getTime1(bodydata.getCreate_time()*1000L));
        BodyDataResult.Weight weight = bodydata.getWeight();
        phWeight.setData(getResources().getString(R.string.name_weight), weight.getWeight(), "kg", weight.getReturn_weight_plow(), weight.getReturn_weight_low(), weight.getReturn_weight_heig(), weight.getReturn_weight_pheig());
        BodyDataResult.Bmi bmi = bodydata.getBmi();
        // Empty strings fill the threshold slots this metric does not supply, keeping the argument
        // order used by the other horizontal gauges.
        phBmi.setData(getResources().getString(R.string.name_bmi), bmi.getBmi(), "", "", bmi.getReturn_bmi_low(), bmi.getReturn_bmi_heig(), "");
        BodyDataResult.Bodyfat bodyfat = bodydata.getBodyfat();
        phFat.setData(getResources().getString(R.string.name_bodyfat), bodyfat.getBodyfat(), "%", bodyfat.getReturn_bodyfat_plow(), bodyfat.getReturn_bodyfat_low(), bodyfat.getReturn_bodyfat_heig(), bodyfat.getReturn_bodyfat_pheig());
        BodyDataResult.Muscle muscle = bodydata.getMuscle();
        phMuscle.setData(getResources().getString(R.string.name_muscle), muscle.getMuscle(), "kg", "", muscle.getReturn_muscle_low(), muscle.getReturn_muscle_heig(), "");
        BodyDataResult.Water water = bodydata.getWater();
        // The circle gauges take a unit, a value and a low/high pair, so their argument order
        // differs from the horizontal gauges.
        phWater.setData(getResources().getString(R.string.name_water), "%", water.getWater(), water.getReturn_water_low(), water.getReturn_water_heig());
        BodyDataResult.Protein protein = bodydata.getProtein();
        phProtein.setData(getResources().getString(R.string.name_protein), "%", protein.getProtein(), protein.getReturn_protein_low(), protein.getReturn_protein_heig());
        BodyDataResult.Bone bone = bodydata.getBone();
        phBone.setData(getResources().getString(R.string.name_bone), "kg", bone.getBone(), bone.getReturn_bone_low(), bone.getReturn_bone_heig());
        BodyDataResult.Subfat subfat = bodydata.getSubfat();
        phSubfat.setData(getResources().getString(R.string.name_subfat), subfat.getSubfat(), "%", "", subfat.getReturn_subfat_low(), subfat.getReturn_subfat_heig(), subfat.getReturn_subfat_pheig());
        BodyDataResult.Visfat visfat = bodydata.getVisfat();
        phVisfat.setData(getResources().getString(R.string.name_visfat), visfat.getVisfat(), "", "", visfat.getReturn_visfat_low(), visfat.getReturn_visfat_heig(), visfat.getReturn_visfat_pheig());

    }



    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true claims the gesture; without it the detector would not go on to report the
        // single tap.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }


    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    /**
     * The function icon set up in onCreate opens the share screen with whichever detail was last
     * applied to bodydata.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_function) {
            Intent intent = new Intent(this, PhysiqueShareActivity.class);
            intent.putExtra("body_data",bodydata);
            startActivity(intent);
        }
        // Reports the click to the Sensors Data analytics SDK after the share handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
