package com.renmera.fitness.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.LeCoinPushBean;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The coin reward popup: the yellow highlight starts at the reward count, not at an earlier number. */
@RunWith(RobolectricTestRunner.class)
public class LeCoinFloatViewTest {

    @Test
    public void theHighlightStartsAtTheCoinCount() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LeCoinFloatView view = new LeCoinFloatView();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LeCoinFloatView.LE_COIN_PUSH_DATA_CODE,
                new LeCoinPushBean("签到奖励", "", "", 10.0, "第1次获得10乐脸币"));
        view.setBundle(bundle);
        view.setActivity(activity);
        view.performCreate(activity);

        Spanned title = (Spanned) ((TextView) view.getFloatView().findViewById(R.id.tv_ic_title)).getText();
        ForegroundColorSpan[] spans = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(5, title.getSpanStart(spans[0]));
    }
}
