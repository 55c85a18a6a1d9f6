/*
 * Shows the comment sheet for one video. It loads comments page by page from the server and lets
 * the user like, reply to, delete and expand replies. Server pages pile up in commentDataList, and
 * refreshByData rebuilds the flat row list commentList from them: a parent row, then a load row
 * when replies exist. Expanding a comment inserts child rows between its parent and its load row.
 * The comment count lives as a numeric string in comment_number and goes to the header and to the
 * static SendCommandedListener. Both listeners are static fields that newInstance overwrites, so
 * every instance shares the last ones set.
 */
package com.albetix.phone.ui.comment.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.CommentData;
import com.albetix.phone.bean.ReplyBean;
import com.albetix.phone.bean.ReplyUser;
import com.albetix.phone.databinding.LayoutCommentBinding;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.dialog.ReplyDialog;
import com.albetix.phone.dialog.TopSnappedSmoothScroller;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.comment.dialog.adapter.CommentAdapter;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.ScreenDimenUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.albetix.phone.views.ShortVideoViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class CommentDialog extends BaseBottomSheetDialogFragment {
    /**
     * Receives sheet state and slide changes from toggleReply, onViewCreated and onDismiss. Being
     * static, it holds one value for every instance and is replaced by each newInstance call.
     */
    private static IBehaviorChanged mBehaviorChanged;
    /**
     * Receives +1 after a send, -1 after a delete, or an absolute count from updateDataTip when
     * the count started as "0".
     */
    public static SendCommandedListener mSendCommandedListener;
    /**
     * Row that the next sent text replies to, or null for a new top-level comment. It is set in
     * comment() and read when the reused ReplyDialog's send callback fires, so the latest target
     * is used.
     */
    static CommentBean comment_rePlayBean;
    private LayoutCommentBinding binding;
    private String videoId;
    /**
     * Parsed with Integer.parseInt whenever it changes, so it must stay a decimal string;
     * onCreateView sets it to "0" when the argument is absent.
     */
    private String comment_number; // 评论总数 F后台传过来的
    private CommentAdapter adapter;
    private ReplyDialog dialog;
    /**
     * Raw server comments gathered across every loaded page; refreshByData and the reply lookups
     * read from it.
     */
    private List<CommentData> commentDataList = new ArrayList<>();
    /**
     * Display rows built from commentDataList and edited in place when rows expand, collapse or
     * gain a new reply; this same list instance is handed to the adapter.
     */
    private List<CommentBean> commentList = new ArrayList<>();

    /**
     * Page last requested. It rises before a load-more request and falls back by one if that
     * request errors, so the next attempt asks for the same page again.
     */
    private int page_number = 1;
    /**
     * Set before a list request and cleared in both callbacks, so a second fetch cannot start
     * while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Becomes false when a successful page parses to no items, which stops further load-more
     * requests.
     */
    private boolean havaMoreData = true;

    /**
     * When non-empty it is sent with every list request, and after each rebuild the second row is
     * auto-expanded.
     */
    private String message_id;//点击回复跳过来的
    /**
     * Id of the row to scroll to after that auto-expansion.
     */
    private String command_id;

    /**
     * Passed to CommentAdapter in onCreateView, so it must be set before the view is created.
     */
    private String video_owner_id;

    public CommentDialog() {}

    public String getVideo_owner_id() {
        return video_owner_id;
    }

    public void setVideo_owner_id(String video_owner_id) {
        this.video_owner_id = video_owner_id;
    }

    /**
     * The arguments go under "videoId" and "F", which onCreateView reads back. The two listeners
     * are stored in static fields rather than in the bundle.
     */
    public static CommentDialog newInstance(String videoId, String comment_number, IBehaviorChanged behavior, SendCommandedListener listener) {
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putString("F", comment_number);

        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(args);
        setBehaviorChanged(behavior);
        setmSendCommandedListener(listener);
        return fragment;

    }

    /**
     * Like the shorter factory, but it also stores message_id and command_id, which make the list
     * expand and scroll to a given comment after loading.
     */
    public static CommentDialog newInstance(String videoId, String comment_number,
                                            String message_id, String command_id, IBehaviorChanged behavior, SendCommandedListener listener) {
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putString("F", comment_number);
        args.putString("message_id", message_id);
        args.putString("command_id", command_id);

        CommentDialog fragment = new CommentDialog();
        fragment.setArguments(args);
        setBehaviorChanged(behavior);
        setmSendCommandedListener(listener);
        return fragment;

    }

    public static void setBehaviorChanged(IBehaviorChanged behavior) {
        mBehaviorChanged = behavior;
    }

    public IBehaviorChanged getBehaviorChanged() {
        return mBehaviorChanged;
    }

    public static void setmSendCommandedListener(SendCommandedListener mSendCommandedListener) {
        CommentDialog.mSendCommandedListener = mSendCommandedListener;
    }

    /**
     * The int is either a change of +1 or -1 from a send or delete, or an absolute total from
     * updateDataTip; implementers must tell these apart themselves.
     */
    public interface SendCommandedListener {
        void onCommanded(int comment_number);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate so it takes effect before the dialog and view are
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutCommentBinding.inflate(inflater, container, false);

        AppConfig.getInstance().getUserBean().getId();

        binding.nulldatatip.setText(WordUtil.getString(R.string.comment_null_tip));
        Context context = binding.rvComment.getContext();
        LifecycleOwner lifecycle = getViewLifecycleOwner();
        Bundle bundle = getArguments();
        // With no arguments or an empty videoId, the bare layout is returned: no adapter or click
        // listeners are set and nothing is fetched.
        if (bundle == null) {
            return binding.getRoot();
        }
        videoId = bundle.getString("videoId");
        if (TextUtils.isEmpty(videoId)) {
            return binding.getRoot();
        }
        comment_number = bundle.getString("F");
        message_id = bundle.getString("message_id");
        command_id = bundle.getString("command_id");

        // The fallback "0" keeps parseInt and the equals("0") checks in updateDataTip working.
        if (TextUtils.isEmpty(comment_number)) {
            comment_number = "0";
        }

        updateDataTip();
        binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), comment_number + ""));
        binding.rvComment.setLayoutManager(new LinearLayoutManager(context));
        // Takes the owner id from its field at this moment, so setVideo_owner_id must be called
        // before the view is created.
        adapter = new CommentAdapter(lifecycle, getVideo_owner_id());

        binding.rvComment.setAdapter(adapter);
        binding.rvComment.setNestedScrollingEnabled(true);
        adapter.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public void onUserInfoClick(String user_id, int position) {
                // An empty user id shows a toast instead of opening the profile.
                if (user_id.isEmpty()) {
                    ToastUtils.show("user_id not found");
                    return;
                }
                AnchorCenterViewHolder.forward(context, user_id);
            }

            @Override
            public void onExpandClick(CommentBean comment, int position) {
                // toggleReply returns the new expanded state, which is stored back on the load row
                // so the next tap reverses it.
                boolean expandedTmp = toggleReply(comment.id, comment.expand);
                comment.expand = expandedTmp;
            }

            @Override
            public void onLikeClick(CommentBean comment, int position) {
                // Load rows share their parent's id but are not likeable, so taps on them are
                // ignored.
                if (comment.getItemType() == CommentBean.TYPE_LOAD) {
                    return;
                }
                // 友盟统计，点击评论点赞
                MobclickAgent.onEvent(context, "评论点赞", new HashMap<String, String>() {
                    {
                        put("item_id", comment.id);
                        put("position", String.valueOf(position));
                    }
                });

                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_like_click", new HashMap() {
                    {
                        put("like", !comment.isLiked);
                    }
                });
                // The request asks for the opposite of the current state. The local flag and count
                // change only after the server returns code 0, posted to the root view; for
                // example, liked with 5 likes becomes unliked with 4.
                onLike(comment.id, !comment.isLiked, new CommonCallback() {
                    @Override
                    public void callback(Object bean) {
                        binding.getRoot().post(() -> {
                            if (comment.isLiked) {
                                comment.likeCount--;
                            } else {
                                comment.likeCount++;
                            }
                            comment.isLiked = !comment.isLiked;
                            adapter.notifyItemChanged(position);
                        });
                    }
                });
            }


            @Override
            public void onCommentClick(CommentBean comment, int position) {
                // Opens the reply dialog with this row as the target, so the text becomes a reply
                // to it.
                comment(comment);
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_detail_click", new HashMap() {
                    {
                    }
                });
            }

            @Override
            public void onDeleteClick(CommentBean comment, int position) {
                onDelete(comment, position);
            }
        });


        // Passing null opens the dialog for a new top-level comment.
        binding.etComment.setOnClickListener(v -> {
            comment(null);
        });
        binding.closeComment.setOnClickListener(v -> {
            getDialog().dismiss();
        });
        binding.smoothRefreshLayoutMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // A new page is requested only when no fetch is running and the last page was not
                // empty; page 1 loads first, so the first load-more asks for "2".
                if (!isLoading && havaMoreData) {
                    page_number += 1;
                    fetchVideoCommentList(videoId, page_number + "");
                }
            }
        });
        // The lists are fields and outlive the view, so they are cleared before page 1 is reloaded
        // to avoid duplicate rows.
        commentList.clear();
        commentDataList.clear();

        fetchVideoCommentList(videoId, "1");
        return binding.getRoot();
    }

    /**
     * Scrolls with TopSnappedSmoothScroller and relies on the LinearLayoutManager installed in
     * onCreateView.
     */
    private void scrollToPositionWithAnimation(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvComment.getLayoutManager();
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(binding.rvComment.getContext());
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view; refreshByData checks for null before it posts any work.
        binding = null;
    }

    private void onDelete(CommentBean bean, int position) {
        DialogUitl.isFullScreentDialog = false;
        String uid1 = bean.uid;
        // The delete request is sent only from the confirm button; cancelling does nothing.
        DialogUitl.showSimpleDialog(getContext(), WordUtil.getString(R.string.delete) + "?", false, new DialogUitl.SimpleCallback2() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // 友盟统计，删除评论
                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_delete_click", new HashMap() {
                    {
                    }
                });
                HttpUtil.deleteComment(bean.id, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // A row is marked deleted only when the server returns code 0 and a
                        // non-empty message; a refusal only shows its message. The row stays in
                        // place, and its text is replaced by the deleted-comment string.
                        if (code != 0) {
                            ToastUtils.show(msg);
                        } else if (msg != null && msg.length() > 0) {
                            bean.isDeleted = true;
                            bean.setContent(WordUtil.getString(R.string.deleteComment));
                            adapter.notifyItemChanged(position);
                            ToastUtils.show(msg);
                            // The header and the video's count no longer count it.
                            comment_number = String.valueOf(Math.max(0, Integer.parseInt(comment_number) - 1));
                            binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), comment_number));
                            // The listener receives -1 as a change. The header value is clamped at
                            // zero, so "3" becomes "2" and "0" stays "0".
                            if (null != mSendCommandedListener) mSendCommandedListener.onCommanded(-1);
                        }
                    }
                });
            }

            @Override
            public void onCancelClick() {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the window background transparent with no dimming. ShortVideoViewHolder.scorllable
        // is cleared here and set back to true in onDismiss.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);

        window.setDimAmount(0f);
        ShortVideoViewHolder.scorllable = false;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refreshByData(boolean scrollFirst) {
        if (binding == null) {
            return;
        }
        binding.getRoot().post(() -> {
            commentList.clear();
            for (CommentData dataBean : commentDataList) {
                CommentBean bean = new CommentBean(CommentBean.TYPE_PARENT,
                        dataBean.getId(), dataBean.getUid(), dataBean.getUid(),
                        dataBean.userName,
                        dataBean.content,
                        dataBean.createTime,
                        dataBean.likeCount,
                        dataBean.isLike,
                        Objects.equals(dataBean.deleted, "1"));
                bean.setAvatar(dataBean.userAvatar);
                commentList.add(bean);
                if (dataBean.replyList != null && dataBean.replyList.size() > 0) {
                    CommentBean expandBean = new CommentBean(CommentBean.TYPE_LOAD,
                            dataBean.getId(), "", "", "", "",
                            "", 0, false,
                            Objects.equals(dataBean.deleted, "1"));
                    expandBean.replyCount = dataBean.replyList.size();
                    commentList.add(expandBean);
                }
            }
            // The full notify follows submitList so every row is redrawn even though the same list
            // instance is passed again.
            adapter.submitList(commentList);
            adapter.notifyDataSetChanged();

            if (scrollFirst) {
                scrollToPositionWithAnimation(0);
            }
            updateDataTip();
            // Waits 100 ms so the new rows are bound first. Because this runs after every rebuild,
            // the first comment is re-expanded each time while message_id is set; it checks only
            // row 1, the first comment's load row.
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!TextUtils.isEmpty(message_id)) {
                        int count = adapter.getCurrentList().size();
                        if (count > 1) {
                            CommentBean dataBean = adapter.getCurrentList().get(1);
                            if (dataBean.type == CommentBean.TYPE_LOAD) {
                                boolean expandedTmp = toggleReply(dataBean.id, false);
                                dataBean.expand = expandedTmp;

                                if (!TextUtils.isEmpty(command_id)) {
                                    int index = getCommentIndex(command_id);
                                    // A found row at index 0 is not scrolled to, since the list
                                    // was just scrolled to the top or is already there.
                                    if (index > 0) {
                                        scrollToPositionWithAnimation(index);
                                    }
                                }
                            }
                        }

                    }

                }
            }, 100);
        });
    }

    /**
     * Posted with no delay so it runs after the current work on the root view. The empty view
     * shows only when nothing is loaded and the count is "0". If the count is "0" but comments
     * loaded, the count becomes the loaded top-level size: 7 loaded gives "7", and the listener
     * gets 7.
     */
    private void updateDataTip() {
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 当前Data
                if (commentDataList.size() <= 0 && comment_number.equals("0")) {
                    binding.emptycomment.setVisibility(View.VISIBLE);
                } else {
                    binding.emptycomment.setVisibility(View.GONE);
                    if (comment_number.equals("0")) {
                        comment_number = "" + commentDataList.size() + "";
                        if (null != mSendCommandedListener) {
                            mSendCommandedListener.onCommanded(commentDataList.size());
                        }
                        binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), comment_number == null ? "0" : comment_number + ""));
                    }
                }
            }
        }, 0);
    }

    /**
     * Calls cb with null only for server code 0; other codes toast the server message, and
     * transport errors toast a fixed text. Callers update local like state inside cb.
     */
    public static void onLike(String comment_id, boolean like, CommonCallback cb) {
        HttpUtil.setCommentLike(comment_id, like, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                ToastUtils.show("Server error");
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    cb.callback(null);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Each info element is one JSON object string, so Arrays.toString joins them into a JSON array
     * text "[a, b]" for parseArray. New pages are appended, never replaced, and the rows are
     * rebuilt without scrolling.
     */
    private void fetchVideoCommentList(String videoId, String page) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HttpUtil.getVideoCommentList(videoId, page, message_id,
                new HttpCallback() {

                    @Override
                    public void onError() {
                        super.onError();
                        isLoading = false;
                        // Page "1" keeps page_number unchanged; later pages roll back so the next
                        // load-more retries the failed page.
                        if (!"1".equals(page)) {
                            page_number -= 1;
                        }
                        if (binding != null) {
                            binding.smoothRefreshLayoutMain.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        isLoading = false;
                        if (code == 0 && info.length > 0) {
                            List<CommentData> content = JSON.parseArray(Arrays.toString(info), CommentData.class);
                            String contentString = Arrays.toString(info);
                            if (content != null && content.size() > 0) {
                                havaMoreData = true;
                                binding.smoothRefreshLayoutMain.finishLoadMore();
                            } else {
                                havaMoreData = false;
                                binding.smoothRefreshLayoutMain.finishLoadMoreWithNoMoreData();
                            }
                            commentDataList.addAll(content);
                            refreshByData(false);
                        } else {
                            // A nonzero code or empty info ends load-more with the no-more-data
                            // state on the refresh layout.
                            if (binding.smoothRefreshLayoutMain != null) {
                                binding.smoothRefreshLayoutMain.finishLoadMoreWithNoMoreData();
                            }
                            String loadmore = Arrays.toString(info);
                        }
                    }
                });
    }

    /**
     * Returns the new expanded state. If no top-level comment has this id, the input state comes
     * back unchanged. Expanding also tells the behavior listener that the sheet is expanded.
     */
    private boolean toggleReply(String comment_id, boolean isExpand) {
        boolean ret = isExpand;

        CommentData data = getCommentDataById(comment_id);

        if (isExpand) {
            if (data != null) {
                removeReplies(comment_id);
                ret = false;
            }
        } else {
            if (data != null) {
                if (mBehaviorChanged != null) {
                    mBehaviorChanged.changedState(getView(), BottomSheetBehavior.STATE_EXPANDED);
                }
                expandReplies(data);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Child rows sit between a parent and its load row, so the scan takes the first child of this
     * parent and the load row, then removes that range. For example, rows [P, C, C, L] at 0–3 lose
     * 1–2; the load row then moves to 1 and is refreshed.
     */
    private void removeReplies(String comment_id) {
        if (getCommentIndex(comment_id) == -1) {
            return;
        }
        // 找到第一条二级回复和对应的展开项
        int expandIndex = -1;
        int firstReply = -1;
        for (int i = 0; i < commentList.size(); i++) {
            CommentBean bean = commentList.get(i);
            if (bean.parentId.equals(comment_id) && bean.type == CommentBean.TYPE_CHILD && firstReply == -1) {
                firstReply = i;
            }
            if (bean.id.equals(comment_id) && bean.type == CommentBean.TYPE_LOAD) {
                expandIndex = i;
                break;
            }
        }
        int lastReply = expandIndex - 1;
        if (firstReply != -1 && firstReply <= lastReply) {
            commentList.subList(firstReply, expandIndex).clear();
            adapter.notifyItemRangeRemoved(firstReply, lastReply - firstReply + 1);
            adapter.notifyItemChanged(firstReply);
        }
    }

    /**
     * Removes every row whose id and parentId both match; it changes commentList only and sends no
     * adapter notification.
     */
    private void removeReplyById(String parent_id, String reply_id) {
        Iterator<CommentBean> iterator = commentList.iterator();
        while (iterator.hasNext()) {
            CommentBean bean = iterator.next();
            if (bean.getId().equals(reply_id) && bean.parentId.equals(parent_id)) {
                iterator.remove();
            }
        }
    }

    /**
     * Searches top-level comments only and returns null for a reply's id or an unknown id.
     */
    private CommentData getCommentDataById(String comment_id) {
        for (CommentData filteredComment : commentDataList) {
            if (filteredComment.getId().equals(comment_id)) {
                return filteredComment;
            }
        }
        return null;
    }

    /**
     * Clears existing child rows first, so expanding twice cannot duplicate them. Replies go in
     * order right after the parent, and index advances with each insert. For example, a parent at
     * 4 with 3 replies fills rows 5–7; the range starts at 7−3+1=5, and the load row at 8 is
     * refreshed.
     */
    private void expandReplies(CommentData bean) {

        removeReplies(bean.getId());
        int index = getCommentIndex(bean.getId());
        if (index == -1) {
            return;
        }
        if (bean.replyList == null) {
            return;
        }
        for (ReplyBean replyBean : bean.replyList) {
            CommentBean to_add = new CommentBean(CommentBean.TYPE_CHILD, replyBean.id,
                    replyBean.uid, bean.getId(),
                    replyBean.username,
                    replyBean.content,
                    replyBean.createTime,
                    replyBean.likeCount,
                    replyBean.isLike,
                    Objects.equals(replyBean.deleted, "1"));
            to_add.setAvatar(replyBean.avatar);

            // A reply aimed directly at the top-level comment shows no reply-to name; a reply to
            // another reply takes the name and uid from its replyUser.
            if (TextUtils.equals(replyBean.parentId, bean.getId())) {
                to_add.reply2Child_name = null;
            } else {
                ReplyUser userReplyReply = replyBean.replyUser;
                to_add.reply2Child_name = userReplyReply.username;
                to_add.reply2Child_uid = userReplyReply.uid;
            }
            commentList.add(++index, to_add);
        }
        adapter.notifyItemRangeInserted(index - bean.replyList.size() + 1, bean.replyList.size());
        adapter.notifyItemChanged(index + 1);
    }

    private void comment(CommentBean bean) {
        FragmentActivity ac = getActivity();
        if (ac == null) {
            return;
        }
        CommentDialog.comment_rePlayBean = bean;
        String hint = bean == null ? "" : WordUtil.getString(R.string.comment_replay) + "@" + bean.getName();
        if (bean != null) {
            scrollToPositionWithAnimation(getCommentIndex(bean.id));
        }
        if (dialog == null) {
            dialog = new ReplyDialog(new ReplyDialog.OnSendListener() {
                @Override
                public void onSend(String content) {
                    reply(videoId, comment_rePlayBean == null ? "0" : comment_rePlayBean.id, content, new CommonCallback<String>() {
                        @Override
                        public void callback(String id) {
                            addNewReply(comment_rePlayBean, id, content);
                            if (null != mSendCommandedListener) {
                                mSendCommandedListener.onCommanded(1);
                            }
                            // The stored count goes up by one, from "12" to "13"; a null count
                            // becomes "1".
                            comment_number = comment_number != null ? (Integer.parseInt(comment_number) + 1) + "" : "1";
                            binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), comment_number == null ? "0" : comment_number + ""));
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        dialog.setPlanceHolders(hint);
        dialog.show(ac.getSupportFragmentManager(), "dialog");
    }

    /**
     * Returns the position of the reply with this id inside the parent's replyList, or -1 when the
     * list is null or holds no match.
     */
    private int getCommentIndexFromParant(CommentData parent, String reply_id) {
        if (parent.replyList != null) {
            for (int i = 0; i < parent.replyList.size(); i++) {
                ReplyBean bean = parent.replyList.get(i);
                if (bean.id != null && bean.id.contentEquals(reply_id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * This returns the top-level comment whose id equals reply_id, or the one that holds a reply
     * with that id.
     */
    private CommentData getCommentDataByIndex(String reply_id) {
        // Comments are checked in list order, each by its own id first and then its replies' ids,
        // so the first match in that order wins.
        for (int i = 0; i < commentDataList.size(); i++) {
            CommentData bean = commentDataList.get(i);
            if (bean.getId() != null && reply_id != null && bean.getId().equals(reply_id)) {
                return bean;
            } else {
                if (bean.replyList != null) {
                    for (ReplyBean bean_reply : bean.replyList) {
                        if (bean_reply.id != null && bean_reply.id.contentEquals(reply_id)) {
                            return bean;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * comment() passes the video id first and "0" as parent_id for a top-level comment. On code 0
     * the new id is read from info[0].new_comment.id. A parse failure toasts and skips cb, so the
     * local list is not updated.
     */
    public static void reply(String school_id, String parent_id, String content, CommonCallback<String> cb) {
        HttpUtil.addVideoComment(school_id, parent_id, content,
                new HttpCallback() {
                    @Override
                    public void onError(Response<JsonBean> response) {
                        super.onError(response);
                        String err = response.getException().getMessage();
                        ToastUtils.show(WordUtil.getString(R.string.comment_fail));
                    }

                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            String infoString = Arrays.toString(info);
                            try {
                                JSONObject obj = JSON.parseObject(info[0]);
                                JSONObject objCommentData = obj.getJSONObject("new_comment");
                                String id_s = objCommentData.getString("id");
                                cb.callback(id_s);
                            } catch (Exception ex) {
                                ToastUtils.show("Json error");
                            }
                        } else {
                            ToastUtils.show(msg);
                            String contentString = Arrays.toString(info);
                        }
                    }
                });

    }

    private void addNewReply(CommentBean reply2Bean, String reply_id, String kTempComment) {
        CommentData root = null;

        // With a null target the first branch is skipped whatever this lookup returns, and a
        // top-level comment is added instead.
        root = getCommentDataByIndex(reply2Bean != null ? reply2Bean.id : "-1111");
        if (null != root && null != reply2Bean) {
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_replay_click", new HashMap() {
                {
                }
            });
            //这里对二级评论添加进来
            List<ReplyBean> replyList = root.replyList;
            ReplyBean bean = new ReplyBean();
            bean.id = reply_id;
            bean.content = kTempComment;
            bean.createTime = WordUtil.getString(R.string.listview_header_justnow);
            bean.isLike = false;
            bean.likeCount = 0;
            // parentId is the target's own id. A reply to the top-level comment matches root's id
            // and gets no reply-to label; a reply to a reply is labelled with the target's name.
            bean.parentId = reply2Bean.id;
            bean.avatar = AppConfig.getInstance().getUserBean().getAvatar();
            bean.username = WordUtil.getString(R.string.comment_me);
            bean.uid = AppConfig.getInstance().getUid(); // 还是填写我自己

            ReplyUser replyUser = new ReplyUser();
            replyUser.avatar = reply2Bean.avatar;
            replyUser.uid = reply2Bean.uid;
            replyUser.username = reply2Bean.name;
            bean.replyUser = replyUser;

            // The new reply goes right after the target reply in the data list, or at the end when
            // the target is the top-level comment (-1) or the last reply. For example, replying to
            // b in [a, b, c] gives [a, b, new, c].
            int index = getCommentIndexFromParant(root, reply2Bean.id);
            if (replyList != null) {
                if (index == -1) {
                    replyList.add(bean);
                } else {
                    if (index < replyList.size() - 1) {
                        root.replyList.add(index + 1, bean);
                    } else {
                        root.replyList.add(bean);
                    }
                }
            }

            //现在把这个二级回复add到数据源
            //获取到一级评论的位置,并在他的下层插入自己
            int i_parent_index = getCommentIndex(reply2Bean.id);
            if (i_parent_index == -1) {
                return;
            }

            CommentBean to_add = new CommentBean(CommentBean.TYPE_CHILD, bean.id, bean.uid, bean.parentId, bean.username, bean.content, bean.createTime, bean.likeCount, bean.isLike, bean.deleted == "1");
            to_add.setAvatar(bean.avatar); // 暂且设定

            if (TextUtils.equals(bean.parentId, root.getId())) {
                to_add.reply2Child_name = null;
            } else {
                ReplyUser userReplyReply = bean.replyUser;
                to_add.reply2Child_name = userReplyReply.username;
                to_add.reply2Child_uid = userReplyReply.uid;
            }

            // The display row goes right after the target row, or at the end when the target is
            // the last row.
            if ((i_parent_index) < commentList.size() - 1) {
                commentList.add(++i_parent_index, to_add);

            } else {
                commentList.add(to_add);
                i_parent_index = commentList.size() - 1;
            }
            adapter.notifyItemRangeInserted(i_parent_index, 1);
            adapter.notifyItemChanged(i_parent_index);
            // Scrolls only when the new row is near the bottom: with 20 rows, an insert at 17
            // passes the 15 limit.
            if (i_parent_index > adapter.getItemCount() - 5) {
                scrollToPositionWithAnimation(i_parent_index);
            }
        } else {
            // 添加一个一级评论
            CommentData bean = new CommentData();
            bean.parentId = reply2Bean != null ? reply2Bean.id : "0";
            bean.content = kTempComment;
            bean.createTime = WordUtil.getString(R.string.listview_header_justnow);
            bean.userName = WordUtil.getString(R.string.comment_me);
            bean.setUid(AppConfig.getInstance().getUid());
            bean.userAvatar = AppConfig.getInstance().getUserBean().getAvatar();
            bean.setId(reply_id);
            bean.likeCount = 0;
            bean.isLike = false;

            // 添加到顶部
            commentDataList.add(0, bean);

            // Shows the stored count plus one without saving it. The send callback in comment()
            // then saves the increment and writes the same text.
            binding.commentNumber.setText(String.format(Locale.ENGLISH, WordUtil.getString(R.string.comment_number_format), (Integer.parseInt(comment_number) + 1) + ""));
            updateDataTip();
            refreshByData(false);
            // 友盟统计，一级评论点击
            MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_comment_video_click", new HashMap() {
                {
                }
            });
        }
    }

    /**
     * Load rows carry their parent's id, so they are skipped to return the parent or reply row
     * itself; -1 means no match.
     */
    private int getCommentIndex(String comment_id) {
        for (int i = 0; i < commentList.size(); i++) {
            CommentBean filteredComment = commentList.get(i);
            if (filteredComment.getId().equals(comment_id) && filteredComment.type != CommentBean.TYPE_LOAD) {//只允许一级和二级回复进入
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener removes itself on its first call, so the sheet is set up once. Hidden or
        // collapsed states dismiss the dialog, and state and slide changes are passed on to the
        // static listener.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                if (dialog == null) {
                    return;
                }
                FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet == null) {
                    return;
                }
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED); // 完全展开
                behavior.setPeekHeight(0); // 禁用折叠
                behavior.setDraggable(true); // 启用拖拽
                behavior.setHideable(true); // 允许滑到底部隐藏
                if (mBehaviorChanged != null) {
                    mBehaviorChanged.changedState(getView(), BottomSheetBehavior.STATE_EXPANDED);
                }
                // 设置状态监听，拖到底部时隐藏
                behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss(); // 滑到底部直接关闭
                        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss(); // 防止意外折叠
                        }
                        if (mBehaviorChanged != null) {
                            mBehaviorChanged.changedState(bottomSheet, newState);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        if (mBehaviorChanged != null) {
                            mBehaviorChanged.changedOffset(bottomSheet, slideOffset);
                        }
                    }
                });

                // 监听 RecyclerView 滚动事件
                binding.rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // 检查 RecyclerView 是否还能向上滚动
                        boolean canScrollUp = recyclerView.canScrollVertically(-1);
                        // 只有列表在顶部时才允许拖动弹窗
                        behavior.setDraggable(!canScrollUp);
                    }
                });
            }
        });

        view.post(() -> {
            // 动态设置弹窗高度（75% 屏幕高度）
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int screenHeight = ScreenDimenUtil.getInstance().getScreenHeight();
            // The sheet height is 75% of the screen: a 2400 px screen gives 1800 px.
            params.height = (int) (screenHeight * 0.75);
            view.setLayoutParams(params);
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cancels outstanding requests by their tags, restores the scroll flag, and reports the
        // raw state value 4 to the behavior listener.
        HttpUtil.cancel("getVideoCommentList");
        HttpUtil.cancel("deleteComment");
        HttpUtil.cancel("getCommentReply");
        HttpUtil.cancel("likeComment");
        ShortVideoViewHolder.scorllable = true;
        super.onDismiss(dialog);
        if (mBehaviorChanged != null) {
            mBehaviorChanged.changedState(getView(), 4);
        }
    }
}
