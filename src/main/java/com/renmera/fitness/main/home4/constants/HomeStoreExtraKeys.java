/*
 * Constant keys for a home store's id, name, icon and distance; interface fields are implicitly
 * static final.
 */
package com.renmera.fitness.main.home4.constants;

public interface HomeStoreExtraKeys {
    String HOME4_MY_STORE_ID = "home4_my_store_id";
    String HOME4_MY_STORE_NAME = "home4_my_store_name";
    String HOME4_MY_STORE_ICON = "home4_my_store_icon";
    String HOME4_MY_STORE_DISTANCE = "home4_my_store_distance";
}
