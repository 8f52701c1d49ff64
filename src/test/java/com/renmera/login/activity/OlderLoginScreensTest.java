package com.renmera.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.login.fragment.InputCaptchaFragment;
import com.renmera.login.fragment.InputPhoneFragment;
import com.renmera.login.fragment.InputPwdFragment;
import com.renmera.login.fragment.LoginFirstFragment;
import com.renmera.login.fragment.LoginFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older login and account screens (com.renmera.login.activity, .fragment), opened by their class with the
 * extras their counterparts' callers put: each shows its first step and sends what the user entered.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginScreensTest {
    private static final String OK = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}";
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
                String body = answers.get(name);
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body == null ? OK : body);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private void logIn() {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        user.setPhone("13800138000");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @Test
    public void phoneLoginANewNumberGetsACodeAndRegisters() throws Exception {
        answers.put("isRegister", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"isRegister\":false,\"isActive\":false,\"extInfo\":\"\"}}");
        Intent intent = new Intent(app, LoginRegisterActivity.class).putExtra("from", "mine");
        LoginRegisterActivity page = Robolectric.buildActivity(LoginRegisterActivity.class, intent).setup().visible().get();
        assertTrue(current(page) instanceof LoginFirstFragment);
        assertShown(page.findViewById(R.id.edit_phone));
        assertShown(page.findViewById(R.id.vp_guide));

        ((EditText) page.findViewById(R.id.edit_phone)).setText("13900139000");
        ((CheckBox) page.findViewById(R.id.login_phone_check_box)).setChecked(true);
        page.findViewById(R.id.btn_next).performClick();
        waitFor(() -> current(page) instanceof InputCaptchaFragment && bodies.containsKey("doCode"));
        assertEquals("13900139000", data("isRegister").getString("phone"));
        JSONObject code = data("doCode");
        assertEquals("13900139000", code.getString("phone"));
        assertEquals("2", code.getString("checkUser"));
        assertShown(current(page).requireView().findViewById(R.id.verificationcodeview));

        ViewGroup codeView = current(page).requireView().findViewById(R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(1)).setText("2468");
        waitFor(() -> bodies.containsKey("doAppRegister"));
        assertEquals("2468", data("doAppRegister").getString("code"));
    }

    @Test
    public void phoneLoginARegisteredNumberOpensTheLoginPages() throws Exception {
        answers.put("isRegister", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"isRegister\":true,\"isActive\":true,\"extInfo\":\"\"}}");
        LoginRegisterActivity page = Robolectric.buildActivity(LoginRegisterActivity.class,
                new Intent(app, LoginRegisterActivity.class)).setup().visible().get();
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800138000");
        page.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("without the agreement no check is sent", bodies.containsKey("isRegister"));

        RouterTestSupport.resetTapGuards();
        ((CheckBox) page.findViewById(R.id.login_phone_check_box)).setChecked(true);
        page.findViewById(R.id.btn_next).performClick();
        waitFor(() -> current(page) instanceof LoginFragment);
        assertShown(current(page).requireView().findViewById(R.id.viewpager));
    }

    @Test
    public void accountShowsTheBoundPhoneAndOpensThePasswordChange() throws Exception {
        logIn();
        answers.put("bindInfo", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"phone\":\"13912345678\",\"bundWx\":true,\"bundAli\":false,\"isSetPassword\":1}}");
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)).setup().visible().get();
        TextView phone = page.findViewById(R.id.tv_phone);
        waitFor(() -> "139****5678".contentEquals(phone.getText()));
        assertShown(phone);
        assertEquals("已绑定", ((TextView) page.findViewById(R.id.tv_wx)).getText().toString());

        page.findViewById(R.id.lay_modify_password).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.renmera.login.ui.activity.ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void modifyPasswordSendsTheOldAndNewPassword() throws Exception {
        logIn();
        ModifyPasswordActivity page = Robolectric.buildActivity(ModifyPasswordActivity.class,
                new Intent(app, ModifyPasswordActivity.class)).setup().visible().get();
        ((EditText) page.findViewById(R.id.lay_input_login_old_password).findViewById(R.id.edit_pwd)).setText("old12345");
        ((EditText) page.findViewById(R.id.lay_input_login_password1).findViewById(R.id.edit_pwd)).setText("new12345");
        ((EditText) page.findViewById(R.id.lay_input_login_password2).findViewById(R.id.edit_pwd)).setText("new12345");
        Button confirm = page.findViewById(R.id.btn_confirm);
        assertShown(confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitFor(() -> bodies.containsKey("doReset"));
        assertEquals("old12345", data("doReset").getString("oldPassword"));
        assertEquals("new12345", data("doReset").getString("newPassword"));
    }

    @Test
    public void forgetPasswordChecksTheCodeThenSendsTheNewPassword() throws Exception {
        NewForgetPwdActivity page = Robolectric.buildActivity(NewForgetPwdActivity.class,
                new Intent(app, NewForgetPwdActivity.class).putExtra(NewForgetPwdActivity.EXTRA_PHONE, "13912345678")).setup().visible().get();
        assertTrue(current(page) instanceof InputCaptchaFragment);
        waitFor(() -> bodies.containsKey("doCode"));
        assertEquals("1", data("doCode").getString("checkUser"));

        ViewGroup codeView = page.findViewById(R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(1)).setText("2468");
        waitFor(() -> current(page) instanceof InputPwdFragment);
        assertEquals("2468", data("doForget").getString("code"));

        View pwdStep = current(page).requireView();
        ((EditText) pwdStep.findViewById(R.id.edit_pwd)).setText("abc12345");
        pwdStep.findViewById(R.id.btn_login).performClick();
        waitFor(() -> bodies.containsKey("doResetPassword"));
        assertEquals("13912345678", data("doResetPassword").getString("phone"));
    }

    @Test
    public void setPasswordSendsThePassword() throws Exception {
        logIn();
        SetPwdActivity page = Robolectric.buildActivity(SetPwdActivity.class,
                new Intent(app, SetPwdActivity.class).putExtra(SetPwdActivity.EXTRA_PHONE, "13800138000")).setup().visible().get();
        assertTrue(current(page) instanceof InputPwdFragment);
        View step = current(page).requireView();
        assertShown(step.findViewById(R.id.edit_pwd));
        ((EditText) step.findViewById(R.id.edit_pwd)).setText("abc12345");
        step.findViewById(R.id.btn_login).performClick();
        waitFor(() -> bodies.containsKey("setPassword"));
        assertTrue(bodies.get("setPassword"), bodies.get("setPassword").contains("password"));
    }

    @Test
    public void modifyPhoneChecksTheOldNumberThenAsksForTheNewOne() throws Exception {
        logIn();
        NewModifyPhoneActivity page = Robolectric.buildActivity(NewModifyPhoneActivity.class,
                new Intent(app, NewModifyPhoneActivity.class).putExtra("from", AccountActivity.class.getName())).setup().visible().get();
        assertTrue(current(page) instanceof InputPhoneFragment);
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800138000");
        page.findViewById(R.id.btn_next).performClick();
        waitFor(() -> current(page) instanceof InputCaptchaFragment);
        assertEquals("13800138000", data("getUserCurrentPhone").getString("oldPhone"));

        ViewGroup codeView = current(page).requireView().findViewById(R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(1)).setText("1357");
        waitFor(() -> current(page) instanceof InputPhoneFragment);
        assertEquals("tag_newPhone", current(page).getTag());
    }

    @Test
    public void captureContainerHandsBackTheCheckedCode() throws Exception {
        NewCaptureFragmentContainerActivity page = Robolectric.buildActivity(NewCaptureFragmentContainerActivity.class,
                new Intent(app, NewCaptureFragmentContainerActivity.class)).setup().visible().get();
        assertTrue(current(page) instanceof InputPhoneFragment);
        assertShown(page.findViewById(R.id.edit_phone));
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13800138000");
        page.findViewById(R.id.btn_next).performClick();
        waitFor(() -> current(page) instanceof InputCaptchaFragment && bodies.containsKey("doCode"));
        ViewGroup codeView = current(page).requireView().findViewById(R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(1)).setText("1357");
        waitFor(page::isFinishing);
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("13800138000", result.getStringExtra("capture_phone_oldphone_modify"));
        assertEquals("1357", result.getStringExtra("capture_phone_oldcode_modify"));
    }

    @Test
    public void completeInfoBindsTheWeChatUserToTheCheckedPhone() throws Exception {
        Intent intent = new Intent(app, CompleteInfoActivity.class).putExtra("unionId", "un1").putExtra("openId", "op1");
        CompleteInfoActivity page = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().visible().get();
        assertTrue(current(page) instanceof InputPhoneFragment);
        assertShown(page.findViewById(R.id.edit_phone));
        ((EditText) page.findViewById(R.id.edit_phone)).setText("13700137000");
        page.findViewById(R.id.btn_next).performClick();
        waitFor(() -> current(page) instanceof InputCaptchaFragment && bodies.containsKey("doCode"));
        assertEquals("0", data("doCode").getString("checkUser"));

        ViewGroup codeView = current(page).requireView().findViewById(R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(1)).setText("9753");
        waitFor(() -> bodies.containsKey("doBindWechat"));
        assertEquals("13700137000", data("doBindWechat").getString("phone"));
        assertEquals("9753", data("doBindWechat").getString("code"));
    }

    @Test
    public void completeInfoTipLeavesByItsButton() {
        CompleteInfoTipActivity page = Robolectric.buildActivity(CompleteInfoTipActivity.class,
                new Intent(app, CompleteInfoTipActivity.class)).setup().visible().get();
        Button complete = page.findViewById(R.id.btn_complete);
        assertShown(complete);
        complete.performClick();
        assertFalse(complete.isEnabled());
        assertTrue(page.isFinishing());
    }

    private JSONObject data(String call) throws Exception {
        return new JSONObject(bodies.get(call)).getJSONObject("requestData");
    }

    private static Fragment current(FragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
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
