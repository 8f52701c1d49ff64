/*
 * Shows an image, whose URL comes from the "url" extra, over a blurred copy of the screen behind
 * it, with a loading dialog while the image loads. The close button and the back key exit the same
 * way as on the level-note overlay. closeAnimationSet tells onPause whether the close button
 * already set a closing animation; without it, onPause clears the transition.
 */
package com.renmera.privateCoach.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.blur.BlurBehind;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LevelNoteNewActivity extends BaseActivity {

    private RelativeLayout rlClose;
    private boolean closeAnimationSet;
    private ImageView iv;
    /**
     * Stays empty when the extra has no "url" key, and that empty value is passed to the loader as
     * it is.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_levelnotenew);
        //添加毛玻璃效果，其中withAlpha是设置图片透明度，withFilterColor是设置图片颜色
        BlurBehind.getInstance().withAlpha(95).withFilterColor(Color.parseColor("#d0FFFFFF")).setBackground(this);
        initView();
        // Must run before the load below so that url holds the extra's value.
        initData();
        // The dialog is hidden in onComplete; onError also hides it and shows a toast.
        showLoadingDialog();
        ImageLoadUtils.loadImgwithListener(iv, url, new ImageLoadUtils.DrawableLoadListener() {
            @Override
            public void onComplete(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hideLoadingDialog();
            }

            @Override
            public void onError() {
                hideLoadingDialog();
                ToastUtils.showShort("图片加载异常");
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }
    }


    private void initView() {
        iv = findViewById(R.id.iv);
        rlClose = findViewById(R.id.rl_close);

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Set before finish so that the later onPause keeps the closing animation instead
                // of clearing it.
                closeAnimationSet = true;
                finish();overridePendingTransition(0,R.anim.coach_activity_close);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits with no transition. super.onKeyDown still receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        //去掉activity关闭时的切换动画
        if (!closeAnimationSet) {
            // Only the close button sets the flag. Every other way of leaving gets no transition
            // here.
            overridePendingTransition(0, 0);
        }
        super.onPause();
    }
}
