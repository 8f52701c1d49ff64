/*
 * Screen with one button that routes to a fixed app URL and then closes itself. The back key is
 * consumed, so pressing it does not close the screen.
 */
package com.renmera.login.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.renmera.log.annotation.Logable;
import com.renmera.login.R;

@Logable(id = "RegisterSuccess")
public class CompleteInfoTipActivity extends BaseActivity {

    private Button btn_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_complete_info_tip);

        btn_complete = findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before routing so that a quick second tap cannot start
                // the route again before finish() takes effect.
                btn_complete.setEnabled(false);
                new UrlRouter(CompleteInfoTipActivity.this).router("demoapp://app.example/user/healthDataEnter ");
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back press as handled, so the default close behaviour never
        // runs. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
