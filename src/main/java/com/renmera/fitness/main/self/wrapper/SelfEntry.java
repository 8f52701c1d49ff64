/*
 * Empty marker type that lets this entry sit in a ListItem list; it carries no data.
 */
package com.renmera.fitness.main.self.wrapper;

import com.renmera.commonui.utils.ListItem;

public class SelfEntry implements ListItem {
}
