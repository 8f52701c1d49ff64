/*
 * Lists a width and height pair for each card kind. The one-image and two-image kinds share 343 by
 * 103, and the long cards are the only taller-than-wide pair, at 165 by 274.
 */
package com.renmera.fitness.main.opencode.view;

public class AdImageSizes {

    public static final int ONE_IMG_WIDTH = 343;
    public static final int ONE_IMG_HEIGHT = 103;

    public static final int TWO_IMG_WIDTH = 343;
    public static final int TWO_IMG_HEIGHT = 103;

    public static final int FOUR_SHORT_CARD_IMG_WIDTH = 167;
    public static final int FOUR_SHORT_CARD_IMG_HEIGHT = 65;

    public static final int FOUR_LONG_CARD_IMG_WIDTH = 165;
    public static final int FOUR_LONG_CARD_IMG_HEIGHT = 274;
}
