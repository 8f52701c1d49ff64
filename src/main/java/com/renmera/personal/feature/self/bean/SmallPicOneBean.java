/*
 * Wraps the first small-picture entrance as a list item, so the adapter can route it to its own
 * row type.
 */
package com.renmera.personal.feature.self.bean;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;

/**
 * 自定义的bean类 便于recyclerview做数据分发
 */

public class SmallPicOneBean implements ListItem {

    private SmallPicEntrance smallPicEntranceOne;

    public SmallPicEntrance getSmallPicEntranceOne() {
        return smallPicEntranceOne;
    }

    public void setSmallPicEntranceOne(SmallPicEntrance smallPicEntranceOne) {
        this.smallPicEntranceOne = smallPicEntranceOne;
    }
}
