package com.renmera.fitness.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide overlay (grey with a hole): taken off the screen and put back, it still draws. */
@RunWith(RobolectricTestRunner.class)
public class PaintViewTest {

    @Test
    public void drawsAgainAfterBeingRemovedAndAddedBack() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        PaintView overlay = new PaintView(activity, new RectF(100, 100, 300, 200), PaintView.MyShape.RECTANGULAR);
        root.addView(overlay);
        root.removeView(overlay);
        root.addView(overlay);

        overlay.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }
}
