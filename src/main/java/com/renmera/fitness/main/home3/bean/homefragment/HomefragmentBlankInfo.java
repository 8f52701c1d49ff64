/*
 * A ListItem with no fields or methods of its own, so every instance carries the same empty state.
 */
package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.commonui.utils.ListItem;

public class HomefragmentBlankInfo implements ListItem {
}
