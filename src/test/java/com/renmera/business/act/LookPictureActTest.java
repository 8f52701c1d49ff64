package com.renmera.business.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.business.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/** The picture viewer: pages over the pictures it is handed, shows them, and closes on a tap. */
@RunWith(RobolectricTestRunner.class)
public class LookPictureActTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String picture(String name, int color) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void opensAtTheGivenPictureShowsItAndClosesOnATap() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // the screen injects its extras through ARouter, which the app starts first
        ARouter.init(RuntimeEnvironment.getApplication());
        ArrayList<String> images = new ArrayList<>();
        images.add(picture("a.png", 0xFFFF0000));
        images.add(picture("b.png", 0xFF00FF00));
        images.add(picture("c.png", 0xFF0000FF));
        Bundle extras = new Bundle();
        extras.putStringArrayList("Look_Image_List", images);
        extras.putInt("Look_Image_List_Position", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookPictureAct.class).putExtras(extras);
        LookPictureAct activity = Robolectric.buildActivity(LookPictureAct.class, intent).setup().get();

        ViewPager vp = activity.findViewById(R.id.vp);
        TextView position = activity.findViewById(R.id.tv_position);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals(1, vp.getCurrentItem());
        assertEquals("2 / 3", position.getText().toString());

        vp.setCurrentItem(2);
        assertEquals("3 / 3", position.getText().toString());

        // the picture arrives in the small view (it is shorter than the screen)
        PhotoView small = null;
        long end = System.currentTimeMillis() + 10000;
        while (small == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < vp.getChildCount(); i++) {
                PhotoView candidate = vp.getChildAt(i).findViewById(R.id.iv_small);
                if (candidate.getDrawable() != null) {
                    small = candidate;
                }
            }
            Thread.sleep(20);
        }
        assertNotNull(small);
        assertNotNull(small.getDrawable());
        assertEquals(View.VISIBLE, small.getVisibility());

        // a tap on the picture closes the viewer
        small.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        small.layout(0, 0, 400, 300);
        long now = SystemClock.uptimeMillis();
        small.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 150, 0));
        small.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 150, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
