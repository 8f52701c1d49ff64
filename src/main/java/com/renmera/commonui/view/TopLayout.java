/*
 * A configurable title bar that inflates one shared layout and, from the uiStyle attribute, makes
 * a subset of its back button, titles, search boxes, city picker, message badge and function
 * controls visible. The constructor reads the styled attributes, binds every widget, reveals the
 * chosen subset through setUi and sends their clicks to the single onClick. onClick finishes the
 * hosting Activity for cancel and back and forwards every click to an optional
 * TopLayoutClickCallBack. Optional parts such as the time range, right-side city, circle button
 * and history icon live in ViewStubs and exist only after their show or init method has run; their
 * null-checked setters do nothing until then.
 */
package com.renmera.commonui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.R;
import com.renmera.ledian.track.AutoTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TopLayout extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = "TopLayout.java";

    RelativeLayout rl_top;
    RelativeLayout rl_message;
    ImageView iv_back;
    ImageView iv_function;
    TextView tv_title;
    TextView tv_message_num;
    LinearLayout ll_center_city;
    TextView tv_web_title;
    TextView tv_center_city;
    TextView tv_cancel;
    FrameLayout layout_search;
    ClearEditText et_search;
    FrameLayout layout_search_V6;
    ClearEditText et_search_V6;
    TextView tv_function;
    TextView btn_goto_private;
    TextView function_confirm;
    Activity activity;
    TextView tv_title2;

    /**
     * Filled only when the matching ViewStub is inflated by showElectronicHistory, showTimeRange,
     * initRightCity or showCircleJoin; null before that.
     */
    ImageView iv_top_question;
    TextView tv_time_range;
    LinearLayout ll_time_range;
    LinearLayout ll_right_city_or_store;
    TextView tv_right_city_or_store;
    // 圈子
    Button btn_join_circle;
    ImageView iv_electronic_history;

    /**
     * Draws the unread count on top of tv_message_num; created once in the constructor and
     * afterwards driven only by setMsg_num.
     */
    BadgeView badgeView;

    /**
     * Optional listener that receives every click handled by onClick; while null, only the
     * built-in cancel and back behaviour runs.
     */
    private TopLayoutClickCallBack callBack;

    public interface TopLayoutClickCallBack {
        void onClick(View v);
    }


    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopLayout);
        // Style 1 applies when the layout gives no uiStyle; see setUi for what each number shows.
        Integer uiStyle = typedArray.getInteger(R.styleable.TopLayout_uiStyle, 1);
        String title = typedArray.getString(R.styleable.TopLayout_top_title);
        String title2 = typedArray.getString(R.styleable.TopLayout_top_title2);

        // The attributes are copied out before inflating and the array is recycled right after, so
        // typedArray must not be read past this point.
        inflate(getContext(), R.layout.top_layout, this);
        typedArray.recycle();
        rl_top = findViewById(R.id.rl_top);
        rl_message = findViewById(R.id.rl_message);
        iv_back = findViewById(R.id.iv_back);
        iv_function = findViewById(R.id.iv_function);
        tv_title = findViewById(R.id.tv_title);
        tv_message_num = findViewById(R.id.tv_message_num);
        ll_center_city = findViewById(R.id.ll_center_city);
        tv_web_title = findViewById(R.id.tv_web_title);
        tv_center_city = findViewById(R.id.tv_center_city);
        tv_cancel = findViewById(R.id.tv_cancel);
        layout_search = findViewById(R.id.layout_search);
        et_search = findViewById(R.id.et_search);
        layout_search_V6 = findViewById(R.id.layout_search_V6);
        et_search_V6 = findViewById(R.id.et_search_V6);
        tv_function = findViewById(R.id.tv_function);
        btn_goto_private = findViewById(R.id.btn_goto_private);
        function_confirm = findViewById(R.id.function_confirm);

        // Requires an Activity context, since it is cast and kept so cancel and back can finish
        // it; any other Context throws ClassCastException here.
        activity = (Activity) context;

        tv_title.setText(title);

        et_search.setHideCloseView(true);
        et_search_V6.setHideCloseView(true);

        // tv_title2 exists only when top_title2 was set in XML; otherwise the stub stays
        // uninflated, setBgAlpha skips it and setTitle2 has no view to write to.
        if (title2 != null) {
            ViewStub vs_title2 = findViewById(R.id.vs_title2);
            vs_title2.inflate();
            tv_title2 = findViewById(R.id.tv_title2);
            tv_title2.setText(title2);
        }

        setUi(uiStyle);

        function_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_function.setOnClickListener(this);
        tv_function.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        ll_center_city.setOnClickListener(this);
        btn_goto_private.setOnClickListener(this);
        iv_back.setOnClickListener(this);


        badgeView = new BadgeView(context, tv_message_num);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.text_color_red));
    }

    /**
     * Zero hides the badge; any other value, negative included, shows it with the number as text,
     * e.g. 12 shows "12".
     */
    public void setMsg_num(int msg_num) {
        if (msg_num == 0) {
            badgeView.hide();
            return;
        }
        badgeView.show();
        badgeView.setText(String.valueOf(msg_num));
    }

    /**
     * Alpha runs from 0 (transparent) to 255 (opaque) and applies to both the background and the
     * black title text. mutate() gives this view its own drawable state, so the change does not
     * spread to other views sharing the same background resource.
     */
    public void setBgAlpha(int alpha) {
        rl_top.getBackground().mutate().setAlpha(alpha);
        tv_title.setTextColor(Color.argb(alpha,0,0,0));
        if (tv_title2 != null) {
            tv_title2.setTextColor(Color.argb(alpha,0,0,0));
        }

    }

    /**
     * Only turns views on, never off, so calling it again after construction adds to what is
     * already visible. A number outside 1 to 9 changes nothing, and a null style throws when
     * unboxed. For example, style 4 shows the back arrow, the title and the text function button.
     */
    public void setUi(Integer style) {
        switch (style) {
            case 1:
                ll_center_city.setVisibility(View.VISIBLE);
                iv_function.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_title.setVisibility(View.VISIBLE);
                break;
            case 3:
                iv_back.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_back.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_function.setVisibility(View.VISIBLE);
                break;
            case 5:
                layout_search.setVisibility(View.VISIBLE);
                break;
            case 6:
                rl_message.setVisibility(View.VISIBLE);
                tv_message_num.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                break;
            case 7:
                iv_back.setVisibility(View.VISIBLE);
                break;
            case 8:
                iv_back.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                iv_function.setVisibility(View.VISIBLE);
                break;
            case 9:
                layout_search_V6.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setCenterCity(String centerCity) {
        tv_center_city.setText(centerCity);
    }

    public void setTitle2(String title) {
        tv_title2.setText(title);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }


    /**
     * Also makes the web title visible, unlike setTitle, which relies on setUi having already
     * shown tv_title.
     */
    public void setWebTitle(String title) {
        tv_web_title.setVisibility(View.VISIBLE);
        tv_web_title.setText(title);
    }


    public void setFunction(String function){
        tv_function.setText(function);
    }


    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Cancel finishes the Activity with an exit animation before the callback runs, while back
        // finishes it only after the callback, so a callback still sees the back click first.
        if (v.getId() == R.id.tv_cancel) {
            activity.finish();
            activity.overridePendingTransition(0, R.anim.out);
        }
        if (callBack != null) {
            callBack.onClick(v);
        }

        if(v.getId() == R.id.iv_back){
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * 确定按钮
     */
    public void isShowConfirmBtn(boolean isShow, String... arg) {
        // Only the first optional argument is used as the label; with none, the default confirm
        // text is shown. Hiding uses GONE, so the button gives up its space.
        if (isShow) {
            function_confirm.setVisibility(View.VISIBLE);
            if (arg.length > 0) {
                function_confirm.setText(arg[0]);
            } else {
                function_confirm.setText("确定");
            }

        } else {
            function_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * 用户加圈子
     */
    public void setJoinCircle(String text) {
        // Does nothing until showCircleJoin has inflated the button.
        if (btn_join_circle != null) {
            btn_join_circle.setText(text);
        }
    }


    /**
     * 显示电子回显按钮
     *
     * @param isShowQuestion 是否显示问号。true：显示，false：不显示
     */
    public void showElectronicHistory(boolean isShowQuestion) {
        // A ViewStub inflates only once: it is then replaced in the hierarchy and this lookup
        // returns null, so call this method at most once. The question icon gets a click listener
        // only when shown; otherwise it is removed with GONE.
        ViewStub vs_electronic_btn = findViewById(R.id.vs_electronic_btn);
        vs_electronic_btn.inflate();
        iv_top_question = findViewById(R.id.iv_top_question);
        iv_electronic_history = findViewById(R.id.iv_electronic_history);
        iv_electronic_history.setOnClickListener(this);
        if (isShowQuestion) {
            iv_top_question.setOnClickListener(this);
        } else {
            iv_top_question.setVisibility(View.GONE);
        }
    }


    public void setTopLayoutClickCallBack(TopLayoutClickCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 显示时间范围
     */
    public void showTimeRange() {
        // Same one-shot stub rule as showElectronicHistory; after this, setTimeRange can update
        // the text and taps on the range reach onClick and the callback.
        ViewStub vs_time_range = findViewById(R.id.vs_time_range);
        vs_time_range.inflate();
        ll_time_range = findViewById(R.id.ll_time_range);
        tv_time_range = findViewById(R.id.tv_time_range);
        ll_time_range.setOnClickListener(this);
    }


    public void showIvFunction(int resId) {
        // Makes the icon visible only if it was GONE (not INVISIBLE), then swaps its drawable;
        // goneIvFunction hides it again.
        if (iv_function.getVisibility() == View.GONE) {
            iv_function.setVisibility(View.VISIBLE);
        }
        iv_function.setImageResource(resId);
    }

    public void goneIvFunction() {
        iv_function.setVisibility(View.GONE);
    }

    /**
     * 初始化右侧的城市信息
     */
    public void initRightCity(boolean isShowCity) {
        // One-shot stub inflation; the flag sets the initial visibility, and showRightCity and
        // setRightCity do nothing until this has run.
        ViewStub vs_right_city = findViewById(R.id.vs_right_city_or_store);
        vs_right_city.inflate();
        ll_right_city_or_store = findViewById(R.id.ll_right_city_or_store);
        tv_right_city_or_store = findViewById(R.id.tv_right_city_or_store);
        ll_right_city_or_store.setOnClickListener(this);
        ll_right_city_or_store.setVisibility(isShowCity ? View.VISIBLE : View.GONE);
    }

    /**
     * 右侧城市是否显示
     *
     * @param isShowCity true 显示
     */
    public void showRightCity(boolean isShowCity) {
        if (ll_right_city_or_store != null) {
            ll_right_city_or_store.setVisibility(isShowCity ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置右侧城市或门店文字
     *
     * @param showText 显示文字
     */
    public void setRightCity(String showText) {
        if (tv_right_city_or_store != null) {
            tv_right_city_or_store.setText(showText);
        }
    }


    /**
     * 显示加圈子的BTN
     */
    public void showCircleJoin() {
        // One-shot stub inflation; button clicks go through onClick to the callback, and
        // setJoinCircle can then set its text.
        ViewStub vs_join_circle = findViewById(R.id.vs_join_circle);
        vs_join_circle.inflate();
        btn_join_circle = findViewById(R.id.btn_join_circle);
        btn_join_circle.setOnClickListener(this);
    }

    /**
     * 设置时间范围
     *
     * @param showText 显示时间
     */
    public void setTimeRange(String showText) {
        if (tv_time_range != null) {
            tv_time_range.setText(showText);
        }
    }

    /**
     * 获取搜索的输入框
     *
     * @return editText
     */
    public EditText getSearchEditText() {
        // Returns the standard search box only, not the V6 one shown by style 9.
        return et_search;
    }


    public void setTitleColor(int colorRes) {
        // Expects a color resource id, resolved against the Activity, not a packed color value.
        tv_title.setTextColor(ContextCompat.getColor(activity, colorRes));
    }


    public void isShowTvFunction(boolean isShow) {
        tv_function.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    public void showBack(boolean isShow){
        if(isShow){
            iv_back.setVisibility(View.VISIBLE);
        }else{
            iv_back.setVisibility(View.GONE);
        }
    }


    public void showGotoPrivate(){
        btn_goto_private.setVisibility(View.VISIBLE);
    }


}
