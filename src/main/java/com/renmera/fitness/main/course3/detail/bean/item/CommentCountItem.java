/*
 * Carries only the comment count, set once by the constructor and never changed.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;

/**
 * 评价头 Item
 *
 */
public class CommentCountItem implements ListItem {
    private int commentCount;

    public CommentCountItem(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
