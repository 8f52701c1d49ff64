package com.common.business.safemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.common.business.PlatformHelper;
import com.common.business.bizenum.AppEnvEnum;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.patch.PatchCrashGuard;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.CrashTraceMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/** The crash handler: a crash is written to a trace file, posted for upload and handed on. */
@RunWith(RobolectricTestRunner.class)
public class LocalCrashHandlerTest {
    private Application app;
    private File crashDir;
    private Thread.UncaughtExceptionHandler previous;
    private final AtomicReference<Throwable> handedOn = new AtomicReference<>();
    private final AtomicReference<CrashTraceMessage> posted = new AtomicReference<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        PreferenceHelper.appContext(app);
        crashDir = new File(app.getFilesDir(), "crash");
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.set(e));
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusManager.getInstance().unregister(this);
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Subscribe
    public void onTrace(CrashTraceMessage message) {
        posted.set(message);
    }

    private LocalCrashHandler handler() {
        return new LocalCrashHandler(app, crashDir.getPath() + "/", new File(app.getFilesDir(), "mat").getPath() + "/");
    }

    @Test
    public void workerCrashIsRecordedAndHandedToTheSystemHandler() throws Exception {
        IllegalStateException boom = new IllegalStateException("boom");
        handler().uncaughtException(new Thread("worker"), boom);

        File[] traces = crashDir.listFiles();
        assertNotNull(traces);
        assertEquals(1, traces.length);
        String trace = new String(Files.readAllBytes(traces[0].toPath()), "UTF-8");
        assertTrue(trace.contains("App Version: "));
        assertTrue(trace.contains("java.lang.IllegalStateException: boom"));
        assertTrue(posted.get().trace.contains("IllegalStateException: boom"));

        assertNull(handedOn.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(boom, handedOn.get());
    }

    /** In a debug package, the third crash soon after the start tells the developer that the next start is in safe mode. */
    @Test
    public void repeatedFastCrashesAnnounceSafeMode() throws Exception {
        Field env = PlatformHelper.class.getDeclaredField("packEnvEnum");
        env.setAccessible(true);
        env.set(PlatformHelper.getInstance(), AppEnvEnum.ENV_DEBUG);
        PatchCrashGuard.applicationStartElapsedTime = SystemClock.elapsedRealtime();
        LocalCrashHandler handler = handler();
        handler.uncaughtException(new Thread("worker"), new RuntimeException("first"));
        handler.uncaughtException(new Thread("worker"), new RuntimeException("second"));
        assertNull(shadowOf(app).getNextStartedActivity());

        handler.uncaughtException(new Thread("worker"), new RuntimeException("third"));
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugSafeModeTipActivity.class.getName(), tip.getComponent().getClassName());
        env.set(PlatformHelper.getInstance(), null);
    }
}
