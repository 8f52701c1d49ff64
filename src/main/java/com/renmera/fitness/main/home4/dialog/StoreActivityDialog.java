/*
 * A BaseDialog that shows one store activity offer: an image, a title, a price with a unit mark
 * and a duration. Callers set the values with setShowDetail and showMainImg, then call
 * showSuspend, which shows the dialog, binds the values to views and installs the handlers.
 * onCreate inflates the layout into the base content container the first time show() runs, and
 * showSuspend's lookups depend on that. A StoreActivityListener, if set, receives clickLook when
 * the content or button is tapped and closeClick when the dialog is cancelled.
 */
package com.renmera.fitness.main.home4.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.business.button.StateButton;
import com.common.business.dialog.BaseDialog;
import com.common.business.dialog2.CloseClickListener;
import com.renmera.business.main.Bean.LegalRightResponseBean;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StoreActivityDialog extends BaseDialog {
    /**
     * Held weakly, so the dialog does not keep the context alive; getMyContext returns null once
     * it is cleared.
     */
    private WeakReference<Context> mContext;
    private StoreActivityDialog dialog;
    private View view;
    private String mainImg = "";
    private String title;
    private String duration;
    private String price;
    private String unit;
    StoreActivityListener listener;
    private List<LegalRightResponseBean.CouponData> list = new ArrayList<>();

    public StoreActivityDialog(Context context) {
        super(context, 0);
        this.mContext = new WeakReference<>(context);
    }

    public StoreActivityDialog(Context context, int width) {
        super(context, width);
        this.mContext = new WeakReference<>(context);
    }

    public void setShowDetail(String title, String duration, String price, String unit) {
        this.title = title;
        this.duration = duration;
        this.price = price;
        this.unit = unit;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.get() != null) {
            // view stays null if the context was already cleared, and showSuspend reads view
            // without a check.
            view = LayoutInflater.from(mContext.get()).inflate(R.layout.dialog_main_mineshop_storeactivity_layout, mDialogBaseContentRel);
        }
    }


    @Override
    public void showSuspend() {
        // show() must come first: it triggers onCreate on first display, which inflates view
        // before the findViewById calls below.
        show();
        this.dialog = this;
        // Posted to the content container's queue, so the 38/38 side margins are applied after
        // show() returns rather than during it.
        mDialogBaseContentRel.post(new Runnable() {
            @Override
            public void run() {
                setContentMarginLeftRight(38, 38);
            }
        });
        ImageView imageView = view.findViewById(R.id.main_mineshop_storeactivity_img);
        // The image load is skipped when the context reference has been cleared; the ImageView
        // then keeps whatever the layout gives it.
        if (getMyContext() != null) {
            Glide.with(getMyContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, mainImg)).into(imageView);
        }
        TextView titleTxt = view.findViewById(R.id.main_mineshop_storeactivity_title_txt);
        TextView priceTxt = view.findViewById(R.id.main_mineshop_storeactivity_activity_price_txt);
        TextView usercaseTxt = view.findViewById(R.id.main_mineshop_storeactivity_activity_usercase_txt);
        StateButton lookforBtn = view.findViewById(R.id.main_mineshop_storeactivity_lookfor_btn);
        RelativeLayout mCrelDialogLegailrightAllcontent = view.findViewById(R.id.crel_dialog_legailright_allcontent);
        RelativeLayout nps_rootview = view.findViewById(R.id.dialog_nps_rootview);
        TextView durationTxt = view.findViewById(R.id.main_mineshop_storeactivity_activity_duration_txt);
        TextView unitTxt = view.findViewById(R.id.main_mineshop_storeactivity_activity_unit_txt);
        titleTxt.setText(title);
        priceTxt.setText(price);
        durationTxt.setText("" + duration);
        // "元" is shown as "￥" and "折" as itself; any other unit, including null, leaves the unit
        // view as the layout defines it.
        if ("元".equals(unit)) {
            unitTxt.setText("￥");
        } else if ("折".equals(unit)) {
            unitTxt.setText("折");
        }
        lookforBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The button forwards to the container's click, so both tap paths share one
                // handler and are each reported once in their own listener.
                mCrelDialogLegailrightAllcontent.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mCrelDialogLegailrightAllcontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With no listener set, tapping does not dismiss the dialog.
                if (listener != null) {
                    dismiss();
                    // dismiss() does not fire the cancel listener, so this path reports clickLook
                    // but not closeClick.
                    listener.clickLook();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs only on cancel, such as back press or a cancelling touch, enabled by the
        // setCancelable call below, and not on the dismiss in the look handler.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (listener != null) {
                    listener.closeClick();
                }
            }
        });
        setCancelable(true);
    }


    /**
     * Stored only; it is loaded the next time showSuspend runs, so call this before showSuspend.
     */
    public void showMainImg(String mainImage) {
        this.mainImg = mainImage;
    }

    private Context getMyContext() {
        // Checks the reference itself and its target, returning null in either case.
        if (null != mContext && null != mContext.get()) {
            return mContext.get();
        }
        return null;
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }


    /**
     * 描述:设置点击回调接口
     */
    public void setCustomeClickListener(StoreActivityListener listener) {
        this.listener = listener;
    }

    /**
     * Adds clickLook to the close callback in CloseClickListener, so one object handles both the
     * look tap and the cancel.
     */
    public static abstract class StoreActivityListener implements CloseClickListener {
        public abstract void clickLook();
    }
}
