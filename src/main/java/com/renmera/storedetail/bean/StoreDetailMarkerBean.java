/*
 * Declares an empty ListItem type that carries no fields or methods.
 */
package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;

public class StoreDetailMarkerBean implements ListItem {
}
