/*
 * Registers /platform/circle with ARouter behind the shared layout; dealRouter finds this path in
 * szCirclePage and forwards it, extras included, to /circle/circle.
 */
package com.renmera.fitness.interceptor.empty;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;

    @Route(path = "/platform/circle")
    public class RouterCircleActivity extends AppCompatActivity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_concact_customer_service);
            ARouter.getInstance().inject(this);
        }

    }
