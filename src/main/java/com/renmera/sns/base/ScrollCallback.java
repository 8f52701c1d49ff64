/*
 * Callback contract for list scroll state, header scrolling with direction and offsets, scroll
 * adjustment and message-driven refresh, with UP and DOWN as direction values.
 */
package com.renmera.sns.base;

import android.os.Message;
import android.widget.AbsListView;

public interface ScrollCallback {

  final static int UP = 1;
  final static int DOWN = 2;

  void onScrollState(int scrollState);

  void onHeaderScroll(boolean isUp, int offset, int deltaY);

  void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItem, int offset);

  void adjustScroll(int scrollHeight, int headerHeight);

  void refresh(Message msg);
}
