package com.renmera.fitness.interceptor.empty;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;

/**
 * Route target of the sport score link, which ShareRouteInterceptor takes over (the share page with
 * business type 4); with no interceptor it only shows the shared layout.
 */
@Route(path = "/platform/runningscore")
public class RouterRunningScoreActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concact_customer_service);
        ARouter.getInstance().inject(this);
    }
}
