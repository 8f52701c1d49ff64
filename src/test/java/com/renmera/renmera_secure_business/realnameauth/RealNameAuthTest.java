package com.renmera.renmera_secure_business.realnameauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.secure.DeleteRealNameAuthActivity;
import com.renmera.login.ui.activity.NewModifyPhoneActivity;
import com.renmera.login.ui.fragment.CheckRealNameBeforeModifyPhoneFragment;
import com.renmera.login.ui.fragment.InputCaptchaFragment;
import com.renmera.login.ui.fragment.InputPhoneFragment;
import com.renmera.secure.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The real-name check (/platform/realNameAuth: the scene's unfinished steps, the name and ID number step, the result),
 * the real-name record page and its removal by a code sent to the phone (/login/deleteRealNameAuth), and the check
 * before the phone is changed.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                String data = answers.get(name);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + (data == null ? "{}" : data) + "}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        user.setPhone("13800138000");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void theSceneStepsShowAndTheCheckedNameLeadsToTheResult() throws Exception {
        answers.put("getAuthProcess", "{\"notCompleteProcessNodeList\":[\"mobileNode\"],\"promptText\":\"换绑手机号前请完成实名认证\"}");
        answers.put("checkMobile", "true");
        ARouter.getInstance().build("/platform/realNameAuth")
                .withString("sceneCode", "mobileAuthProcess").withString("sceneName", "changePhone").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RealNameAuthActivity.class.getName(), started.getComponent().getClassName());
        RealNameAuthActivity page = Robolectric.buildActivity(RealNameAuthActivity.class, started).setup().visible().get();
        TextView prompt = page.findViewById(R.id.tv_prompt);
        waitFor(() -> "换绑手机号前请完成实名认证".contentEquals(prompt.getText()));
        JSONObject process = new JSONObject(bodies.get("getAuthProcess")).getJSONObject("requestData");
        assertEquals("mobileAuthProcess", process.getString("processName"));
        assertEquals("changePhone", process.getString("sceneName"));
        assertShown(prompt);

        // Without the agreement ticked the steps stay hidden.
        page.findViewById(R.id.tv_to_real_name).performClick();
        assertEquals("请先阅读并同意《示例实名认证协议》", latestToast());
        assertFalse(page.findViewById(R.id.layout_real_name_auth).isShown());

        ((CheckBox) page.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        page.findViewById(R.id.tv_to_real_name).performClick();
        ShadowLooper.idleMainLooper();
        LinearLayout nav = page.findViewById(R.id.layout_step_nav);
        assertEquals("the mobile step, then the result", 4, nav.getChildCount());
        assertEquals("身份信息", ((TextView) nav.getChildAt(0).findViewById(R.id.tv_step_title)).getText().toString());
        assertEquals("核验结果", ((TextView) nav.getChildAt(2).findViewById(R.id.tv_step_title)).getText().toString());
        assertShown(nav.getChildAt(2));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.layout_step_content) instanceof MobileAuthFragment);

        View next = page.findViewById(R.id.tv_mobile_next);
        assertFalse(next.isEnabled());
        ((EditText) page.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_id_card_number)).setText("11010519491231002X");
        assertTrue(next.isEnabled());
        assertShown(next);
        next.performClick();
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.layout_step_content) instanceof AuthResultFragment);
        JSONObject check = new JSONObject(bodies.get("checkMobile")).getJSONObject("requestData");
        assertEquals("张三", check.getString("realName"));
        assertEquals("11010519491231002X", check.getString("idCardNo"));
        page.findViewById(R.id.tv_result_complete).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFinishedProcessSaysSoAndAFailedCheckStaysOnTheStep() throws Exception {
        answers.put("getAuthProcess", "{\"promptText\":\"已实名\"}");
        RealNameAuthActivity done = Robolectric.buildActivity(RealNameAuthActivity.class).setup().visible().get();
        waitFor(() -> "已实名".contentEquals(((TextView) done.findViewById(R.id.tv_prompt)).getText()));
        done.findViewById(R.id.tv_to_real_name).performClick();
        assertEquals("已完成过实名认证，无需重复认证", latestToast());

        answers.put("getAuthProcess", "{\"notCompleteProcessNodeList\":[\"mobileNode\"],\"promptText\":\"去认证\"}");
        answers.put("checkMobile", "false");
        RealNameAuthActivity page = Robolectric.buildActivity(RealNameAuthActivity.class).setup().visible().get();
        waitFor(() -> "去认证".contentEquals(((TextView) page.findViewById(R.id.tv_prompt)).getText()));
        ((CheckBox) page.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        page.findViewById(R.id.tv_to_real_name).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) page.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) page.findViewById(R.id.et_id_card_number)).setText("110105194912310");
        page.findViewById(R.id.tv_mobile_next).performClick();
        waitFor(() -> "认证失败".equals(latestToast()));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.layout_step_content) instanceof MobileAuthFragment);
    }

    @Test
    public void theRecordShowsAndItsRemovalIsConfirmedByTheCode() throws Exception {
        answers.put("getRealNameAuthInfo", "{\"realName\":\"张三\",\"idCardNo\":\"1101**********002X\",\"livePersonStatus\":0,"
                + "\"ocrStatus\":1,\"canRemove\":true}");
        answers.put("removeRealNameAuth", "true");
        RealNameAuthInfoDetailActivity page = Robolectric.buildActivity(RealNameAuthInfoDetailActivity.class).setup().visible().get();
        TextView name = page.findViewById(R.id.tv_real_name);
        waitFor(() -> "张三".contentEquals(name.getText()));
        assertShown(name);
        assertEquals("1101**********002X", ((TextView) page.findViewById(R.id.tv_id_card_number)).getText().toString());
        assertEquals("已认证", ((TextView) page.findViewById(R.id.tv_id_card_ocr)).getText().toString());
        assertFalse(page.findViewById(R.id.layout_id_card_ocr).isEnabled());

        page.findViewById(R.id.layout_update_name).performClick();
        Intent update = shadowOf(page).getNextStartedActivity();
        assertEquals(UpdateRealNameActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1101**********002X", update.getStringExtra("idCardNo"));

        page.findViewById(R.id.tv_to_delete).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(DeleteRealNameAuthActivity.class.getName(), started.getComponent().getClassName());
        DeleteRealNameAuthActivity delete = Robolectric.buildActivity(DeleteRealNameAuthActivity.class, started).setup().visible().get();
        assertEquals("13800138000", ((TextView) delete.findViewById(com.renmera.login.R.id.tv_mobile_text)).getText().toString());
        delete.findViewById(com.renmera.login.R.id.tv_send_code).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(delete.getSupportFragmentManager().findFragmentById(com.renmera.login.R.id.fl_fragment_container) instanceof InputCaptchaFragment);
        ViewGroup codeView = delete.findViewById(com.renmera.login.R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(1)).setText("2468");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> bodies.containsKey("removeRealNameAuth"));
        assertEquals("2468", new JSONObject(bodies.get("removeRealNameAuth")).getJSONObject("requestData").getString("code"));
    }

    @Test
    public void aRecordThatCantBeRemovedSaysWhy() throws Exception {
        answers.put("getRealNameAuthInfo", "{\"realName\":\"张三\",\"idCardNo\":\"1101\",\"canRemove\":false,"
                + "\"canNotRemovePromptText\":\"有进行中的订单，暂不能删除\"}");
        RealNameAuthInfoDetailActivity page = Robolectric.buildActivity(RealNameAuthInfoDetailActivity.class).setup().visible().get();
        waitFor(() -> "张三".contentEquals(((TextView) page.findViewById(R.id.tv_real_name)).getText()));
        page.findViewById(R.id.tv_to_delete).performClick();
        assertEquals("有进行中的订单，暂不能删除", latestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theCheckBeforeChangingThePhoneLeadsToTheNewNumberOrToTheRealNameCheck() throws Exception {
        answers.put("getRealNameAuthInfo", "{\"realName\":\"张三\",\"idCardNo\":\"1101**********002X\"}");
        NewModifyPhoneActivity page = Robolectric.buildActivity(NewModifyPhoneActivity.class).setup().visible().get();
        page.getSupportFragmentManager().beginTransaction()
                .replace(com.renmera.login.R.id.fl_fragment_container, CheckRealNameBeforeModifyPhoneFragment.Companion.newInstance())
                .commitNow();
        TextView name = page.findViewById(com.renmera.login.R.id.tv_real_name);
        waitFor(() -> "张三".contentEquals(name.getText()));
        assertShown(name);
        assertEquals("13800138000", ((TextView) page.findViewById(com.renmera.login.R.id.tv_old_phone)).getText().toString());
        page.findViewById(com.renmera.login.R.id.tv_to_next).performClick();
        ShadowLooper.idleMainLooper();
        boolean phoneStep = false;
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            phoneStep |= f instanceof InputPhoneFragment && f.isAdded();
        }
        assertTrue(phoneStep);

        answers.put("getRealNameAuthInfo", "null");
        NewModifyPhoneActivity other = Robolectric.buildActivity(NewModifyPhoneActivity.class).setup().visible().get();
        other.getSupportFragmentManager().beginTransaction()
                .replace(com.renmera.login.R.id.fl_fragment_container, CheckRealNameBeforeModifyPhoneFragment.Companion.newInstance())
                .commitNow();
        View tip = other.findViewById(com.renmera.login.R.id.tv_to_real_name_tip);
        waitFor(tip::isShown);
        assertFalse(other.findViewById(com.renmera.login.R.id.layout_to_modify_phone).isShown());
    }

    /** The text of the app's toast (its own view, as ToastUtils builds it). */
    private static String latestToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(com.renmera.sdk.common.R.id.tv_content_default)).getText().toString();
    }

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        assertTrue(r.width() > 0 && r.height() > 0);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
