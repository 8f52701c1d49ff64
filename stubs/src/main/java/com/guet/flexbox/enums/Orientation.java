// Stand-in for the flexbox (com.guet.flexbox) library's enum, which no registry serves: the members the app calls.
package com.guet.flexbox.enums;

/**
 * Direction of a list or pager; value is the matching RecyclerView/ViewPager orientation int.
 */
public enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1);

    public final int value;

    Orientation(int value) {
        this.value = value;
    }
}
