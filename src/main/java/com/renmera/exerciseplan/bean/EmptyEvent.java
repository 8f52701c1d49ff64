/*
 * Stateless ListItem implementation with no fields, so only its type distinguishes it.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class EmptyEvent implements ListItem {
}
