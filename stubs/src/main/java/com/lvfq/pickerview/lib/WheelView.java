// Stand-in for the lvfq PickerView library (a fork of Bigkoo Android-PickerView 2.x, JitPack
// only): the wheel, drawn by the platform's NumberPicker; its items are the adapter's items as text.
package com.lvfq.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.lvfq.pickerview.adapter.WheelAdapter;

public class WheelView extends NumberPicker {

    private WheelAdapter<?> adapter;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getItemsCount();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            labels[i] = item == null ? "" : item.toString();
        }
        // The displayed values must never be shorter than the range while it changes.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    /** Selects item index (clamped to the items). */
    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(getMaxValue(), index)));
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }
}
