/*
 * Empty-state panel with an image, a title and an optional action button, configured from XML
 * attributes and changeable at run time. Its network-error mode swaps in a no-signal image and
 * title. It also turns the whole box into a retry target that hands one or several saved requests
 * back to OkHttpUtilsDefault. The button calls the shared ButtonClickListener, while a retry tap
 * disarms itself after one use.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.net.ApiCallback;
import com.renmera.net.OkHttpUtilsDefault;
import com.renmera.net.api.ApiRequest;
import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import okhttp3.Request;

public class CoachCommonEmptyView extends LinearLayout {

    private ImageView iv_empty;
    private TextView tv_empty_title;
    private TextView tv_action;
    private LinearLayout empty_box;
    private int src;
    private String emptyTitle;
    private String action;
    /**
     * True when the panel is meant for a floating view. In that case the opaque white background
     * is not applied, and the box keeps the background from its layout.
     */
    private boolean isforfloatview =false;



    public CoachCommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setBtnClickListener(CoachBottomEmptyView.ButtonClickListener listener) {
        this.listener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.coachCommonEmptyView);
        emptyTitle = typedArray.getString(R.styleable.coachCommonEmptyView_coach_empty_title);
        // Passing src as the default means a missing attribute leaves 0, the field's initial
        // value.
        src = typedArray.getResourceId(R.styleable.coachCommonEmptyView_coach_empty_src, src);
        isforfloatview=typedArray.getBoolean(R.styleable.coachCommonEmptyView_coach_empty_forfloat, false);
        // A TypedArray must be recycled once it has been read; all three values are copied into
        // fields before this call.
        typedArray.recycle();
        inflate(getContext(), R.layout.coach_common_emptyview, this);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty_title = (TextView) findViewById(R.id.tv_empty_title);
        tv_action = (TextView) findViewById(R.id.tv_action);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        if (!isforfloatview){
            empty_box.setBackgroundColor(0xffffffff);
        }

        tv_empty_title.setText(emptyTitle);
        iv_empty.setImageResource(src);
        tv_action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // As in the bottom view, setBtnClickListener must be called before a visible
                // button is tapped.
                listener.btnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 设置bottomempty
     *
     * @param id   图片id
     * @param text 文字提示
     */
    public void setEmptyData(int id, String text) {
        iv_empty.setImageResource(id);
        tv_empty_title.setText(text);
    }

    /**
     * 设置bottomempty
     *
     * @param action TextView的内容
     */
    public void setAction(String action) {
        // Among the methods shown, this is the only one that makes the action button visible.
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText(action);
    }


    public CoachBottomEmptyView.ButtonClickListener listener;

    /**
     * 网络无信号时展示，点击后重新发起请求
     *
     * @param request    网络请求
     * @param listener   网络请求回调
     * @param apiRequest okhttp 请求对象
     */
    public void showNetError(final ApiRequest request, final ApiCallback listener, final Request apiRequest) {
        iv_empty.setImageResource(R.mipmap.no_signal);
        tv_empty_title.setText(R.string.title_empty26);
        empty_box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Hands the saved ApiRequest, its callback and the OkHttp request back to
                // deliveryResult to be run again.
                OkHttpUtilsDefault.getInstance().deliveryResult(request, listener, apiRequest);
                // Clearing the handler makes each call to showNetError allow exactly one retry.
                // Further taps start nothing until showNetError is called again.
                empty_box.setOnClickListener(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showNetErrors(final List<ApiRequest> request, final List<ApiCallback> listener, final List<Request> apiRequest) {
        iv_empty.setImageResource(R.mipmap.no_signal);
        tv_empty_title.setText(R.string.title_empty26);
        empty_box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The three lists are read at the same index, and the loop length comes from
                // request.size(). So listener and apiRequest need at least as many entries, in
                // matching order. For example, two requests need two callbacks and two OkHttp
                // requests, paired at index 0 and 1.
                for (int i = 0; i < request.size(); i++) {
                    OkHttpUtilsDefault.getInstance().deliveryResult(request.get(i), listener.get(i), apiRequest.get(i));
                }
                empty_box.setOnClickListener(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
