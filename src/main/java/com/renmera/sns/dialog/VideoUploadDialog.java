/*
 * Shows a title-less, full-screen, transparent dialog that the user cannot dismiss with the back
 * key or an outside tap, and that reports upload progress. setPercent pushes each value to both
 * the ring bar and the text label, looking up the views on first use. The cancel text is the only
 * way to close the dialog.
 */
package com.renmera.sns.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renmera.circle.R;
import com.renmera.sns.view.video.LKVideoRingBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class VideoUploadDialog extends Dialog{

    public VideoUploadDialog(Context context) {
        super(context);
    }

    LKVideoRingBar loading;
    TextView tv;
    /**
     * Holds the value exactly as passed to setPercent, so a negative input is stored unclamped.
     */
    int percent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.circle_dialog_video_upload);
        Window window = getWindow();

        //设置全屏显示
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        /*
         *去除dialog默认的padding,必须在setContentView之后才有效果,因为此时window已经有了decorview
         */
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Full opacity with zero dim leaves the screen behind the dialog visible and not darkened.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.alpha = 1.0f;
        wlp.dimAmount = 0f;
        window.setAttributes(wlp);
        //设置点击外部和返回键是否消失
        setCancelable(false);
        // This runs after setContentView, so the findViewById lookups inside setPercent resolve
        // against the inflated layout.
        setPercent(0);
    }

    private StringBuilder stringBuilder;
    public void setPercent(int percent) {
        this.percent = percent;
        if(loading==null) {
            loading = findViewById(R.id.loading);
        }
        if(tv==null){
            tv = findViewById(R.id.tv);
        }
        // The cancel view is looked up and its listener replaced on every progress update, not
        // only once.
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The ring bar gets the raw value before the clamp below, so only the label is clamped: -5
        // reaches the ring as -5 but shows as "上传中  0%".
        loading.setPercent(percent);
        // One builder is reused across updates; setLength(0) clears the previous text instead of
        // allocating a new builder.
        if(stringBuilder==null){
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.setLength(0);
        }
        if(percent<0){
            percent = 0;
        }
        stringBuilder.append("上传中  ").append(percent).append("%");
        tv.setText(stringBuilder.toString());
    }
}
