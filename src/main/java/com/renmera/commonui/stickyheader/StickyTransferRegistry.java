package com.renmera.commonui.stickyheader;

import java.util.HashMap;
import java.util.Map;

/**
 * Which pinned copy ({@link StickyHeaderModel} class) the rows of a data class get.
 */
public class StickyTransferRegistry {

    private static final Map<Class<?>, Class<? extends StickyHeaderModel>> TRANSFERS = new HashMap<>();

    /** Rows whose data is of the class pin as the model class (a later call replaces it). */
    public static synchronized void registerTransfer(Class<?> dataClass, Class<? extends StickyHeaderModel> modelClass) {
        TRANSFERS.put(dataClass, modelClass);
    }

    /** The model class for the data's class, or null when its rows do not pin. */
    public static synchronized Class<? extends StickyHeaderModel> getTransfer(Class<?> dataClass) {
        return TRANSFERS.get(dataClass);
    }
}
