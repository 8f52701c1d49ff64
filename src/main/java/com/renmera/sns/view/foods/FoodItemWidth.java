/*
 * Holds a single integer width, set through the constructor.
 */
package com.renmera.sns.view.foods;

public class FoodItemWidth {
    public int width;

    public FoodItemWidth(int width) {
        this.width = width;
    }
}
