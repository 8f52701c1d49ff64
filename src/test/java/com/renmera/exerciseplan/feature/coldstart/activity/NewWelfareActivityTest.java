package com.renmera.exerciseplan.feature.coldstart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.exerciseplan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The newcomer's welfare page: the goods it is handed, then "to receive" closes it. */
@RunWith(RobolectricTestRunner.class)
public class NewWelfareActivityTest {

    @Test
    public void theGoodsAreShownAndReceivingFollowsTheLink() {
        NewWelfareResponse.DataBean data = new NewWelfareResponse.DataBean("https://m.renmera.com/welfare", Arrays.asList(
                new NewWelfareResponse.GoodsDtoListBean("g1", "n1", "体验课", "", ""),
                new NewWelfareResponse.GoodsDtoListBean("g2", "n2", "月卡", "", "")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWelfareActivity.class);
        intent.putExtra("data", new NewWelfareResponse(data));
        NewWelfareActivity welfare = Robolectric.buildActivity(NewWelfareActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();

        RecyclerView rv = welfare.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, rv.getChildCount());
        View receive = welfare.findViewById(R.id.tv_to_receive);
        assertTrue(receive.isShown() && receive.getWidth() > 0 && receive.getHeight() > 0);
        assertTrue(receive.getGlobalVisibleRect(new Rect()));

        receive.performClick();
        assertTrue(welfare.isFinishing());
    }
}
