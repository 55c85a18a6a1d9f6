/*
 * Shows a flat list of parent comments, replies and expand/collapse rows in a RecyclerView,
 * choosing a layout from each item's type field and diffing submitted lists by comment id. Each
 * bind fills the text, like tint, avatar and time, then attaches click listeners that forward to
 * one shared OnChildClickListener with the row's current adapter position. Nothing in this class
 * changes the list, so a like, delete or expansion shows only when the caller submits a new list.
 * Delete controls appear for the comment's author or the video owner, checked against the uid held
 * by AppConfig.
 */
package com.albetix.phone.ui.comment.dialog.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.databinding.CommentChildLayoutBinding;
import com.albetix.phone.databinding.CommentLoadLayoutBinding;
import com.albetix.phone.databinding.CommentParentLayoutBinding;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.ui.comment.dialog.CommentBean;
import com.albetix.phone.ui.comment.dialog.OnChildClickListener;
import com.albetix.phone.utils.TimeUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Locale;
import java.util.Objects;

public class CommentAdapter extends ListAdapter<CommentBean, CommentAdapter.CommentViewHolder> {

    /**
     * Compared with the current user's uid in every parent and child bind. It must not be null
     * when a row is bound whose uid is non-empty and not the current user's, since equals is
     * called on it then.
     */
    private String video_owner_id; //视频的拥有者id,为了删除的规则,1删除自己的评论,2视频作者删除评论


    //监听回复的点击(进行回复),和主页头像,和删除评论,以及喜欢
    private OnChildClickListener onChildClickListener;

    private LifecycleOwner owner;

