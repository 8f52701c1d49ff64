/*
 * Demo screen in the MVP setup: createPresenter builds the presenter, afterCreate starts loading,
 * and the presenter calls updateText back with the city result, which is shown as JSON text. click
 * logs the login state for one button.
 */
package com.renmera.exerciseplan.demo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.business.bean.location.CityResult;
import com.common.business.manager.UserInfoManager;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.base.MVPBaseActivity;
import com.renmera.exerciseplan.demo.contract.DemoContract;

/**
 * demo activity
 */
public class MvpDemoActivity extends MVPBaseActivity<DemoContract.DemoView, DemoPresenter> implements DemoContract.DemoView {

    /**
     * Set only in createPresenter; afterCreate calls loadData on it, so createPresenter must have
     * run before afterCreate.
     */
    DemoPresenter presenter;
    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_mvpdemo;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        presenter.loadData();
    }


    @Override
    protected DemoPresenter createPresenter() {
        presenter = new DemoPresenter();
        return presenter;
    }

    @Override
    public void updateText(CityResult cityResult) {
        TextView textView = (TextView) findViewById(R.id.tv);
        // The whole result object is serialized with fastjson and shown as raw JSON text.
        String s = JSON.toJSONString(cityResult);
        textView.setText(s);
        showContentView();
    }


    public void click(View v) {
        if (v.getId() == R.id.bt1) {
            boolean b = UserInfoManager.isLogin();
            Log.d("MvpDemoActivity", "login:" + b);
            if (b) {
                // The user detail is read only after isLogin returned true.
                Log.d("MvpDemoActivity", "userId:" + UserInfoManager.getInstance().getUserDetail().getId());
            }
        } else if (v.getId() == R.id.bt2) {
        }
    }
}
