/*
 * Shows a one-line notice with a left icon, a message and an optional right action icon. The
 * constructor inflates the layout, reads the XML attributes and binds the views. setUIStyle then
 * builds every child's layout params in code, so sizes and margins come from the dp fields rather
 * than the layout file. Each setter updates a view and reruns setUIStyle, which picks one of two
 * arrangements from mRightResId. Taps on the whole bar or on the right icon reach onClick, which
 * forwards them to topNoticeClickListener.
 */
package com.renmera.commonui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.exerciseplan.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LKNoticeBar extends RelativeLayout implements View.OnClickListener {

    private View mRootview;
    private ImageView mIconIv;
    private TextView mContentTv;
    private ImageView mActionIv;
    private int mIconResId = -1;
    private String mContentText = "";
    private int mRightResId = -1;

    /**
     * These initialisers run after the super constructor and before initView, so getResources() is
     * already usable. dp2px returns a float that the cast truncates; for example, 18dp at density
     * 2.75 is 49.5 and becomes 49 pixels.
     */
    private int mLeftIconSize = (int) dp2px(18);
    private int mRightIconSize = (int) dp2px(15);
    private int mMarginTop = (int) dp2px(10);
    private int mMarginBottom = (int) dp2px(10);
    private int mTextWithIconLeftMargin = (int) dp2px(6);



    public LKNoticeBar(Context context) {
        this(context, null);
    }

    public LKNoticeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LKNoticeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
        // Both listeners are this view itself, and onClick tells the two apart by view id.
        mRootview.setOnClickListener(this);
        mActionIv.setOnClickListener(this);
    }


    private void initView(Context context, AttributeSet attrs) {

        inflate(context, R.layout.exercise_common_ui_topnotice, this);

        initAttr(context, attrs);

        mRootview = findViewById(R.id.rootview);
        mIconIv = findViewById(R.id.iv_icon);
        mContentTv = findViewById(R.id.tv_content);
        mActionIv = findViewById(R.id.iv_action);

        mIconIv.setImageResource(mIconResId);
        if(mRightResId!=-1){
            mActionIv.setImageResource(mRightResId);
        }



        mContentTv.setText(mContentText);


        setUIStyle();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LKNoticeBar);
        mIconResId = a.getResourceId(R.styleable.LKNoticeBar_commonui_lefticon,-1);
        mContentText = a.getString(R.styleable.LKNoticeBar_commonui_message);
        mRightResId = a.getResourceId(R.styleable.LKNoticeBar_commonui_righticon,-1);
        a.recycle();
    }

    /**
     * The left icon is an 18dp square, 6dp from the left and vertically centred. The message sits
     * to its right with a 6dp left margin and 10dp top and bottom margins.
     */
    private void setUIStyle(){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mLeftIconSize, mLeftIconSize);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.rootview);
        layoutParams.leftMargin = mTextWithIconLeftMargin;
        mIconIv.setLayoutParams(layoutParams);


        int marginRight;
        RelativeLayout.LayoutParams mContentTvLayoutParams  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentTvLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.rootview);
        mContentTvLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_icon);

        // -1 means there is no right icon: the action view shrinks to 0x0 and the message keeps a
        // 10dp right margin. With an icon, the message stops left of a 15dp square pinned 10dp
        // from the right edge, leaving a 4dp gap.
        if(mRightResId==-1){
            marginRight = (int) dp2px(10);
            mActionIv.setLayoutParams(new LayoutParams(0, 0));
        }else{
            mContentTvLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_action);
            marginRight = (int) dp2px(4);

            RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(mRightIconSize, mRightIconSize);
            actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.rootview);
            actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            actionLayoutParams.rightMargin = (int) dp2px(10);
            mActionIv.setLayoutParams(actionLayoutParams);
        }

        mContentTvLayoutParams.setMargins(mTextWithIconLeftMargin, mMarginTop, marginRight, mMarginBottom);

        mContentTv.setLayoutParams(mContentTvLayoutParams);

    }

    /**
     * mIconResId is not updated here. Only the image changes, and the rebuilt layout stays the
     * same.
     */
    public void setLeftIconImgRes(int id){
        mIconIv.setImageResource(id);
        setUIStyle();
    }

    public void setMessage(String message){
        mContentTv.setText(message);
        setUIStyle();
    }

    /**
     * Storing the id in mRightResId is what makes setUIStyle switch to the arrangement with a
     * visible action icon.
     */
    public void setRightIconImgRes(int id){
        this.mRightResId = id;
        mActionIv.setImageResource(id);
        setUIStyle();
    }


    /**
     * These are resource ids that callers can pass to the icon setters.
     */
    public static int MESSAGE_ICON = R.mipmap.common_ui_noticebar_bell;

    public static int ARROW_ICON = R.mipmap.common_ui_noticebar_arrow_right;

    public static int CLOSE_ICON = R.mipmap.common_ui_noticebar_close;

    TopNoticeClickListener topNoticeClickListener;

    @Override
    public void onClick(View view) {
        // Each click is also reported to the AppLog and Sensors Data trackers
        com.bytedance.applog.tracker.Tracker.onClick(view);
        // Without a listener, the tap is still tracked and then ignored.
        if(topNoticeClickListener==null){
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // A view other than the action icon or the root is tracked without any callback.
        if(view.getId()  ==  R.id.iv_action){
            topNoticeClickListener.rightIconClick();
        }else if(view.getId() ==  R.id.rootview){
            topNoticeClickListener.noticeBarClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    private float dp2px(float n) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, getResources().getDisplayMetrics());
    }


    public interface TopNoticeClickListener{
        void noticeBarClick();

        void rightIconClick();
    }

    public void setTopNoticeClickListener(TopNoticeClickListener topNoticeClickListener) {
        this.topNoticeClickListener = topNoticeClickListener;
    }
}
