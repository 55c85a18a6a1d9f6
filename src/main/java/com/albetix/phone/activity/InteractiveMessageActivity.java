/*
 * Shows one category of interactive messages, chosen by the "type" and "title" extras, as a paged
 * list with pull-to-refresh and load-more. loadData fetches page mPage and either replaces the
 * list (page 1) or appends to it. Refresh, resume, the update broadcast and a successful single
 * delete all set mPage to 1 first, while load-more raises it. Each row can open its video or the
 * sender's profile, be deleted, be replied to through a reused ReplyDialog, or be liked, and rows
 * still unread when they come on screen are reported read after a delay. On destroy the unread
 * count is fetched and broadcast, and the broadcast action is torn down.
 */
package com.albetix.phone.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.MessageCenterBean;
import com.albetix.phone.bean.MsgBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.dialog.ReplyDialog;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.ui.comment.dialog.CommentDialog;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class InteractiveMessageActivity extends AbsActivity {
    private TextView tvClear;
    private View emptyView;
    private SmoothRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<MsgBean,BaseViewHolder> adapter;
    /**
     * Created on the first reply and then reused. Its send listener reads replyMsgBean at send
     * time, so it replies to the message most recently passed to commentReplay.
     */
    private ReplyDialog dialog;
    private MsgBean replyMsgBean;

    private String title;
    private String type;
    /**
     * Preference value read once in main; the first-row swipe demo can run only while it is null.
     * It is not read again after the demo stores its value, so within this instance isOpened is
     * what stops repeats.
     */
    private String isfirstLoad;
    @Override
    public int getLayoutId() {
        return R.layout.activity_interactivemessage;
    }
    /**
     * The 1-based page sent to the server. Load-more raises it before loading, a failed load
     * lowers it back, and every full reload sets it to 1.
     */
    private int mPage = 1;

    /**
     * Static, so every instance in the process shares it. Once the demo has run, later openings
     * skip it until the process restarts, even if the preference was never written.
     */
    private static boolean isOpened = false;
    /**
     * Sends the current type and mPage, so callers must set mPage before calling.
     */
    public void loadData() {
        // Code 0 fills the list. info[0] holds the MessageCenterBean JSON.
        HttpUtil.getMessageListByType(type, mPage,new HttpCallback(){
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code==0){
                    MessageCenterBean bean = new Gson().fromJson(info[0], new TypeToken<MessageCenterBean>() {}.getType());
                    List<MsgBean> list = bean.getMessages();
                    // Page 1 also resets the load-more flags, because an earlier empty page may
                    // have turned auto load-more off and no-more-data on.
                    if(mPage == 1){
                        //刷新
                        if (list!=null&&list.size()>0){
                            emptyView.setVisibility(View.GONE);
                        }
                        else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        adapter.setNewData(list);
                        refreshLayout.refreshComplete();
                        refreshLayout.setEnableAutoLoadMore(true);
                        refreshLayout.setEnableNoMoreData(false);

                        // 自动滑动演示 card滑动demo
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null && adapter != null && adapter.getItemCount() > 0 && list.size()>0 && !isOpened) {
                                    autoSwipeToDelete();
                                    isOpened = true;
                                }
                            }
                        }, 200); // 延时确保列表渲染完毕
                    }
                    else{
                        // A non-empty later page is appended and an empty one marks the end.
                        // Example: after two full pages, a request for page 3 that returns nothing
                        // shows no-more-data and stops auto load-more. mPage stays at 3 until a
                        // refresh resets it.
                        if (list!=null&&list.size()>0){

                            adapter.addData(list);
                            emptyView.setVisibility(View.GONE);
                            refreshLayout.setEnableNoMoreData(false);
                        }
                        else{
                            //加载更多
                            refreshLayout.setEnableAutoLoadMore(false);
                            refreshLayout.setEnableNoMoreData(true);
                        }
                        refreshLayout.refreshComplete();

                    }
                }
                else{
                    // A non-zero code is handled like a failed request, so the page rollback in
                    // onError applies to it too.
                    onError();
                }
            }

            @Override
            public void onError() {
                // A failed page is asked for again by the next load-more.
                if(mPage > 1){
                    // Example: load-more moved mPage from 2 to 3 and the request failed. mPage
                    // goes back to 2, and the next load-more asks for 3 again. Page 1 is never
                    // lowered.
                    mPage--;
                }
                refreshLayout.refreshComplete();
            }
        });
    }

   /**
    * Briefly opens the swipe menu of the first row to show its delete button, then closes it after
    * 1.5 seconds. It stores "1" under the preference key, so later openings read a non-null value
    * and skip the demo. It does nothing if the list is empty, the preference was already set, or
    * row 0 has no view holder.
    */
   private void autoSwipeToDelete() {
       if(adapter.getData() == null) return;
       if(adapter.getData().isEmpty()) return;
       if(isfirstLoad == null){
           RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
           if (holder != null) {
               SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.swipeMenuLayout);
               swipeMenuLayout.smoothExpand();
               swipeMenuLayout.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       swipeMenuLayout.smoothClose();

                       SpDeviceUtil.getInstance().setStringValue("isfirstLoadDelete1","1");
                   }
               }, 1500);
           }
       }

   }


    public  void commentReplay(MsgBean msgBean) {
        String placeHolder = WordUtil.getString(R.string.comment_replay)+"@"+msgBean.getName();
        // The dialog is created once and reused. Later calls only change its placeholder and the
        // message replied to, and show it again.
        replyMsgBean = msgBean;
        if (dialog == null) {
            dialog = new ReplyDialog( new ReplyDialog.OnSendListener() {
                @Override
                public void onSend( String content) {
                    // Posts the reply to the target's video and comment ids; the dialog is
                    // dismissed only when the callback fires.
                    CommentDialog.reply(replyMsgBean.getVideo_id(), replyMsgBean.getComment_id(), content, new CommonCallback<String>() {
                        @Override
                        public void callback(String info) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
        dialog.setPlanceHolders(placeHolder);
        dialog.show(getSupportFragmentManager(), "dialog");

    }
    @Override
    public void main() {
        super.main();
        // Read before the list is built, so autoSwipeToDelete sees the stored value on the first
        // load.
        isfirstLoad = SpDeviceUtil.getInstance().getStringValue("isfirstLoadDelete1");
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvClear = findViewById(R.id.tvClear);
        emptyView = findViewById(R.id.empty_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x000000, 5f, 5f);
        recyclerView.addItemDecoration(itemDecoration);
        (adapter = new BaseQuickAdapter<MsgBean, BaseViewHolder>(R.layout.item_interactivemessage) {
            @Override
            public void convert(BaseViewHolder helper, MsgBean item) {


                helper.setVisible(R.id.vUnRead, !item.isIs_read());
                helper.setText(R.id.tvName, item.getName());
                // A colon prefix is added only when content exists, so empty content leaves just
                // the action text.
                String content = "";
                if(!TextUtils.isEmpty(item.getContent())){
                    content = ":"+item.getContent();
                }
                // The type decides the action text and which buttons show. "1" hides reply and
                // like, "2" and "4" show both, and "3" shows reply but hides like.
                if(!TextUtils.isEmpty(item.getType())&&item.getType().contentEquals("1")){
                    helper.setText(R.id.tvContent, WordUtil.getString(R.string.comment_replay_like_des)+content);
                    helper.getView(R.id.replayComment).setVisibility(View.GONE);
                    helper.getView(R.id.isLikeBgview).setVisibility(View.GONE);

                }
                else if(!TextUtils.isEmpty(item.getType())&&item.getType().contentEquals("2")){
                    helper.setText(R.id.tvContent, WordUtil.getString(R.string.comment_replay)+content);
                    helper.getView(R.id.replayComment).setVisibility(View.VISIBLE);
                    helper.getView(R.id.isLikeBgview).setVisibility(View.VISIBLE);
                }
                else if(!TextUtils.isEmpty(item.getType())&&item.getType().contentEquals("3")){
                    helper.setText(R.id.tvContent, WordUtil.getString(R.string.comment_replay_like_video_des)+content);
                    helper.getView(R.id.replayComment).setVisibility(View.VISIBLE);
                    helper.getView(R.id.isLikeBgview).setVisibility(View.GONE);
                }
                else if(!TextUtils.isEmpty(item.getType())&&item.getType().contentEquals("4")){
                    helper.setText(R.id.tvContent, WordUtil.getString(R.string.comment_post_new_video)+content);
                    helper.getView(R.id.replayComment).setVisibility(View.VISIBLE);
                    helper.getView(R.id.isLikeBgview).setVisibility(View.VISIBLE);
                }
                helper.setText(R.id.tvTime, item.getAddtime());
                ImageView ivAvatar = helper.getView(R.id.ivAvatar);
                ImageView ivCover = helper.getView(R.id.ivCover);
                ImageView ivAvatarMe = helper.getView(R.id.ivAvatarMe);
                // The right-hand avatar is the signed-in user's and is the same on every row.
                ImgLoader.displayAvatar(AppConfig.getInstance().getUserBean().getAvatar(), ivAvatarMe);

                ((ImageView) helper.getView(R.id.ivLike)).setImageTintList(AppCompatResources.getColorStateList(mContext,item.isIs_like() ? R.color.color_FF5401: R.color.gray3));
                ImgLoader.displayAvatar(item.getAvater(), ivAvatar);
                ImgLoader.displayMediaImg(item.getCoverPath(), ivCover);

                // Only these child ids reach the item child click listener below.
                helper.addOnClickListener(R.id.loContent);
                helper.addOnClickListener(R.id.btnDelete);
                helper.addOnClickListener(R.id.replayComment);
                helper.addOnClickListener(R.id.isLikeBgview);
                helper.addOnClickListener(R.id.tvName);
                helper.addOnClickListener(R.id.ivAvatar);
            }
        })
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, final int position) {
                        // position is the one bound when the row was clicked; the like callback
                        // later refreshes the row at that same position.
                        MsgBean item1 = adapter.getItem(position);
                        if(view.getId() ==  R.id.loContent){
                            String postId = item1.getId();
                            // For type "3" the message id is not sent as the post id; an empty
                            // string goes to ShortVideoActivity instead.
                            if(!TextUtils.isEmpty(item1.getType())&&item1.getType().contentEquals("3")) {
                                postId = "";
                            }
                            // A row without a cover path cannot open a video and only shows a
                            // toast.
                            if(TextUtils.isEmpty(item1.getCoverPath())){
                                ToastUtils.show(R.string.live_no_data_6);
                            }
                            else {
                                ShortVideoActivity.start(mContext, item1.getVideo_id(), postId, item1.getComment_id());
                            }
                        }
                        else if(view.getId() ==R.id.tvName || view.getId() ==R.id.ivAvatar){
                            AnchorCenterViewHolder.forward(mContext,item1.getFrom_uid());
                        }
                        else if(view.getId() ==R.id.btnDelete) {


                            //删除单条消息
                            HttpUtil.deleteMessages(item1.getId(), type,new HttpCallback(){
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    // On success the whole list reloads from page 1 instead of
                                    // removing just this row. The server message is shown whatever
                                    // the code.
                                    if(code==0){
                                        mPage = 1;
                                        loadData();
                                    }
                                    ToastUtils.show(msg);
                                }
                            });

                        }
                        else if(view.getId() == R.id.replayComment){
                            commentReplay(item1);
                        }
                        else if(view.getId() == R.id.isLikeBgview){

                            // Requests the opposite of the current like state. The local flag is
                            // flipped and the row rebound only in the callback.
                            CommentDialog.onLike(item1.getComment_id(), !item1.isIs_like(), new CommonCallback() {
                                @Override
                                public void callback(Object bean) {
                                    item1.setIs_like(!item1.isIs_like());
                                    quickAdapter.notifyItemChanged(position);
                                }
                            });


                        }
                    }
                });
        recyclerView.setAdapter(adapter);

        // Load-more starts enabled. loadData turns auto load-more off when a later page comes back
        // empty, and turns it back on when page 1 reloads.
        refreshLayout.setDisableLoadMore(false);
        refreshLayout.setDisablePerformLoadMore(false);
        refreshLayout.setEnableOldTouchHandling(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onLoadingMore() {
                // mPage is raised before the request, and loadData's error path lowers it again if
                // that page fails.
                mPage++;
                loadData();
            }

            @Override
            public void onRefreshing() {
                mPage = 1;
                loadData();
            }
        });


        // Rows that are still unread are reported as read when they scroll into view. Each attach
        // of an unread row schedules its own report, because only a successful reply sets the read
        // flag.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof BaseViewHolder) {
                    // The position and item are captured at attach time and reused 500 ms later
                    // for the report and the row refresh. The null check skips a holder with no
                    // item at that position.
                    int attachedAdapterPosition = holder.getBindingAdapterPosition();
                    MsgBean message = adapter.getItem(attachedAdapterPosition);
                    if (message != null && !message.isIs_read()) {
                        holder.itemView.postDelayed(() -> {
                            HttpUtil.markMessagesAsRead(message.getId(), type, new HttpCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String[] info) {
                                    if (code == 0) {
                                        // Setting the flag and rebinding the row hides the unread
                                        // dot through convert.
                                        message.setIs_read(true);
                                        adapter.notifyItemChanged(attachedAdapterPosition);
                                    }
                                }
                            });
                        }, 500); // 延迟 500ms 上报已读
                    }
                }
            }
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success every row is dropped locally and the empty view is shown, without a
                // reload. The server message is shown whatever the code.
                HttpUtil.deleteMessages("0", type,new HttpCallback(){
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if(code==0){
                            adapter.setNewData(null);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.show(msg);
                    }
                });
            }
        });
        // Registered for the same action that onDestroy broadcasts on and then tears down.
        BroadcastManager.getInstance(mContext)
                .addAction(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate,
                        new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // The list is reloaded from page 1.
                                mPage = 1;
                                loadData();
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fetches the unread count and sends it as the payload of the update action's broadcast.
        MainActivity.onCheckMsgUnreadCount(new CommonCallback<String>() {
            @Override
            public void callback(String bean) {
                BroadcastManager.getInstance(mContext)
                        .sendBroadcast(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate,bean);
            }
        });
        // Removes the registration that main added for this action.
        BroadcastManager.getInstance(mContext).destroy(MsgCenterActivity.MsgCenterActivityUpdateUnreadNumUIUpdate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, so changes made on screens opened from this list show up on
        // return.
        mPage = 1;
        loadData(); // 触发刷新
    }
}
