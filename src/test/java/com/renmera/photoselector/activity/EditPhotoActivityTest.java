package com.renmera.photoselector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.photoselector.util.CropConfig;
import com.renmera.photoselector.util.PhotoNavigator;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Editing a picked photo ("/photoSelector/editPhotoActivity", opened from the album): crop and sticker
 * buttons as configured, the sticker editor's gallery from the server, and "完成" handing the edited file back.
 */
@RunWith(RobolectricTestRunner.class)
public class EditPhotoActivityTest {
    private final MockWebServer server = new MockWebServer();
    private File photo;

    @Before
    public void setUp() throws Exception {
        // the editors ignore a tap within the interval of the last one, which an earlier test's tap may have set
        RouterTestSupport.resetTapGuards();
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        RouterTestSupport.start(app, false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo = new File(app.getCacheDir(), "meal.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropConfig.getInstance().setNeedCrop(true);
        CropConfig.getInstance().setNeedStick(true);
    }

    @After
    public void tearDown() throws Exception {
        CropConfig.getInstance().setNeedCrop(false);
        CropConfig.getInstance().setNeedStick(false);
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void assertLaidOut(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(at[1] >= 0 && at[1] < 1920);
    }

    @Test
    public void aStickeredPhotoIsHandedBackWhenDone() throws Exception {
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoNavigator.editPhoto(album, photo.getPath());
        ShadowActivity.IntentForResult opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(album).getNextStartedActivityForResult();
        }
        assertNotNull("the route reaches the editor", opened);
        assertEquals(EditPhotoActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(PhotoNavigator.EDIT_PHOTO, opened.requestCode);

        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, opened.intent).setup().get();
        layOut(editor);
        View root = editor.getWindow().getDecorView();
        assertLaidOut(findByText(root, "裁剪"));
        View sticker = findByText(root, "贴纸");
        assertLaidOut(sticker);
        assertLaidOut(editor.findViewById(R.id.photoView_photo));

        ((View) sticker.getParent()).performClick();
        ShadowActivity.IntentForResult stickers = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(StickerEditActivity.class.getName(), stickers.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), stickers.intent.getStringExtra("photoPath"));

        // the sticker editor answers with the stickered file
        File stickered = new File(photo.getParent(), "meal-stickered.png");
        try (FileOutputStream out = new FileOutputStream(stickered)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(stickers.intent, StickerEditActivity.RESULT_CODE_STICKER,
                new Intent().putExtra("result", stickered.getPath()));

        editor.findViewById(R.id.top_layout).findViewById(R.id.tv_function).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(stickered.getPath(), shadowOf(editor).getResultIntent().getStringExtra("photoPath"));
    }

    @Test
    public void theStickerEditorShowsTheServersStickersAndHandsBackAnUntouchedPhoto() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"\",\"data\":["
                + "{\"type\":\"1\",\"typeName\":\"表情\",\"images\":[{\"imageUrl\":\"http://127.0.0.1:9/s1.png\"},{\"imageUrl\":\"http://127.0.0.1:9/s2.png\"}]},"
                + "{\"type\":\"2\",\"typeName\":\"文字\",\"images\":[{\"imageUrl\":\"http://127.0.0.1:9/s3.png\"}]}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerEditActivity.class).putExtra("photoPath", photo.getPath());
        StickerEditActivity stickers = Robolectric.buildActivity(StickerEditActivity.class, intent).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/getClassPasterList"));
        View root = stickers.getWindow().getDecorView();
        for (int i = 0; i < 300 && findByText(root, "文字") == null; i++) {
            ShadowLooper.idleMainLooper();
            layOut(stickers);
            Thread.sleep(10);
        }
        layOut(stickers);
        assertLaidOut(findByText(root, "表情"));
        assertLaidOut(findByText(root, "文字"));
        ViewGroup page = (ViewGroup) ((ViewGroup) stickers.findViewById(R.id.sticker_panel_pager)).getChildAt(0);
        assertEquals(2, page.getChildCount());
        assertLaidOut(page.getChildAt(0).findViewById(R.id.iv_image));

        findByText(root, "完成").performClick();
        assertTrue(stickers.isFinishing());
        assertEquals(StickerEditActivity.RESULT_CODE_STICKER, shadowOf(stickers).getResultCode());
        assertEquals(photo.getPath(), shadowOf(stickers).getResultIntent().getStringExtra("result"));
    }
}
