// Stand-in for the lvfq PickerView library (a fork of Bigkoo Android-PickerView 2.x, JitPack
// only): picks one option in each of up to three wheels; linked wheels show the options that
// belong to the option chosen in the wheel before.
package com.lvfq.pickerview;

import android.content.Context;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.lvfq.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final WheelView wheel1, wheel2, wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel3 = addWheel();
        wheel1.setOnValueChangedListener((p, o, n) -> {
            if (linkage) {
                fillSecond(0);
            }
        });
        wheel2.setOnValueChangedListener((p, o, n) -> {
            if (linkage) {
                fillThird(0);
            }
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null, false);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, boolean linkage) {
        setPicker(options1, options2, null, linkage);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.linkage = linkage;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel2.setVisibility(options2 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        wheel3.setVisibility(options3 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        fillSecond(0);
    }

    /** The second wheel: the options of the first wheel's choice when linked, else the first list. */
    private void fillSecond(int select) {
        if (options2 == null) {
            return;
        }
        int i = linkage ? wheel1.getCurrentItem() : 0;
        wheel2.setAdapter(new ArrayWheelAdapter<>(i < options2.size() ? options2.get(i) : new ArrayList<T>()));
        wheel2.setCurrentItem(select);
        fillThird(0);
    }

    private void fillThird(int select) {
        if (options3 == null) {
            return;
        }
        int i = linkage ? wheel1.getCurrentItem() : 0;
        int j = linkage ? wheel2.getCurrentItem() : 0;
        List<T> list = i < options3.size() && options3.get(i) != null && j < options3.get(i).size() ? options3.get(i).get(j) : new ArrayList<T>();
        wheel3.setAdapter(new ArrayWheelAdapter<>(list));
        wheel3.setCurrentItem(select);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        fillSecond(option2);
        fillThird(option3);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setCyclic(cyclic);
        wheel2.setCyclic(cyclic);
        wheel3.setCyclic(cyclic);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onOptionsSelect(wheel1.getCurrentItem(), options2 == null ? 0 : wheel2.getCurrentItem(), options3 == null ? 0 : wheel3.getCurrentItem());
        }
    }
}
