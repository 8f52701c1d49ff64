/*
 * Shows one gift's detail image, loaded from a URL given at construction, with a close button.
 * show() first displays the dialog, which builds the views in onCreate, and then starts the image
 * load behind a loading indicator. The load listener removes that indicator on success and on
 * error, and also shows a short toast on error.
 */
package com.renmera.privateCoach.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.base.BaseDialog;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GiftDetailDialog extends BaseDialog {
    private ImageView iv_close;
    private ImageView iv;
    /**
     * Image address, fixed for the dialog's life, so another gift needs a new dialog.
     */
    private String url;

    public GiftDetailDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_dialog_giftdetail);
        initView();
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv = (ImageView) findViewById(R.id.iv);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics trackers record the click, one before dismissing and one after.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() because the image view is only looked up in onCreate, which the
        // first show triggers.
        showLoadingDialog();
        ImageLoadUtils.loadImgwithListener(iv, url, new ImageLoadUtils.DrawableLoadListener() {
            @Override
            public void onError() {
                hideLoadingDialog();
                ToastUtils.showShort("图片加载异常");
            }

            @Override
            public void onComplete(Drawable drawable, Object mode, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The loading indicator is hidden once the image arrives or the load fails.
                hideLoadingDialog();
            }
        });
    }
}
