/*
 * Empty-state panel that inflates a title, description, image, optional button and container box,
 * then lets callers swap its text, image, colours and background at runtime. Initial title,
 * description and image come from XML attributes, each falling back to a default resource. showBtn
 * turns the button into a launcher for a given activity class. showNetError switches the panel to
 * a no-network look and makes the box a one-shot retry that re-sends a stored request.
 */
package com.renmera.business.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.business.R;
import com.renmera.net.ApiCallback;
import com.renmera.net.OkHttpUtilsDefault;
import com.renmera.net.api.ApiRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Request;

public class EmptyLinearLayout extends LinearLayout {
    TextView tv_empty_title,tv_empty_desc;
    ImageView iv_empty;
    LinearLayout empty_box;
    Button btn_add;
    Context mContext;

    /**
     * Resource ids for the initial title string, description string and image, read from
     * attributes in the three-argument constructor.
     */
    int title,content,src;

    /**
     * This constructor does not inflate the layout or look up the child views, so the view fields
     * stay null; every setter below needs one of the attribute-taking constructors.
     */
    public EmptyLinearLayout(Context context) {
        super(context);
    }

    public EmptyLinearLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public EmptyLinearLayout(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        // Each attribute falls back to a default resource, so a layout that sets none still shows
        // the stock empty title, text and image.
        TypedArray a=mContext.obtainStyledAttributes(attrs, R.styleable.EmptyLinearLayout);
        title=a.getResourceId(R.styleable.EmptyLinearLayout_empty_title, R.string.title_empty);
        content = a.getResourceId(R.styleable.EmptyLinearLayout_empty_content, R.string.content_empty);
        src = a.getResourceId(R.styleable.EmptyLinearLayout_empty_src,R.mipmap.no_common);

        // The layout must be inflated before the findViewById calls below, because those lookups
        // search the children this adds.
        inflate(getContext(), R.layout.view_empty, this);
        a.recycle();
        tv_empty_title = (TextView) findViewById(R.id.tv_empty_title);
        tv_empty_desc = (TextView)findViewById(R.id.tv_empty_desc);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        empty_box = (LinearLayout) findViewById(R.id.empty_box);
        btn_add = (Button)findViewById(R.id.btn_add);
        initView();
    }


    /**
     * Applies the stored resource ids; any exception, such as a missing resource, is printed and
     * swallowed so construction still finishes.
     */
    public void initView(){
        try {
            tv_empty_title.setText(title);
            tv_empty_desc.setText(content);
            iv_empty.setImageResource(src);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The cast assumes the box's layout params are LinearLayout params. Only the top margin is
     * set; left, right and bottom are reset to 0.
     */
    public void setMarginTop(int margintop){
        LinearLayout.LayoutParams layoutParams = (LayoutParams) empty_box.getLayoutParams();
        layoutParams.setMargins(0,margintop,0,0);
        empty_box.setLayoutParams(layoutParams);
    }

    public void setEmptyBg(int drawid){
        empty_box.setBackgroundResource(drawid);
    }
    public void setTitleColor(int color){
        tv_empty_title.setTextColor(color);
    }

    /**
     * Makes the image visible again if goneImage hid it, so a new image never stays hidden.
     */
    public void setIv_empty(int id){
        if(iv_empty.getVisibility()==GONE){
            iv_empty.setVisibility(VISIBLE);
        }
        iv_empty.setImageResource(id);
    }

    public void goneImage(){
        iv_empty.setVisibility(GONE);
    }

    public void setTv_empty_title(int ids){
        tv_empty_title.setText(ids);
    }

    public void setTv_empty_title(String desc) {
        tv_empty_title.setText(desc);
    }
    public void setTv_empty_desc(String desc){
        tv_empty_desc.setText(desc);
    }

    public void setTv_empty_desc(int ids){
        tv_empty_desc.setText(ids);
    }

    public void hideBtn(){
        btn_add.setVisibility(GONE);
    }

    /**
     * Each call replaces the click listener; the activity is started from the context given at
     * construction, so that context must be able to start activities.
     */
    public void showBtn(final Class<?> cls){
        btn_add.setVisibility(VISIBLE);
        btn_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Intent intent = new Intent(mContext,cls);
                mContext.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setBackground(int bg){
        empty_box.setBackgroundResource(bg);
    }

    /**
     * 无网络显示状态
     */
    public void showNetError(final ApiRequest apiRequest, final ApiCallback callback, final Request request) {
        // Taps on the box re-deliver the same request and callback. The listener is cleared after
        // the first tap, so repeated taps send only one retry until showNetError is called again.
        iv_empty.setImageResource(R.mipmap.no_signal);
        tv_empty_title.setText(R.string.title_empty26);
        tv_empty_desc.setText(R.string.content_empty21);
        empty_box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                OkHttpUtilsDefault.getInstance().deliveryResult(apiRequest, callback,request);
                empty_box.setOnClickListener(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
