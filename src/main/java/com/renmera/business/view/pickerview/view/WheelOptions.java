package com.renmera.business.view.pickerview.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.renmera.business.view.pickerview.lib.CoachWheelView;

import java.util.List;

/**
 * The up to three wheels of an options picker, side by side in the given layout. With linkage
 * the lists are nested: the second wheel shows the children of the first wheel's item, the third
 * those of the second's, and each follows the choice before it. setNPicker's lists are
 * independent. A wheel without a list is hidden.
 */
public class WheelOptions<T> {
    private final CoachWheelView wv_option1;
    private final CoachWheelView wv_option2;
    private final CoachWheelView wv_option3;
    private final boolean linkage;
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public WheelOptions(LinearLayout view, boolean linkage) {
        this.linkage = linkage;
        wv_option1 = addWheel(view);
        wv_option2 = addWheel(view);
        wv_option3 = addWheel(view);
    }

    private static CoachWheelView addWheel(LinearLayout parent) {
        CoachWheelView wheel = new CoachWheelView(parent.getContext());
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.mOptions1Items = options1Items;
        this.mOptions2Items = options2Items;
        this.mOptions3Items = options3Items;
        show(wv_option1, options1Items);
        wv_option1.setCurrentItem(0);
        updateOption2();
        if (linkage) {
            wv_option1.setOnItemSelectedListener(index -> updateOption2());
            wv_option2.setOnItemSelectedListener(index -> updateOption3());
        }
    }

    /** The second wheel takes the children of the first wheel's item, and passes on to the third. */
    private void updateOption2() {
        List<T> children = childOf(mOptions2Items, wv_option1.getCurrentItem());
        show(wv_option2, children);
        updateOption3();
    }

    private void updateOption3() {
        List<List<T>> level = childOf(mOptions3Items, wv_option1.getCurrentItem());
        show(wv_option3, childOf(level, wv_option2.getCurrentItem()));
    }

    private static <E> E childOf(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void show(CoachWheelView wheel, List<?> items) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setItems(items);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        mOptions2Items = null;
        mOptions3Items = null;
        show(wv_option1, options1Items);
        show(wv_option2, options2Items);
        show(wv_option3, options3Items);
        wv_option1.setOnItemSelectedListener(null);
        wv_option2.setOnItemSelectedListener(null);
    }

    /** Selects the items, the nested lists following each choice. */
    public void setCurrentItems(int option1, int option2, int option3) {
        wv_option1.setCurrentItem(option1);
        if (mOptions2Items != null) {
            show(wv_option2, childOf(mOptions2Items, wv_option1.getCurrentItem()));
        }
        wv_option2.setCurrentItem(option2);
        if (mOptions3Items != null) {
            show(wv_option3, childOf(childOf(mOptions3Items, wv_option1.getCurrentItem()), wv_option2.getCurrentItem()));
        }
        wv_option3.setCurrentItem(option3);
    }

    /** The three wheels' items; 0 for a hidden wheel. */
    public int[] getCurrentItems() {
        return new int[]{wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem()};
    }

    public void setTextContentSize(int textSize) {
        wv_option1.setTextSize(textSize);
        wv_option2.setTextSize(textSize);
        wv_option3.setTextSize(textSize);
    }

    public void setLabels(String label1, String label2, String label3) {
        wv_option1.setLabel(label1);
        wv_option2.setLabel(label2);
        wv_option3.setLabel(label3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }

    public void setTypeface(Typeface font) {
        wv_option1.setTypeface(font);
        wv_option2.setTypeface(font);
        wv_option3.setTypeface(font);
    }

    public void setDividerColor(int dividerColor) {
        wv_option1.setDividerColor(dividerColor);
        wv_option2.setDividerColor(dividerColor);
        wv_option3.setDividerColor(dividerColor);
    }

    public void setDividerType(CoachWheelView.DividerType dividerType) {
        wv_option1.setDividerType(dividerType);
        wv_option2.setDividerType(dividerType);
        wv_option3.setDividerType(dividerType);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wv_option1.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option2.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_option3.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setTextColorOut(int textColorOut) {
        wv_option1.setTextColorOut(textColorOut);
        wv_option2.setTextColorOut(textColorOut);
        wv_option3.setTextColorOut(textColorOut);
    }

    public void setTextColorCenter(int textColorCenter) {
        wv_option1.setTextColorCenter(textColorCenter);
        wv_option2.setTextColorCenter(textColorCenter);
        wv_option3.setTextColorCenter(textColorCenter);
    }

    public void isCenterLabel(boolean isCenterLabel) {
        wv_option1.isCenterLabel(isCenterLabel);
        wv_option2.isCenterLabel(isCenterLabel);
        wv_option3.isCenterLabel(isCenterLabel);
    }
}
