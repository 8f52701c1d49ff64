package com.renmera.fitness.utils;

import java.util.List;

/**
 * The position of a list row among the rows of its own kind (a course among courses, leaving out
 * banners, titles and other rows before it), as the click logs report it.
 */
public class RealPositionHelper {

    public static int getRealPosition(Object item, int position, List<?> items) {
        if (item == null || items == null) {
            return position;
        }
        int realPosition = 0;
        for (int i = 0; i < position && i < items.size(); i++) {
            Object other = items.get(i);
            if (other != null && other.getClass() == item.getClass()) {
                realPosition++;
            }
        }
        return realPosition;
    }
}
