/*
 * A single callback asking the listener to show or hide content for an id.
 */
package com.renmera.fitness.main.course3.group.listener;

public interface FoldClickListener {

    /**
     * 显示隐藏内容
     */
    void omFoldClick(int id);

}
