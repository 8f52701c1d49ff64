package com.renmera.fitness.main.course3.group.listener;

/**
 * GroupFilterCoachAdapter also sends id -1 to select all and -2 to clear all.
 */
public interface PicClickListener {

    /**
     *
     * @param parentId 父条目
     * @param id       自条目
     */
    void onPicClick(int parentId, int id);

}
