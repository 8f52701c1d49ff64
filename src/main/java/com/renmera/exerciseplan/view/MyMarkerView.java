package com.renmera.exerciseplan.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

/**
 * Marker of the sport data bar chart: the date of the selected bar (its x is the index into the
 * dates) and its minutes.
 */
public class MyMarkerView extends MarkerView {
    private final List<String> dates;
    private final TextView tvContent;

    public MyMarkerView(Context context, int layoutResource, List<String> dates) {
        super(context, layoutResource);
        this.dates = dates;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int index = Math.round(e.getX());
        String date = index >= 0 && index < dates.size() ? dates.get(index) + " " : "";
        tvContent.setText(date + (long) e.getY() + "\u5206\u949f");
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - DensityUtils.dip2px(5));
    }
}
