/*
 * Stateless ListItem implementation; instances carry no data and differ only by identity.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.commonui.utils.ListItem;

public class EmptyPlanEvent implements ListItem {
}
