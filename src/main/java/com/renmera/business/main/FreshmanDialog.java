/*
 * Shows a non-cancelable popup with one loaded image and a button inside the base dialog's content
 * area, and reports image, button and close taps to one listener. Callers set the image path, the
 * button text and the image proportions first, then call showSuspend. showSuspend shows the
 * dialog, finds the views in the layout inflated by onCreate, sizes them and wires the taps. Each
 * tap dismisses the dialog before the listener is told.
 */
package com.renmera.business.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.business.button.StateButton;
import com.common.business.dialog.BaseDialog;
import com.common.business.dialog2.CloseClickListener;
import com.renmera.business.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FreshmanDialog extends BaseDialog {


   private ImageView img;
    private StateButton button;
    private View rootView;
    private String path = "";
    /**
     * Package-private and may be null; taps then only dismiss the dialog.
     */
    FreshmanDialogListener listener;
    private String btnStr = "";

    private View view;

    /**
     * Used only as a ratio for the image; 0 in either one makes showSuspend use a fixed 740 by 960
     * ratio instead.
     */
    private float width, height;


    public FreshmanDialog(@NonNull Context context) {
        this(context, 0);
    }

    public FreshmanDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is inflated into the base dialog's container and kept in view, which
        // showSuspend searches for its child views.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_freshman_content_layout, mDialogBaseContentRel);

    }


    @Override
    public void showSuspend() {
        // show() runs onCreate on the first showing, so view is set before it is read below.
        show();
        // Posting applies the margin after the container's pending layout work; it is the same 20
        // dp per side that is subtracted from the screen width below.
        mDialogBaseContentRel.post(new Runnable() {
            @Override
            public void run() {
                setContentMarginLeftRight(DensityUtils.dip2px(20), DensityUtils.dip2px(20));
            }
        });

        setCancelable(false);

        img = (ImageView) view.findViewById(R.id.dialog_nps_img);
        button = (StateButton) view.findViewById(R.id.dialog_nps_btn);
        // A null or empty title keeps whatever text the layout gives the button.
        if (btnStr != null && !btnStr.isEmpty())
            button.setText(btnStr);
        rootView = (View) view.findViewById(R.id.dialog_nps_rootview);
        // Example: a 1080 px wide screen at density 3 gives 1080 - 2 * 60 = 960 px.
        int imgWidth = DensityUtils.getDisplayWidth() - 2 * DensityUtils.dip2px(20);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
        if (width == 0 || height == 0) {
            width = 740;
            height = 960;
        }
        // The float ratio keeps the image in proportion: with the 740 by 960 default and a 960 px
        // width, the height is 960 / 740 * 960 ≈ 1245.4, truncated to 1245 px.
        layoutParams.height = (int) ((imgWidth / width) * height);
        img.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // The root gets the same height so it wraps the image exactly; the casts need the image
        // inside a RelativeLayout and the root inside a LinearLayout.
        rl.height = (int) ((imgWidth / width) * height);
        rootView.setLayoutParams(rl);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();

                if (listener != null)
                    listener.imgClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();

                if (listener != null)
                    listener.btnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setDialogListener(new CloseClickListener() {
            @Override
            public void closeClick() {
                dismiss();
                if (listener != null)
                    listener.closeClick();
            }
        });
        // The path goes through the URL helper for the large size and is loaded with the GIF
        // loader, so imgShow must be called before showSuspend.
        ImageLoadFactory.getLoad().loadGifImage(img, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, path));
    }

    /**
     * 设置图片地址
     */
    public void imgShow(String imgPath) {
        this.path = imgPath;
    }

    /**
     * 设置按键
     */
    public void btnTitle(String btnTitle) {
        this.btnStr = btnTitle;
    }


    /**
     * 设置长宽
     */
    public void setWidthHeight(float w, float h) {
        // Read only by showSuspend, so this has an effect only when called before it.
        this.width = w;
        this.height = h;
    }

    /**
     * Does nothing until showSuspend has found the button; the value is a View visibility
     * constant.
     */
    public void setBtnVisible(int visible) {
        if (button == null)
            return;
        button.setVisibility(visible);
    }

    @Override
    public void dismissSuspend(){
        dismiss();
    }


    /**
     * Replaces any earlier listener; the tap handlers read this field when a tap happens, so it
     * can be set before or after showing.
     */
    public void setCustomeClickListener(FreshmanDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The abstract methods are package-private, so only classes in com.renmera.business.main can
     * implement them.
     */
    public abstract static class FreshmanDialogListener implements CloseClickListener {
        abstract void imgClick();

        abstract void btnClick();
    }

}