    public CommentAdapter(LifecycleOwner owner, String video_owner_id) {
        // Runs on each submitted list: rows are first matched by id, and only matched pairs go on
        // to the field comparison that decides whether a row is rebound.
        super(new DiffUtil.ItemCallback<CommentBean>() {
            @Override
            public boolean areContentsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                // The text, like count, like state, deletion and expand state decide whether a row
                // with the same id is rebound.
                // getContent() must not be null here.
                return oldItem.getContent().equals(newItem.getContent())
                        && Objects.equals(oldItem.likeCount, newItem.likeCount)
                        && Objects.equals(oldItem.isLiked, newItem.isLiked)
                        && Objects.equals(oldItem.isDeleted, newItem.isDeleted)
                        && Objects.equals(oldItem.expand, newItem.expand)
                        && Objects.equals(oldItem.replyCount, newItem.replyCount);
            }

            @Override
            public boolean areItemsTheSame(@NonNull CommentBean oldItem, @NonNull CommentBean newItem) {
                // TextUtils.equals counts two null ids as equal, so rows without ids are matched
                // to each other.
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }
        });
        this.video_owner_id = video_owner_id;
        this.owner = owner;
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the three CommentBean type constants that onCreateViewHolder
        // switches on.
        return getItem(position).type;
    }


    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // The listeners read the holder's current adapter position when clicked, so a row that
        // shifts without being rebound still reports its current index.
        holder.bind(getItem(position), position, video_owner_id);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Parent comments, replies and load rows each get their own holder. RecyclerView only
        // reuses a holder for rows of the same view type, so each holder's bind only sees items of
        // its own kind.
        switch (viewType) {
            case CommentBean.TYPE_PARENT:
                // Inflating with attachToRoot false lets RecyclerView attach the row itself while
                // the row still gets the parent's layout params.
                return new ParentViewHolder(CommentParentLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case CommentBean.TYPE_CHILD:
                return new ChildViewHolder(CommentChildLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            case CommentBean.TYPE_LOAD:
                return new LoadViewHolder(CommentLoadLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            default:
                return null;
        }

    }

    public class ParentViewHolder extends CommentViewHolder {

        CommentParentLayoutBinding binding;

        public ParentViewHolder(CommentParentLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        /**
         * Every view and listener is set again on each call, because a recycled holder still
         * carries the previous item's text, visibility and listeners. Each lambda captures the
         * item from this call.
         */
        @Override
        public void bind(CommentBean item, int position, String video_owner_id) {

            //设置基础的东西
            binding.name.setText(item.getName());
            binding.content.setText(item.getContent());
            // A deleted comment stays in the list and is drawn at half opacity.
            binding.content.setAlpha(item.isDeleted ? 0.5f : 1f);
            // The time text is computed from createTime when the row is bound and stays the same
            // until the row is bound again.
            binding.time.setText(TimeUtil.getFormattedTime(context, item.createTime));
            binding.likeCount.setText(String.valueOf(item.likeCount));
            // Both branches set a tint, so a recycled row never keeps the previous item's like
            // color.
            binding.ivLike.setImageTintList(AppCompatResources.getColorStateList(context, item.isLiked ? R.color.color_FF5401 : R.color.gray3));
            ImgLoader.displayAvatar(item.getAvatar(), binding.avatar);

            //点击回复,或者点击控件
            binding.reply.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });

            //内容的点击事件,点击跳转到回复
            binding.content.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });

            // Delete is offered when the comment has a uid and the current user either wrote it or
            // owns the video. For example, current uid 7, item.uid 9 and owner 7 make it visible,
            // while owner 4 hides it. item.uid must not be null, since isEmpty is called on it.
            if (!item.uid.isEmpty() && (AppConfig.getInstance().getUid().equals(item.uid) || video_owner_id.equals(AppConfig.getInstance().getUid()))) {
                binding.delete.setVisibility(View.VISIBLE);

                //可见且可以被点击
                binding.delete.setOnClickListener(v -> {
                    if (onChildClickListener != null) {
                        onChildClickListener.onDeleteClick(item, getAdapterPosition());
                    }
                });

                //父布局被长按事件,也可以删除评论,规则和上面的一样
                binding.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        // Returning true consumes the long press, so the content's click listener
                        // does not also open a reply after asking to delete.
                        return true;
                    }
                });

                binding.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        return true;
                    }
                });


            } else {
                //不可显示且不可以被点击
                binding.delete.setVisibility(View.GONE);
                // Clearing the listeners matters for recycled holders. Without it, a row that was
                // deletable before would still send onDeleteClick, carrying the earlier item.
                binding.delete.setOnClickListener(null);
                binding.content.setOnLongClickListener(null);
                binding.parentLayout.setOnLongClickListener(null);
            }

            //点击时间进入回复
            binding.time.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });

            //点击根布局进入回复
            binding.getRoot().setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });


            //如果点击用户头像,或者名称,那这两个地方是可以点击的
            binding.avatar.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    // Passes the author's uid rather than the item.
                    onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                }
            });

            binding.name.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                }
            });


            //喜欢事件的点击
            binding.layerLike.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    // The like state is not changed here. The heart and count change only after a
                    // list with a different isLiked or likeCount is submitted and the diff sees
                    // the change.
                    onChildClickListener.onLikeClick(item, getAdapterPosition());
                }
            });
        }
    }

    public class ChildViewHolder extends CommentViewHolder {

        CommentChildLayoutBinding binding;

        public ChildViewHolder(CommentChildLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        //回复项,显示回复谁的名称
        @Override
        public void bind(CommentBean item, int position, String video_owner_id) {
            // Same base fields as a parent row. Only the reply-target line further down is
            // specific to replies.
            binding.name.setText(item.getName());
            binding.content.setText(item.getContent());
            binding.content.setAlpha(item.isDeleted ? 0.5f : 1f);
            binding.time.setText(TimeUtil.getFormattedTime(context, item.createTime));
            binding.likeCount.setText(String.valueOf(item.likeCount));
            binding.ivLike.setImageTintList(AppCompatResources.getColorStateList(context, item.isLiked ? R.color.color_FF5401 : R.color.gray3));
            ImgLoader.displayAvatar(item.getAvatar(), binding.avatar);


            //如果是评论里面的回复,这里需要设置删除逻辑,1删除自己的评论,2视频作者删除评论
            if (!item.uid.isEmpty() && (AppConfig.getInstance().getUid().equals(item.uid) || video_owner_id.equals(AppConfig.getInstance().getUid()))) {
                binding.delete.setVisibility(View.VISIBLE);

                //可见且可以被点击
                binding.delete.setOnClickListener(v -> {
                    if (onChildClickListener != null) {
                        onChildClickListener.onDeleteClick(item, getAdapterPosition());
                    }
                });

                //子项的长按事件,也可以删除评论,规则和上面的一样
                binding.content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        // Consumes the long press so the content's click listener does not also
                        // fire.
                        return true;
                    }
                });

                binding.parentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onChildClickListener != null) {
                            onChildClickListener.onDeleteClick(item, getAdapterPosition());
                        }
                        return true;
                    }
                });

            } else {
                //不可显示且不可以被点击
                binding.delete.setVisibility(View.GONE);
                // Without this reset, a recycled holder would keep the delete and long-press
                // listeners of an earlier, deletable reply.
                binding.delete.setOnClickListener(null);
                binding.content.setOnLongClickListener(null);
                binding.parentLayout.setOnLongClickListener(null);
            }
            //点击回复进入回复
            binding.reply.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });


            //点击根布局进入回复
            binding.getRoot().setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });

            binding.time.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });

            binding.content.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onCommentClick(item, getAdapterPosition());
                }
            });

            //如果点击用户头像,或者名称,那这两个地方是可以点击的
            binding.avatar.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                }
            });

            binding.name.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onUserInfoClick(item.uid, getAdapterPosition());
                }
            });


            //喜欢事件的点击
            binding.layerLike.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onLikeClick(item, getAdapterPosition());
                }
            });


            //设置该条评论是回复谁的
            if (!TextUtils.isEmpty(item.reply2Child_name)) {
                binding.reply2User.setVisibility(View.VISIBLE);
                binding.reply2User.setText(item.reply2Child_name);
            } else {
                // Hiding it when the name is empty also clears the previous reply's target from a
                // recycled holder.
                binding.reply2User.setVisibility(View.GONE);
            }

            //回复人名称的点击
            binding.reply2User.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    // Opens the profile of the user being replied to, not the reply's author.
                    onChildClickListener.onUserInfoClick(item.reply2Child_uid, getAdapterPosition());
                }
            });
        }
    }

    public class LoadViewHolder extends CommentViewHolder {

        CommentLoadLayoutBinding binding;

        public LoadViewHolder(CommentLoadLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(CommentBean bean, int position, String video_owner_id) {
            //设置两种不同的文字与箭头的角度
            binding.tvExpand.setText(bean.expand ? WordUtil.getString(R.string.comment_expand_close) : String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_expand_open), bean.replyCount));
            // The arrow turns 180 degrees while expanded and returns to 0 when collapsed.
            binding.ivArrow.setRotation(bean.expand ? 180 : 0);

            //添加了三个控件的点击事件
            binding.actionLayer.setOnClickListener(v -> {
                // This class does not flip expand or add reply rows. A changed expand or
                // replyCount shows only after a new list is submitted and compared.
                if (onChildClickListener != null) {
                    onChildClickListener.onExpandClick(bean, getAdapterPosition());
                }
            });
            //这部分添加根部控件的点击


            binding.getRoot().setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onExpandClick(bean, getAdapterPosition());
                }
            });

            binding.ivArrow.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onExpandClick(bean, getAdapterPosition());
                }
            });

            binding.tvExpand.setOnClickListener(v -> {
                if (onChildClickListener != null) {
                    onChildClickListener.onExpandClick(bean, getAdapterPosition());
                }
            });


        }
    }

    /**
     * Base for the three row holders. It caches the item view's context for string, color and time
     * lookups. Being an inner class lets each subclass read the adapter's listener field directly.
     */
    public abstract class CommentViewHolder extends RecyclerView.ViewHolder {

        protected Context context;
        protected View content;
        protected View layerLike;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        /**
         * Called on each bind with the item at that position. position is the index at bind time,
         * while the click listeners use getAdapterPosition so they report where the row is when
         * clicked.
         */
        public abstract void bind(CommentBean bean, int position, String video_owner_id);


    }

    /**
     * May be called before or after rows are bound. Each lambda reads the field when clicked, so
     * already bound rows use the new listener, and a null listener makes every click do nothing.
     */
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }
}
