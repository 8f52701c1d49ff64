package com.renmera.commonui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renmera.commonui.R;
import com.renmera.commonui.view.xtablayout.XTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The common widgets of commonui, used the way the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {

    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void tabLayoutHandsOutItsTabsAndTellsTheSelection() {
        XTabLayout tabs = new XTabLayout(themed());
        tabs.addTab(tabs.newTab().setText("课程"));
        tabs.addTab(tabs.newTab().setText("私教"));

        XTabLayout.Tab second = tabs.getTabAt(1);
        assertNotNull(second.getCustomTextView());
        assertEquals("私教", second.getCustomTextView().getText().toString());

        List<String> heard = new ArrayList<>();
        tabs.setOnTabSelectedListener((XTabLayout.TabSelectedListener) tab -> heard.add("old " + tab.getPosition()));
        // a second listener set this way replaces the first
        tabs.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                heard.add("selected " + tab.getText());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                heard.add("unselected " + tab.getText());
            }
        });
        second.select();

        assertEquals(Arrays.asList("unselected 课程", "selected 私教"), heard);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void tabDisplayNumSharesTheWidth() {
        XTabLayout tabs = new XTabLayout(themed());
        tabs.setTabMode(XTabLayout.MODE_SCROLLABLE);
        for (String title : new String[]{"一", "二", "三"}) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.setxTabDisplayNum(2);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 400, 100);

        // two of the three tabs fill the strip; the third is scrolled to
        assertEquals(200, tabs.getTabAt(0).view.getWidth());
        assertEquals(200, tabs.getTabAt(2).view.getWidth());
    }

    @Test
    public void actionSheetShowsItsEntriesAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> tapped = new ArrayList<>();
        boolean[] dismissed = {false};
        CustomPopupWindow sheet = new CustomPopupWindow(activity, v -> tapped.add(v.getId()), 3);
        sheet.setPopup1Text("保存到手机");
        sheet.setPopup2Text("识别二维码");
        sheet.setOnDismissListener(() -> dismissed[0] = true);
        View content = sheet.getContentView();

        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_popup1).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_popup2).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.tv_popup3).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.tv_popup0).getVisibility());
        sheet.setPopup0Text("选择");
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_popup0).getVisibility());
        sheet.setPopup0Text("");
        assertEquals(View.GONE, content.findViewById(R.id.tv_popup0).getVisibility());

        sheet.showPopupWindow(activity.getWindow().getDecorView());
        assertTrue(sheet.isShowing());
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.001f);

        content.findViewById(R.id.tv_popup2).performClick();
        assertEquals(Arrays.asList(R.id.tv_popup2), tapped);

        content.findViewById(R.id.tv_popup_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(dismissed[0]);
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(1, tapped.size());
    }

    @Test
    public void choosePhotoSheetNamesCameraAndAlbum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChoosePhotoPopupWindow sheet = new ChoosePhotoPopupWindow(activity, v -> { }, 3);
        assertEquals("拍照", ((TextView) sheet.getContentView().findViewById(R.id.tv_popup1)).getText().toString());
        assertEquals("从相册选择", ((TextView) sheet.getContentView().findViewById(R.id.tv_popup2)).getText().toString());
    }

    @Test
    public void gridLeavesTouchesOutsideItsCellsToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomGridView grid = new CustomGridView(activity);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a")));
        activity.setContentView(grid, new ViewGroup.LayoutParams(300, 300));
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> actions = new ArrayList<>();
        grid.setOnTouchInvalidPositionListener(action -> {
            actions.add(action);
            return false;
        });

        long now = SystemClock.uptimeMillis();
        MotionEvent outside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 280, 5, 0);
        assertFalse(grid.onTouchEvent(outside));
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN), actions);

        MotionEvent onCell = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0);
        assertTrue(grid.onTouchEvent(onCell));
        assertEquals(1, actions.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundLayoutClipsItsCorners() {
        Context context = RuntimeEnvironment.getApplication();
        RoundRelativeLayout layout = new RoundRelativeLayout(context);
        layout.setBackgroundColor(Color.RED);
        layout.setRadius(30);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        assertEquals(Color.TRANSPARENT, bitmap.getPixel(1, 1));
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
        assertEquals(Color.RED, bitmap.getPixel(50, 1));
        assertEquals(30, layout.getRadius());

        layout.setRadius(0);
        bitmap.eraseColor(Color.TRANSPARENT);
        layout.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(1, 1));
    }

    @Test
    public void shapedTextViewFillsByState() {
        CustomTextView view = new CustomTextView(themed());
        view.setSolidColor(0xFFFF6040);
        view.setPressedSolidColor(0xFFCC4020);
        view.setStrokeColorAndWidth(2, 0xFF2A2A2D);

        StateListDrawable background = (StateListDrawable) view.getBackground();
        background.setState(new int[]{android.R.attr.state_pressed});
        assertEquals(0xFFCC4020, ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        background.setState(new int[]{});
        assertEquals(0xFFFF6040, ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor());
        assertEquals(0xFFFF6040, view.getSolidColor());
    }

    @Test
    public void customImageViewHoldsTheImageTheLoadersFill() {
        CustomImageView view = new CustomImageView(RuntimeEnvironment.getApplication());
        assertSame(view.getImageView(), view.findViewById(R.id.iv_image));
    }
}
