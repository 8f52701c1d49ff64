/*
 * A wheel picker for up to three levels of options. It is configured through
 * CoachOptionsPickerBuilder and reports the chosen indices to an OnOptionsSelectListener. build()
 * passes the builder to the constructor, which copies every setting into fields and runs initView
 * once. initView does the base-class setup, then inflates either the default layout, whose
 * title-bar texts and colors fall back to defaults when unset, or a custom layout handed to a
 * callback. It then creates WheelOptions inside the layout's optionspicker container. Data arrive
 * later through setPicker or setNPicker, each of which reapplies the stored selection; a submit
 * tap reports the wheel positions, and either button tap dismisses.
 */
package com.renmera.business.view.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.business.R;
import com.renmera.business.view.pickerview.listener.OnCustomLayoutListener;
import com.renmera.business.view.pickerview.view.BasePickerView;
import com.renmera.business.view.pickerview.view.WheelOptions;
import com.renmera.business.view.pickerview.lib.CoachWheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CoachOptionsPickerView<T> extends BasePickerView implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";
    /**
     * Passed to WheelOptions when it is created, and fixed for the picker's lifetime.
     */
    private boolean linkage;
    private String label1;
    private String label2;
    private String label3;
    private boolean cyclic1;
    private boolean cyclic2;
    private boolean cyclic3;
    private boolean cancelable;
    private Button btnSubmit, btnCancel;
    private String Str_Submit, Str_Cancel, Str_Title;
    /**
     * Zero means unset: initView substitutes defaults for zero title-bar and wheel-background
     * colors, so a color whose int value is 0 cannot be chosen for these.
     */
    private int Color_Submit, Color_Cancel, Color_Title, Color_Background_Wheel, Color_Background_Title;
    private int Size_Submit_Cancel, Size_Title, Size_Content;
    private TextView tvTitle;
    private RelativeLayout rv_top_bar;
    /**
     * Created in initView during construction, so it is non-null for any public call after the
     * constructor returns.
     */
    WheelOptions<T> coachWheelOptions;
    private int layoutRes;
    /**
     * When non-null, the default title bar is not wired up, and tvTitle and both buttons stay
     * null.
     */
    private OnCustomLayoutListener coachCustomListener;
    private boolean isCenterLabel;
    private boolean isDialog;
    private int dividerColor;
    private float lineSpacingMultiplier = 1.6F;
    private CoachWheelView.DividerType dividerType;
    private int textColorOut;
    private int textColorCenter;
    private Typeface font;
    private OnOptionsSelectListener optionsSelectListener;
    /**
     * Pending selection indices; they persist across data changes and are pushed to the wheels
     * after each one.
     */
    private int option1;
    private int option2;
    private int option3;
    private int backgroundId;


    /**
     * Copies each builder setting once, so changing the builder after build() does not affect this
     * picker; decorView is stored on the base-class field before initView runs.
     */
    public CoachOptionsPickerView(CoachOptionsPickerBuilder builder) {
        super(builder.context);
        this.optionsSelectListener = builder.optionsSelectListener;
        this.Str_Submit = builder.Str_Submit;
        this.Str_Cancel = builder.Str_Cancel;
        this.Str_Title = builder.Str_Title;
        this.Color_Submit = builder.Color_Submit;
        this.Color_Cancel = builder.Color_Cancel;
        this.Color_Title = builder.Color_Title;
        this.Color_Background_Wheel = builder.Color_Background_Wheel;
        this.Color_Background_Title = builder.Color_Background_Title;
        this.Size_Submit_Cancel = builder.Size_Submit_Cancel;
        this.Size_Title = builder.Size_Title;
        this.Size_Content = builder.Size_Content;
        this.cyclic1 = builder.cyclic1;
        this.cyclic2 = builder.cyclic2;
        this.cyclic3 = builder.cyclic3;
        this.cancelable = builder.cancelable;
        this.linkage = builder.linkage;
        this.isCenterLabel = builder.isCenterLabel;
        this.label1 = builder.label1;
        this.label2 = builder.label2;
        this.label3 = builder.label3;
        this.font = builder.font;
        this.option1 = builder.option1;
        this.option2 = builder.option2;
        this.option3 = builder.option3;
        this.textColorCenter = builder.textColorCenter;
        this.textColorOut = builder.textColorOut;
        this.dividerColor = builder.dividerColor;
        this.lineSpacingMultiplier = builder.lineSpacingMultiplier;
        this.coachCustomListener = builder.coachCustomListener;
        this.layoutRes = builder.layoutRes;
        this.isDialog = builder.isDialog;
        this.dividerType = builder.dividerType;
        this.backgroundId = builder.backgroundId;
        this.decorView = builder.decorView;
        initView(builder.context);
    }

    private void initView(Context context) {
        setDialogOutSideCancelable(cancelable);
        initViews(backgroundId);
        init();
        initEvents();

        // The default path requires the layout to contain tvTitle, rv_topbar, btnSubmit and
        // btnCancel; the string tags set on the buttons are how onClick tells submit from cancel.
        if (coachCustomListener == null) {
            LayoutInflater.from(context).inflate(layoutRes, contentContainer);
            // -----确定和取消按钮
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            rv_top_bar = (RelativeLayout) findViewById(R.id.rv_topbar);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            btnCancel = (Button) findViewById(R.id.btnCancel);
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            btnSubmit.setText(TextUtils.isEmpty(Str_Submit) ?
                    context.getResources().getString(R.string.coach_pickerview_submit) : Str_Submit);
            btnCancel.setText(TextUtils.isEmpty(Str_Cancel) ?
                    context.getResources().getString(R.string.coach_pickerview_cancel) : Str_Cancel);
            tvTitle.setText(TextUtils.isEmpty(Str_Title) ? "" : Str_Title);
            // An unset (0) color falls back: submit and cancel to fixed hex values, and title text
            // and bar background to the base class's defaults.
            btnSubmit.setTextColor(Color_Submit == 0 ? Color.parseColor("#FF6040") : Color_Submit);
            btnCancel.setTextColor(Color_Cancel == 0 ? Color.parseColor("#99000000") : Color_Cancel);
            tvTitle.setTextColor(Color_Title == 0 ? pickerview_topbar_title : Color_Title);
            rv_top_bar.setBackgroundColor(Color_Background_Title == 0 ? pickerview_bg_topbar : Color_Background_Title);

            // TextView.setTextSize(float) takes sp, so the builder defaults of 17 and 18 are sp
            // sizes.
            btnSubmit.setTextSize(Size_Submit_Cancel);
            btnCancel.setTextSize(Size_Submit_Cancel);
            tvTitle.setTextSize(Size_Title);
            tvTitle.setText(Str_Title);
        } else {
            // LayoutInflater.inflate with a non-null root attaches the layout and returns that
            // root, so the callback receives contentContainer rather than the custom layout's top
            // view. The callback must wire its own buttons; returnData is public so they can
            // report the selection.
            coachCustomListener.customLayout(LayoutInflater.from(context).inflate(layoutRes, contentContainer));
        }
        // Both paths require a LinearLayout with id optionspicker in the inflated layout; the
        // wheels are built inside it.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.optionspicker);
        linearLayout.setBackgroundColor(Color_Background_Wheel == 0 ? bgColor_default : Color_Background_Wheel);

        // ----滚轮布局
        coachWheelOptions = new WheelOptions<T>(linearLayout, linkage);
        coachWheelOptions.setTextContentSize(Size_Content);
        coachWheelOptions.setLabels(label1, label2, label3);
        coachWheelOptions.setCyclic(cyclic1, cyclic2, cyclic3);
        coachWheelOptions.setTypeface(font);
        setOutSideCancelable(cancelable);// default is true
        // tvTitle is null on the custom-layout path, hence the check.
        if (tvTitle != null) {
            tvTitle.setText(Str_Title);
        }
        // Divider, spacing and text-color settings are passed on as stored, which is zero or null
        // when the builder left them unset.
        coachWheelOptions.setDividerColor(dividerColor);
        coachWheelOptions.setDividerType(dividerType);
        coachWheelOptions.setLineSpacingMultiplier(lineSpacingMultiplier);
        coachWheelOptions.setTextColorOut(textColorOut);
        coachWheelOptions.setTextColorCenter(textColorCenter);
        coachWheelOptions.isCenterLabel(isCenterLabel);
    }

    /**
     * Pushes all three stored indices to the wheels at once.
     */
    private void SetCurrentItems() {
        if (coachWheelOptions != null) {
            coachWheelOptions.setCurrentItems(option1, option2, option3);
        }
    }

    /**
     * Only option1 changes; the others keep their earlier values. After setSelectOptions(2, 3, 1),
     * a call to setSelectOptions(5) selects (5, 3, 1).
     */
    public void setSelectOptions(int option1) {
        this.option1 = option1;
        SetCurrentItems();
    }

    public void setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        SetCurrentItems();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        SetCurrentItems();
    }

    /**
     * Single level: the second- and third-level lists are passed as null.
     */
    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * Linked data: going by the types, each first-level item has its own second-level list, and
     * each of those its own third-level list. The stored selection is reapplied after the data
     * change so an earlier selection still takes effect.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        coachWheelOptions.setPicker(options1Items, options2Items, options3Items);
        SetCurrentItems();
    }

    /**
     * Unlinked data: three flat lists that do not depend on one another; the stored selection is
     * reapplied afterward, as in setPicker.
     */
    public void setNPicker(List<T> options1Items,
                           List<T> options2Items,
                           List<T> options3Items) {
        coachWheelOptions.setNPicker(options1Items, options2Items, options3Items);
        SetCurrentItems();
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Only the two tagged buttons register this listener, so the tag is one of the two
        // strings. Submit reports the selection first, and both buttons then dismiss.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            returnData();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reads the wheels' current positions, not the stored option fields, so it reports where the
     * user scrolled to; clickView is the base-class field. Without a listener nothing happens.
     */
    public void returnData() {
        if (optionsSelectListener != null) {
            int[] optionsCurrentItems = coachWheelOptions.getCurrentItems();
            optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2], clickView);
        }
    }

    @Override
    public boolean isDialog() {
        // Overrides the base-class query with the flag copied from the builder.
        return isDialog;
    }


    /**
     * The constructor takes the required context, linkage flag and listener. Every setter stores
     * one value and returns this for chaining; nothing takes effect until build().
     */
    public static class CoachOptionsPickerBuilder {
        // 必须参数
        private OnOptionsSelectListener optionsSelectListener;
        private Context context;
        private boolean linkage;

        // 可选参数
        private int layoutRes = R.layout.coach_pickerview_options;
        private OnCustomLayoutListener coachCustomListener;
        private String Str_Submit, Str_Cancel, Str_Title;//确定、取消、标题
        private int Color_Submit, Color_Cancel, Color_Title, Color_Background_Wheel, Color_Background_Title;//确定、取消、标题、滚轮背景、标题背景
        /**
         * Default text sizes in sp, used unless overridden; layoutRes defaults to the built-in
         * options layout.
         */
        private int Size_Submit_Cancel = 17, Size_Title = 18, Size_Content = 18;
        private boolean cancelable = true;
        private boolean cyclic1, cyclic2, cyclic3;
        private String label1, label2, label3;
        private Typeface font;

        /**
         * Public, unlike the other fields, so it can be assigned directly as well as through
         * setDecorView.
         */
        public ViewGroup decorView;
        private int backgroundId;
        private boolean isCenterLabel = true;
        private boolean isDialog;
        private int option1;
        private int option2;
        private int option3;
        private float lineSpacingMultiplier = 1.6F;
        private int dividerColor;
        private int textColorOut;
        private int textColorCenter;
        /**
         * Stays null unless setDividerType is called; dividerColor, textColorOut and
         * textColorCenter likewise stay 0 unless set.
         */
        private CoachWheelView.DividerType dividerType;

        /**
         * 设置确定按钮文字
         *
         * @param textStr
         */
        public CoachOptionsPickerBuilder setSubmitText(String textStr) {
            this.Str_Submit = textStr;
            return this;
        }

        /**
         * 设置取消按钮文字
         *
         * @param textStr
         */
        public CoachOptionsPickerBuilder setCancelText(String textStr) {
            this.Str_Cancel = textStr;
            return this;
        }

        /**
         * 设置头部标题
         *
         * @param textStr
         */
        public CoachOptionsPickerBuilder setTitleText(String textStr) {
            this.Str_Title = textStr;
            return this;
        }

        /**
         * 设置是否是对话框模式
         *
         * @param isDialog PickerView是否是对话框模式
         */
        public CoachOptionsPickerBuilder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }


        /**
         * 设置确定按钮文字颜色
         *
         * @param textColorSubmit
         */
        public CoachOptionsPickerBuilder setSubmitColor(int textColorSubmit) {
            this.Color_Submit = textColorSubmit;
            return this;
        }

        /**
         * 设置取消按钮文字颜色
         *
         * @param textColorCancel
         */
        public CoachOptionsPickerBuilder setCancelColor(int textColorCancel) {
            this.Color_Cancel = textColorCancel;
            return this;
        }

        /**
         * 设置PickerView背景
         *
         * @param backgroundId 背景
         */
        public CoachOptionsPickerBuilder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            return this;
        }

        /**
         * 设置PickerView展示在哪一个父控件里
         *
         * @param decorView 父控件
         */
        public CoachOptionsPickerBuilder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }


        /**
         * 设置自定义布局
         *
         * @param layoutRes ID
         */
        public CoachOptionsPickerBuilder setLayoutRes(int layoutRes, OnCustomLayoutListener coachCustomListener) {
            // Passing a null listener here takes the default path, so that layout must then
            // contain the default title-bar views.
            this.layoutRes = layoutRes;
            this.coachCustomListener = coachCustomListener;
            return this;
        }

        /**
         * 设置滚轮背景色
         *
         * @param bgColorWheel 色值
         */
        public CoachOptionsPickerBuilder setBgColor(int bgColorWheel) {
            this.Color_Background_Wheel = bgColorWheel;
            return this;
        }

        /**
         * 设置头部背景色
         *
         * @param bgColorTitle 色值
         */
        public CoachOptionsPickerBuilder setTitleBgColor(int bgColorTitle) {
            this.Color_Background_Title = bgColorTitle;
            return this;
        }

        /**
         * 设置顶部标题栏文字颜色
         *
         * @param textColorTitle 色值
         */
        public CoachOptionsPickerBuilder setTitleColor(int textColorTitle) {
            this.Color_Title = textColorTitle;
            return this;
        }


        /**
         * 设置确定取消按钮字体大小
         *
         * @param textSize sp
         */
        public CoachOptionsPickerBuilder setSubCalSize(int textSize) {
            this.Size_Submit_Cancel = textSize;
            return this;
        }

        /**
         * 设置标题栏字体大小
         *
         * @param textSize sp
         */
        public CoachOptionsPickerBuilder setTitleSize(int textSize) {
            this.Size_Title = textSize;
            return this;
        }

        /**
         * 设置滚轮文字大小
         *
         * @param textSize 文字大小
         */
        public CoachOptionsPickerBuilder setContentTextSize(int textSize) {
            this.Size_Content = textSize;
            return this;
        }


        public CoachOptionsPickerBuilder(Context context, boolean linkage, OnOptionsSelectListener listener) {
            // The linkage flag set here can later be overwritten by the deprecated setLinkage.
            this.context = context;
            this.linkage = linkage;
            this.optionsSelectListener = listener;
        }

        /**
         * 设置点击外部区域是否可以取消
         *
         * @param cyclic 是否可以取消
         */
        public CoachOptionsPickerBuilder setOutSideCancelable(boolean cyclic) {
            // initView passes this flag to both setDialogOutSideCancelable and
            // setOutSideCancelable.
            this.cancelable = cyclic;
            return this;
        }


        /**
         * 设置滚轮是否联动（多级联动特有的）
         *
         * @param linkage 联动 ,已过期
         */
        @Deprecated
        public CoachOptionsPickerBuilder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }


        /**
         * 设置选项单位（多级联动特有的）
         *
         * @param label1 选项1单位
         * @param label2 选项2单位
         * @param label3 选项3单位
         */
        public CoachOptionsPickerBuilder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
            return this;
        }


        /**
         * 设置间距倍数
         *
         * @param lineSpacingMultiplier 传入浮点数，默认1.6f
         */
        public CoachOptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }


        /**
         * 设置分割线的颜色 ,主要是对默认分割线颜色的修改
         *
         * @param dividerColor 颜色值
         */
        public CoachOptionsPickerBuilder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }


        /**
         * 设置分割线的类型
         *
         * @param dividerType 分割线类型
         */
        public CoachOptionsPickerBuilder setDividerType(CoachWheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /**
         * 设置分割线之间的文字的颜色
         *
         * @param textColorCenter 颜色值
         */
        public CoachOptionsPickerBuilder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * 设置分割线以外文字的颜色
         *
         * @param textColorOut 颜色值
         */
        public CoachOptionsPickerBuilder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }


        /**
         * PickerView 选中文字的字体样式
         *
         * @param font 字体样式，可看Typeface里面的
         */
        public CoachOptionsPickerBuilder setTypeface(Typeface font) {
            this.font = font;
            return this;
        }


        /**
         * 设置是否循环滚动
         *
         * @param cyclic1 第一级
         * @param cyclic2 第二级
         * @param cyclic3 第三级
         */
        public CoachOptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic1 = cyclic1;
            this.cyclic2 = cyclic2;
            this.cyclic3 = cyclic3;
            return this;
        }

        /**
         * 设置默认选中的item
         *
         * @param option1 第一项
         */
        public CoachOptionsPickerBuilder setSelectOptions(int option1) {
            // The constructor does not apply these indices; they take effect on the first
            // setPicker or setNPicker call, or on a later setSelectOptions on the picker.
            this.option1 = option1;
            return this;
        }


        /**
         * 设置默认选中的item
         *
         * @param option1 第一项
         * @param option2 第二项
         */
        public CoachOptionsPickerBuilder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }


        /**
         * 设置默认选中的item
         *
         * @param option1 第一项
         * @param option2 第二项
         * @param option3 第三项
         */
        public CoachOptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }


        /**
         * 设置是否显示中间标签
         *
         * @param isCenterLabel 标签是否存在
         */
        public CoachOptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }


        public CoachOptionsPickerView build() {
            // Each call creates and fully initializes a new picker from the current settings.
            return new CoachOptionsPickerView(this);
        }
    }

    public interface OnOptionsSelectListener {
        /**
         * Receives the three wheel indices in level order, plus the base-class clickView.
         */
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }
}
