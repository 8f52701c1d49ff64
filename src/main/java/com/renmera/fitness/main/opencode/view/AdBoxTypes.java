/*
 * Defines the view-type codes stored in AdBoxBean.type; AdBoxAdapter sends codes 0 and 1 to the
 * same holder.
 */
package com.renmera.fitness.main.opencode.view;

public class AdBoxTypes {

    public static final int TYPE_ONE_IMG = 0;

    public static final int TYPE_TWO_IMG = 1;

    public static final int TYPE_FOUR_SHORT_IMG = 2;

    public static final int TYPE_FOUR_LONG_IMG = 3;


}
