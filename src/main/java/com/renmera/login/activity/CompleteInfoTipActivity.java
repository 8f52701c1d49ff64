/*
 * Shows a completion screen whose single button routes to a fixed in-app link and closes the
 * screen; the back key is swallowed, so the button is the only way to leave.
 */
package com.renmera.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.common.business.base.BaseActivity;
import com.common.business.router.UrlRouter;
import com.renmera.log.annotation.Logable;
import com.renmera.login.R;

/**
 * 完成信息
 */
@Logable(id = "RegisterSuccess")
public class CompleteInfoTipActivity extends BaseActivity {
    private Button btn_complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity_complete_info_tip);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before routing stops a second tap from routing twice before
                // finish takes effect.
                btn_complete.setEnabled(false);
                final UrlRouter urlRouter = new UrlRouter(CompleteInfoTipActivity.this);
                urlRouter.router("examplefitness://app.example/user/healthDataEnter ");
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the activity is not closed by it.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
