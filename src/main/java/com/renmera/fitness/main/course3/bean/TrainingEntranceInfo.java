/*
 * Wraps one SmallPicEntrance as a ListItem; the entrance is stored by the constructor and exposed
 * only through its getter.
 */
package com.renmera.fitness.main.course3.bean;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;

public class TrainingEntranceInfo implements ListItem {
    private SmallPicEntrance smallPicEntrance;

    public TrainingEntranceInfo(SmallPicEntrance smallPicEntrance) {
        this.smallPicEntrance = smallPicEntrance;
    }

    public SmallPicEntrance getSmallPicEntrance() {
        return smallPicEntrance;
    }


}
