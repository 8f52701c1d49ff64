/*
 * An AppCompat ARouter target for "/platform/qrcode" that only shows the shared customer-service
 * layout and injects route arguments into the activity.
 */
package com.renmera.fitness.interceptor.empty;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;

@Route(path = "/platform/qrcode")
public class RouterQrcodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concact_customer_service);
        // Binds @Autowired fields from the extras that ARouter passed in the intent.
        ARouter.getInstance().inject(this);
    }
}
