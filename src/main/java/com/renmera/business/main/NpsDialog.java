/*
 * Shows a non-cancelable popup with one 3:4 image and a button, and passes image, button and close
 * taps to one listener after dismissing the dialog. Callers set the image path and the button
 * text, then call showSuspend. showSuspend shows the dialog, finds the views inflated by onCreate
 * and sizes the image to the screen width. It then notifies the view-added listener, wires the
 * taps and loads the image.
 */
package com.renmera.business.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class NpsDialog extends BaseDialog {


    private CustomImageView img;
    private StateButton button;
    private View rootView;
    private String path = "";
    /**
     * Package-private and may be null, in which case taps only dismiss the dialog.
     */
    NpsDialogListener listener;
    private String btnStr = "";

    private View view;


    public NpsDialog(@NonNull Context context) {
        this(context, 0);
    }

    public NpsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in view for showSuspend; the show() call there runs this on the first showing, so
        // view is ready before it is searched.
        view = LayoutInflater.from(mContext).inflate(R.layout.renmera_business_dialog_nps_content_layout, mDialogBaseContentRel);

    }

    /**
     * Called once each time showSuspend runs, after the image and the root have been sized.
     */
    private NpsViewAddedListener mViewAddedListener;

    public void setmViewAddedListener(NpsViewAddedListener viewAddedListener) {
        this.mViewAddedListener = viewAddedListener;
    }

    /**
     * LegalRightDialog also uses this as its view-added listener type.
     */
    public interface NpsViewAddedListener {
        void onViewAdded();
    }

    @Override
    public void showSuspend() {
        show();
        mDialogBaseContentRel.post(new Runnable() {
            @Override
            public void run() {
                // Applied after pending layout work; the same 38 dp per side is subtracted from
                // the screen width below.
                setContentMarginLeftRight(DensityUtils.dip2px(38), DensityUtils.dip2px(38));
            }
        });

        // Back and outside taps do not close the dialog. Only the image, the button or the
        // close control do.
        setCancelable(false);

        img = (CustomImageView) view.findViewById(R.id.dialog_nps_img);
        button = (StateButton) view.findViewById(R.id.dialog_nps_btn);
        rootView = (View) view.findViewById(R.id.dialog_nps_rootview);
        // Example: a 1080 px screen at density 3 gives 1080 - 2 * 114 = 852 px.
        int imgWidth = DensityUtils.getDisplayWidth() - 2 * DensityUtils.dip2px(38);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
        layoutParams.width = imgWidth;
        // Float math keeps a 3:4 image, so 852 / 3 * 4 = 1136 px.
        layoutParams.height = (int) (((float) imgWidth / 3f) * 4);
        img.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // The root takes the same height; the casts need the image inside a RelativeLayout and the
        // root inside a LinearLayout.
        rl.height = (int) (((float) imgWidth / 3f) * 4);
        rootView.setLayoutParams(rl);
        if (mViewAddedListener != null) {
            mViewAddedListener.onViewAdded();
        }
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
        // The GIF loader draws into the ImageView wrapped by CustomImageView, using the large-size
        // URL built from path.
        ImageLoadFactory.getLoad().loadGifImage(img.getImageView(), ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, path));
        // Always overwrites the layout's button text, so the empty default leaves the button
        // blank.
        button.setText(btnStr + "");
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
     * Has no effect until showSuspend has found the button.
     */
    public void setBtnVisible(int visible) {
        if (button == null)
            return;
        button.setVisibility(visible);
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }


    public void setCustomeClickListener(NpsDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A public interface, so any class can implement it, unlike the package-private abstract
     * methods of FreshmanDialog's listener.
     */
    public interface NpsDialogListener extends CloseClickListener {
        void imgClick();

        void btnClick();
    }

}
