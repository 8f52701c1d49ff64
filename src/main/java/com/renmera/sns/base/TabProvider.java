/*
 * Holds the tab descriptions returned by the subclass's setTab, which is called from the
 * constructor, and looks a tab up by its index.
 */
package com.renmera.sns.base;

import com.renmera.sns.bean.FragmentTabInfo;

import java.util.List;

public abstract class TabProvider {

  public List<? extends FragmentTabInfo> tabSet;

  public TabProvider() {
    tabSet = setTab();
  }

  public abstract List<? extends FragmentTabInfo> setTab();

  /**
   * A linear scan returns the first tab whose getTabIndex matches, so duplicates resolve to the
   * earliest; it returns null when none matches.
   */
  public final FragmentTabInfo fromTabIndex(int index) {
    for (FragmentTabInfo tabInfo : tabSet) {
      if (tabInfo.getTabIndex() == index) {
        return tabInfo;
      }
    }
    return null;
  }
}
