/*
 * List row for one comment. The bean is final and set by the constructor, and getListBean returns
 * it despite the word list in its name.
 */
package com.renmera.fitness.main.course3.detail.bean.item;

import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListResponseNoPage;

public class CommentItem implements ListItem {
    private final GroupDetailCommentListResponseNoPage.CommentBean commentBean;

    public CommentItem(GroupDetailCommentListResponseNoPage.CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public GroupDetailCommentListResponseNoPage.CommentBean getListBean() {
        return commentBean;
    }
}
