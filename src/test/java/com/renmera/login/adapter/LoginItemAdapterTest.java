package com.renmera.login.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.manager.UserInfoManager;
import com.renmera.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The settings rows: only the face-recognition row shows a status on the right. */
@RunWith(RobolectricTestRunner.class)
public class LoginItemAdapterTest {

    @Test
    public void aRecycledFaceRowShowsNoStatusForTheNextRow() {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginItemAdapter adapter = new LoginItemAdapter(activity, R.layout.login_item_settings);
        adapter.setData(Arrays.asList(row("账号与安全", "a"),
                row("人脸识别", "lekefitness://app.renmera.com/faceRecognition/faceRecognitionEnter"),
                row("关于", "b")));
        FrameLayout parent = new FrameLayout(activity);

        View view = adapter.getView(1, null, parent);
        assertEquals("未录入", ((TextView) view.findViewById(R.id.tv_item_right)).getText().toString());
        view = adapter.getView(2, view, parent);
        assertEquals("关于", ((TextView) view.findViewById(R.id.tv_item_left)).getText().toString());
        assertEquals("", ((TextView) view.findViewById(R.id.tv_item_right)).getText().toString());
    }

    private static SmallPicEntrance.DataBean.PositionListBean row(String name, String link) {
        SmallPicEntrance.DataBean.PositionListBean bean = new SmallPicEntrance.DataBean.PositionListBean();
        bean.setName(name);
        bean.setLinkUrl(link);
        return bean;
    }
}
