package com.common.business.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.common.business.dialog.CommonDialog;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The Rx requests: the data of a successful answer is parsed into the bean; an error code runs its action and fails the stream. */
@RunWith(RobolectricTestRunner.class)
public class RxHttpTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void dataOfASuccessfulAnswerIsParsed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"code\":7,\"msg\":\"inner\"}}"));
        AtomicReference<CommonResponse> bean = new AtomicReference<>();
        RxHttp.post(new ApiInfo("coach/cases"), new HashMap<>(), CommonResponse.class).subscribe(bean::set);
        assertEquals("inner", await(bean).getMsg());
        assertEquals(7, bean.get().getCode());
    }

    @Test
    public void riskControlCodeShowsItsDialogAndFailsTheStream() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        server.enqueue(new MockResponse().setBody("{\"code\":-7,\"msg\":\"账号受限\"}"));
        AtomicReference<Throwable> error = new AtomicReference<>();
        RxHttp.post(new ApiInfo("coach/cases"), new HashMap<>(), CommonResponse.class).subscribe(b -> { }, error::set);

        assertTrue(await(error) instanceof ErrorCodeException);
        assertEquals(-7, ((ErrorCodeException) error.get()).code);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
    }
}
