package com.renmera.commonui.utils;

/**
 * Marker for the items of the multi-type adapters: each item's class decides its row type.
 */
public interface AdapterItem {
}
