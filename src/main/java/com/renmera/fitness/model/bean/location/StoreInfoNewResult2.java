package com.renmera.fitness.model.bean.location;

import java.io.Serializable;

/**
 * The store list answer as the fitness screens name it: the same bean as the private coach's.
 */
public class StoreInfoNewResult2 extends com.renmera.privateCoach.bean.StoreInfoNewResult2 {

    /** A store's operation tag shown as a picture (home3's ShopLableItemAdapter): its icon and its size in dp. */
    public static class OperationTagDTO implements Serializable {

        private String icon;
        private String width;
        private String height;

        public String getIcon() {
            return icon;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
