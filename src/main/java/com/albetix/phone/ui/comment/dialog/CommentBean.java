/*
 * A comment row for a multi-type list adapter: getItemType returns the type given to the
 * constructor, and TYPE_PARENT, TYPE_CHILD and TYPE_LOAD are the values defined for it. Name, uid,
 * createTime and parentId are fixed at construction, while avatar, content, id, like state,
 * deletion, reply count and expansion can change afterwards.
 */
package com.albetix.phone.ui.comment.dialog;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommentBean implements MultiItemEntity {
    public final int type;

    public String avatar;
    public final String name;
    public final String uid;
    public final String createTime;
    public String id;

    private String content;
    public String reply2Child_uid;
    public String reply2Child_name;

    public int likeCount;
    public boolean isLiked;
    public final String parentId;
    public  boolean isDeleted;

    public int replyCount;

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;
    public static final int TYPE_LOAD = 2;

    public boolean expand = false; // 是否展开子评论

    /**
     * avatar, replyCount, reply2Child_uid, reply2Child_name and expand are not set here, so they
     * start as null, 0 or false until assigned directly or through setAvatar.
     */
    public CommentBean(int type,String id, String uid, String parentId, String name, String content, String createTime, int likeCount, boolean isLiked, boolean isDeleted) {
        super();
        this.type = type;
        this.name = name;
        this.uid = uid;
        this.content = content;
        this.createTime = createTime;
        this.likeCount = likeCount;
        this.id = id;
        this.parentId = parentId;
        this.isLiked = isLiked;
        this.isDeleted = isDeleted;

    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setContent(final String content) {
        this.content = content;
    }

}
