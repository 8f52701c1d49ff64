package com.renmera.fitness;

/**
 * The app's resource ids under the holder name some screens use (nested as in R): the top bar's
 * function button that {@code BleOpenDoorActivity} colours, the second floor's way back.
 */
public final class ResourceIds {
    public static final class id {
        public static final int tv_function = R.id.tv_function;
        public static final int layout_back_home = R.id.layout_back_home;
    }
}
