/*
 * Callback for a tap on a comment; it takes no arguments.
 */
package com.renmera.fitness.main.course3.detail.listener;

public interface CommentClickListener {
    /**
     * 点击评论
     */
    void onClickComment();
}
