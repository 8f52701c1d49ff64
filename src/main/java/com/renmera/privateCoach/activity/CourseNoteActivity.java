/*
 * Shows a single image whose URL comes from the course_note_url extra, with a loading dialog until
 * the load finishes or fails. The page closes either by the close button or by the back key. The
 * button sets closeAnimationSet before finishing so that onPause keeps its close animation. Back
 * and any other exit clear the pending transition.
 */
package com.renmera.privateCoach.activity;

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
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CourseNoteActivity extends BaseActivity {

    private RelativeLayout rlClose;
    /**
     * Set only by the close button and never reset, so once set onPause stops clearing
     * transitions.
     */
    private boolean closeAnimationSet;
    private ImageView iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_act_coursenote);
        // The dialog is hidden when the image completes or fails, or when no URL key is given.
        showLoadingDialog();
        initView();
        initData();

    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the extra bundle itself is null, neither branch runs.
            if (bundle.containsKey("course_note_url")) {
                String course_note_url = bundle.getString("course_note_url");
                // onError shows a toast and hides the dialog.
                ImageLoadUtils.loadImgwithListener(iv, course_note_url, new ImageLoadUtils.DrawableLoadListener() {
                    @Override
                    public void onComplete(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showShort("图片加载异常");
                        hideLoadingDialog();
                    }
                });
            } else {
                // A missing key shows a toast instead of loading.
                showToast("未返回预约规则的图片");
                hideLoadingDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        iv = (ImageView) findViewById(R.id.iv);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Set before finish so the flag is already true when onPause runs after it.
                closeAnimationSet = true;
                finish();
                // Called after finish, it sets the exit animation for this close.
                overridePendingTransition(0, R.anim.coach_activity_close);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes without animation but still passes the event on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Clears the transition whenever the page is left, except the one the close button set,
        // and runs before super.onPause().
        if (!closeAnimationSet) {
            overridePendingTransition(0, 0);
        }
        super.onPause();
    }


}
