package com.renmera.commonui.chart;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.renmera.commonui.chart.donut.model.FitValue;
import com.renmera.commonui.chart.donut.widget.LKFitChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The donut chart: each value takes its share of the ring, clockwise from the top. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LKFitChartTest {

    @Test
    public void slicesTakeTheirShareOfTheRing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LKFitChart chart = new LKFitChart(activity);
        chart.setValues(Arrays.asList(new FitValue(25f, Color.RED, "次"), new FitValue(50f, Color.BLUE, "次")));
        chart.setAnimationSeek(1f);
        chart.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        float density = activity.getResources().getDisplayMetrics().density;
        float radius = 60 * density;
        float cx = chart.getWidth() / 2f;
        float cy = chart.getHeight() / 2f;
        // 25 of 100 runs from the top to 3 o'clock, 50 more to 9 o'clock, the last quarter stays empty
        assertEquals(Color.RED, pixelAt(bitmap, cx, cy, radius, -45));
        assertEquals(Color.BLUE, pixelAt(bitmap, cx, cy, radius, 135));
        assertEquals(0xFFF0F0F0, pixelAt(bitmap, cx, cy, radius, 225));
    }

    @Test
    public void valuesSetAfterLayoutMoveTheIndicator() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LKFitChart laidOutFirst = new LKFitChart(activity);
        laidOutFirst.setValues(Arrays.asList(new FitValue(60f, Color.RED, "次"), new FitValue(10f, Color.BLUE, "次")));
        layOut(laidOutFirst);
        laidOutFirst.setValues(Arrays.asList(new FitValue(10f, Color.RED, "次"), new FitValue(60f, Color.BLUE, "次")));

        LKFitChart valuesFirst = new LKFitChart(activity);
        valuesFirst.setValues(Arrays.asList(new FitValue(10f, Color.RED, "次"), new FitValue(60f, Color.BLUE, "次")));
        layOut(valuesFirst);

        assertEquals(indicator(valuesFirst, "indicatorX"), indicator(laidOutFirst, "indicatorX"), 0.01f);
        assertEquals(indicator(valuesFirst, "indicatorY"), indicator(laidOutFirst, "indicatorY"), 0.01f);
    }

    private static void layOut(LKFitChart chart) {
        chart.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
    }

    private static float indicator(LKFitChart chart, String name) throws Exception {
        Field indicatorField = LKFitChart.class.getDeclaredField("mIndicator");
        indicatorField.setAccessible(true);
        Object indicator = indicatorField.get(chart);
        Field field = indicator.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(indicator);
    }

    private static int pixelAt(Bitmap bitmap, float cx, float cy, float radius, double degrees) {
        double rad = Math.toRadians(degrees);
        return bitmap.getPixel((int) (cx + Math.cos(rad) * radius), (int) (cy + Math.sin(rad) * radius));
    }
}
