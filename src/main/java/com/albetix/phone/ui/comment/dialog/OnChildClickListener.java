/*
 * Callbacks for taps inside one comment row; every method gets the row's position, and all but the
 * user tap get its CommentBean.
 */
package com.albetix.phone.ui.comment.dialog;

/**
 * Clicks inside a comment row.
 */
public interface OnChildClickListener {
    void onUserInfoClick(String user_id, int position);

    void onExpandClick(CommentBean comment, int position);

    void onLikeClick(CommentBean comment, int position);

    void onCommentClick(CommentBean comment, int position);

    void onDeleteClick(CommentBean comment, int position);
}
