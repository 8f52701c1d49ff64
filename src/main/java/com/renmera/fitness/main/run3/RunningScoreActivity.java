/*
 * Running score screen. It reads runningId from the launch extras, then loadData writes the
 * current date and time into tvToday and reveals the content. fillData resets the distance, time
 * and speed texts to 0 when given no result, and it clears RunningState.running.
 */
package com.renmera.fitness.main.run3;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.AbsActivity;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult;
import com.renmera.fitness.R;
import com.renmera.fitness.main.run3.b.RunningState;
import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Date;

@Route(path = "/running/runningscoreshare")
public class RunningScoreActivity extends AbsActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_score_running;
    }

    String runningId;

    TextView tvToday, tvDistance, tvTime, tvSpeed, tvTang, tvAuthor;

    ImageView ivSpeed;

    @Override
    protected void reloadData() {
        super.reloadData();
        loadData();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        // runningId is read by hand first; the later ARouter injection reads the same key and
        // keeps this value when the key is absent.
        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.containsKey("runningId")) {
            runningId = extra.getString("runningId");
        }
        ARouter.getInstance().inject(this);
        loadData();
    }

    private void initView() {
        tvToday = findViewById(R.id.tv_today);
        tvDistance = findViewById(R.id.tv_distance);
        tvTime = findViewById(R.id.tv_time);
        ivSpeed = findViewById(R.id.iv_speed);
        tvSpeed = findViewById(R.id.tv_speed);
        tvTang = findViewById(R.id.tv_tang);
        tvAuthor = findViewById(R.id.tv_author);
    }

    private void loadData() {
        // Shows the current moment as month, day, minutes and seconds; reloadData repeats this.
        tvToday.setText(DateUtils2.getFormatTime(new Date(), "MM月dd日 mm分ss秒"));
        showContentView();
    }

    private void fillData(RunningHistoryDetailResult runningResult) {
        if (runningResult == null) {
            tvToday.setText(DateUtils2.getFormatTime(new Date(), "yyyy-MM-dd"));
            tvDistance.setText(String.valueOf(0));
            tvTime.setText(String.valueOf(0));
            tvSpeed.setText(String.valueOf(0));
        }
        // Cleared on every call, whether or not a result was given.
        RunningState.running = false;
    }

    public void back(View view) {
        finish();
    }
}
