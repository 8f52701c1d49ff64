package com.renmera.fitness.interceptor.empty;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;

/**
 * Route target of a group course's share, which ShareRouteInterceptor takes over (the group photo
 * share page); with no interceptor it only shows the shared layout.
 */
@Route(path = "/groupCourse/share")
public class RouterGroupCourseShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concact_customer_service);
        ARouter.getInstance().inject(this);
    }
}
