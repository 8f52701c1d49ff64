package com.renmera.fitness.main.course3.group.listener;

/**
 * Same as TextIndexClickListener, but passes the child object rather than an index.
 */
public interface TextClickListener {

    /**
     * @param parentId 父条目
     * @param object  自条目
     */
    void onTextClick(int parentId, Object object);

}
