package com.renmera.personal.feature.self.bean;

import com.renmera.commonui.utils.ListItem;

/**
 * The type Placeholder bean.
 */
public class PlaceholderBean implements ListItem {
    /**
     * Instantiates a new Placeholder bean.
     */
    public PlaceholderBean(){
    }
}
