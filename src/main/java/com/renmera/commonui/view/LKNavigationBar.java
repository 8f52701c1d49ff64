/*
 * Draws a top bar with a back icon, a title, and on the right a text, an icon or a row of option
 * buttons. Every constructor reaches init, which reads the XML attributes, inflates the layout,
 * colours it by navbarStyle and wires the click handlers. The public setters then adjust single
 * views later on. A back tap closes the hosting Activity. Taps on the right text or the right icon
 * area go to rightOptionClickListener, and option-button taps go to rightOptionsClickListener with
 * a position. Listeners are read at click time, so they may be set after construction.
 */
package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;
import com.renmera.commonui.model.OptionInfo;
import com.renmera.commonui.adapter.RightOptionAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LKNavigationBar extends RelativeLayout {
    private View rootview;
    private ImageView iv_back;
    private TextView tv_title, tv_righttitle;
    private String title = "";
    private String rightTitle = "";
    private int navbarStyle;
    /**
     * -1 marks that no icon was given in XML, because getResourceId returns that default when the
     * attribute is absent.
     */
    private int leftIcon = -1;
    private int rightIcon = -1;
    /**
     * These match the integer values of the navbarStyle attribute. Any other value skips both
     * colour branches in init.
     */
    private final int WHITE_STYLE = 0,DARK_STYLE = 1;
    private RecyclerView lv_right_option;
    private ImageView iv_right;
    private View iv_right_click;

    public RightButtonClickListener rightOptionClickListener;
    public RightButtonsClickListener rightOptionsClickListener;


    public LKNavigationBar(Context context) {
        this(context, null);
    }

    public LKNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LKNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LKNavigationBar);
        // A missing title or rightTitle attribute yields null, which TextView.setText shows as
        // empty text.
        title = a.getString(R.styleable.LKNavigationBar_title);
        rightTitle = a.getString(R.styleable.LKNavigationBar_rightTitle);
        leftIcon = a.getResourceId(R.styleable.LKNavigationBar_leftIcon,-1);
        rightIcon = a.getResourceId(R.styleable.LKNavigationBar_rightIcon,-1);
        navbarStyle = a.getInt(R.styleable.LKNavigationBar_navbarStyle, WHITE_STYLE);
        a.recycle();

        inflate(getContext(), R.layout.commonui_lknavbar, this);

        rootview = findViewById(R.id.rootview);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_righttitle = findViewById(R.id.tv_righttitle);
        iv_right = findViewById(R.id.iv_right);
        iv_right_click = findViewById(R.id.iv_right_click);
        lv_right_option = findViewById(R.id.lv_right_option);


        if(navbarStyle == WHITE_STYLE){
            rootview.setBackgroundColor(Color.WHITE);
            iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            tv_title.setTextColor(Color.BLACK);
        }else if(navbarStyle == DARK_STYLE){
            rootview.setBackgroundColor(Color.parseColor("#322D46"));
            iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            tv_title.setTextColor(Color.WHITE);
        }

        // A custom leftIcon wins over the style. Otherwise the back arrow is black for every style
        // except DARK_STYLE, so an unknown style still gets the black arrow.
        if(leftIcon==-1){
            if(navbarStyle == DARK_STYLE){
                iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            }else {
                iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            }

        }else {
            iv_back.setImageResource(leftIcon);
        }
        tv_title.setText(title);
        tv_righttitle.setText(rightTitle);
        if(rightIcon!=-1){
            iv_right.setImageResource(rightIcon);
        }


        // Each click is also reported to the AppLog and Sensors Data trackers
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                // This only finishes when the view was created directly with an Activity context.
                // Under a ContextWrapper the tap is tracked but nothing closes.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_righttitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if(rightOptionClickListener != null){
                    rightOptionClickListener.rightButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The right icon's click area and the right text both call rightButtonClick, so a caller
        // cannot tell which one was tapped.
        iv_right_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                if(rightOptionClickListener != null){
                    rightOptionClickListener.rightButtonClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * The colour follows navbarStyle as in init: black for WHITE_STYLE, white for DARK_STYLE, and
     * unchanged for any other style.
     */
    public void setRightTitle(String leftTitle){
        if(navbarStyle == WHITE_STYLE){
            tv_righttitle.setTextColor(0xff000000);
        }else if(1 == navbarStyle){
            tv_righttitle.setTextColor(0xffffffff);
        }
        tv_righttitle.setText(leftTitle);

    }

    /**
     * Only the text colour changes; the text stays as it was.
     */
    public void setRightTitleColorAndText(int color){
        try{
            tv_righttitle.setTextColor(color);
        }catch(Exception e){

        }

    }

    public void setLeftIcon(int id) {
        iv_back.setImageResource(id);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleColor(int color){
        tv_title.setTextColor(color);
    }
    public void setTitleTextStyle(int style){
        tv_title.setTypeface(Typeface.defaultFromStyle(style));
    }

    /**
     * Converts 1dp to pixels with dip2px and passes the result to the two-argument overload as the
     * height.
     */
    public void setLineColor(int color) {
        setLineColor(color, dip2px(getContext(), 1));
    }

    public void setLineColor(int color, int height) {
    }

    /**
     * This acts only when no leftIcon came from XML. setLeftIcon does not update that field, so
     * this call can replace an icon set there. Exactly opaque white (0xffffffff) picks the white
     * arrow. Every other colour, including translucent white, picks the black one.
     */
    public void setLeftIconColor(int color){
        if(leftIcon==-1){
            if(color ==  0xffffffff){
                iv_back.setImageResource(R.mipmap.navbar_icon_back_white);
            }else {
                iv_back.setImageResource(R.mipmap.navbar_icon_back_black);
            }
        }
    }

    public void setBarColor(int color) {
        rootview.setBackgroundColor(color);
    }

    public void setRightIcon(int id) {
        iv_right.setImageResource(id);
    }

    /**
     * Needs an Activity context, or the cast throws ClassCastException. Each call builds a new
     * adapter and layout manager, replacing any earlier options. With reverseLayout set, position
     * 0 is laid out at the end of the horizontal row. The positions passed to
     * rightOptionsClickListener are the ones the adapter reports.
     */
    public void setRightButtons(OptionInfo optionInfo){
        RightOptionAdapter mAdapter=new RightOptionAdapter((Activity) getContext(),optionInfo);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,true);
        lv_right_option.setLayoutManager(linearLayoutManager);
        lv_right_option.setAdapter(mAdapter);
        mAdapter.setOnItemClicklistener(new RightOptionAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if(rightOptionsClickListener != null){
                    rightOptionsClickListener.rightButtonsClick(position);
                }
            }
        });
    }

    public void setRightOptionsClickListener(RightButtonsClickListener rightOptionsClickListener) {
        this.rightOptionsClickListener = rightOptionsClickListener;
    }

    public void setRightOptionClickListener(RightButtonClickListener rightOptionClickListener) {
        this.rightOptionClickListener = rightOptionClickListener;
    }

    /**
     * Rounds to the nearest pixel for non-negative values. For example, at density 2.75, 1dp gives
     * 2.75 + 0.5 = 3.25, which the cast truncates to 3.
     */
    public static int dip2px(Context context, int dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. If it is not found, the id is 0
     * and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public interface RightButtonClickListener{
        void rightButtonClick();
    }

    public interface RightButtonsClickListener{
        void rightButtonsClick(int position);
    }
}
