package com.renmera.fitness.main.course3.group.listener;

/**
 * GroupFilterDefaultAdapter passes its parentPosition and the clicked option's position.
 */
public interface TextIndexClickListener {

    /**
     * @param parentId 父条目
     * @param id  自条目
     */
    void onTextClick(int parentId, int id);

}
