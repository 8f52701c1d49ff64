// Stand-in for the lvfq PickerView library (a fork of Bigkoo Android-PickerView 2.x, JitPack
// only): the items a wheel shows.
package com.lvfq.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
