package com.renmera.sns.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renmera.circle.R;
import com.renmera.sns.bean.SnsMessageListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message list's rows, when a row is reused for a message without a sender. */
@RunWith(RobolectricTestRunner.class)
public class SnsMessageAdapterTest {

    @Test
    public void aReusedRowOfAMessageWithoutSenderShowsNoEarlierName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnsMessageListBean bean = new Gson().fromJson("{\"data\":["
                + "{\"type\":1,\"messageContent\":\"关注了你\",\"userInfo\":{\"id\":\"7\",\"name\":\"跑者小林\"}},"
                + "{\"type\":2,\"messageContent\":\"赞了你\"}]}", SnsMessageListBean.class);
        SnsMessageAdapter adapter = new SnsMessageAdapter(activity, bean.getData());
        FrameLayout parent = new FrameLayout(activity);

        View row = adapter.getView(0, null, parent);
        assertEquals("跑者小林", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row = adapter.getView(1, row, parent);
        assertEquals("赞了你", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
