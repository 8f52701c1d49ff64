/*
 * Bounces a notification tap into the customer service chat and then disappears without a
 * transition. On each resume it closes itself at once. If the launching intent carries the
 * notification extra, it asks UnicornManager to open the chat.
 */
package com.renmera.customer.customreceive;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.common.business.base.BaseActivity;
import com.renmera.customer.R;
import com.renmera.customer.api.UnicornManager;

public class CustomReceiveActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.activity_custom_receive);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish() only schedules the close, so the intent is still read and acted on below.
        finish();
        Intent intent = getIntent();
        if (intent.hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT")) {
            UnicornManager.getInstance().startCustomService(this,-1L);
            // Replacing the intent drops the extra, so a later resume does not open the chat a
            // second time.
            setIntent(new Intent());
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes this screen close with no visible transition.
        overridePendingTransition(0, 0);
    }
}
