/*
 * Callback that carries the list position of a tapped menu row.
 */
package com.renmera.webview.temp;

public interface OperateItemClickListener {
    void onOperateItemClick(int pos);
}
