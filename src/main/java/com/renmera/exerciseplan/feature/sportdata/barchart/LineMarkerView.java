/*
 * Chart marker popup that shows a fixed title followed by the highlighted entry's y value in kg,
 * drawn centred above the touched point.
 */
package com.renmera.exerciseplan.feature.sportdata.barchart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.DensityUtils;

public class LineMarkerView extends MarkerView {
    private String title;
    private TextView tvContent;

    public LineMarkerView(Context context, String title) {
        super(context, R.layout.exercise_pt_line_marker_view);
        this.title = title;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before the super call so the marker is measured and laid out with the
        // new text. For example, title "Weight " and y 60.5 give "Weight 60.5kg".
        tvContent.setText(String.format("%s%skg", title, e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting left by half the width centres the marker horizontally, and shifting up by its
        // height plus 5dp puts its bottom edge 5dp above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() - DensityUtils.dip2px(5));
    }
}
