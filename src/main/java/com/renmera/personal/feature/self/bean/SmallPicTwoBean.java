/*
 * Wraps the second small-picture entrance as a list item; its field name starts with a capital
 * letter, so the setter assigns it without this.
 */
package com.renmera.personal.feature.self.bean;

import com.common.business.bean.common.SmallPicEntrance;
import com.renmera.commonui.utils.ListItem;

/**
 * 自定义的bean类 便于recyclerview做数据分发
 */

public class SmallPicTwoBean implements ListItem {

  private SmallPicEntrance SmallPicEntranceTwo;


  public SmallPicEntrance getSmallPicEntranceTwo() {
    return SmallPicEntranceTwo;
  }

  public void setSmallPicEntranceTwo(SmallPicEntrance smallPicEntranceTwo) {
    SmallPicEntranceTwo = smallPicEntranceTwo;
  }
}
