/*
 * Fills system-message list rows from SystemMessageBean items and lets the screen change that list
 * afterwards. Each row shows the sender name or the fallback titleStr, an unread dot driven by
 * is_read, and either the sender avatar or the launcher icon. Tapping a row opens a dialog whose
 * confirm button copies the message text to the clipboard. markAsRead sets the local flag, redraws
 * the row and then reports the read state to the server. removeItem drops a row from the mList
 * inherited from RefreshAdapter.
 */
package com.albetix.phone.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.SystemMessageBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

/**
 * 系统消息列表适配器
 */
public class SystemMessageAdapter extends RefreshAdapter<SystemMessageBean> {
    /**
     * Fallback title, shown both on the row and in the dialog whenever the sender name is null or
     * empty.
     */
    private String titleStr;

    /**
     * Loaded once in the constructor and reused for every row that has no avatar URL.
     */
    private Drawable mDrawable;

    public SystemMessageAdapter(Context mContext, String titleStr) {
        super(mContext);
        mDrawable = ContextCompat.getDrawable(mContext, R.mipmap.ic_launcher);
        this.titleStr = titleStr;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new Vh(mInflater.inflate(R.layout.item_sys_msg, viewGroup, false));
    }

    /**
     * onCreateViewHolder only ever returns Vh, so the cast holds for every holder this adapter
     * creates.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int i) {
        ((Vh) vh).setData(mList.get(i), i);
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView mContent;
        TextView mTitle;
        TextView mTime;
        ImageView mImg;
        View mUnreadMark; // 未读标记
        /**
         * Clickable row background that opens the detail dialog.
         */
        View lLayout_bg;

        public Vh(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.content);
            mTitle = (TextView) itemView.findViewById(R.id.text);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mImg = (ImageView) itemView.findViewById(R.id.img);
            mUnreadMark = itemView.findViewById(R.id.unreadMark);
            lLayout_bg = itemView.findViewById(R.id.lLayout_bg);
        }

        public void setData(SystemMessageBean bean, int pos) {
            mContent.setText(bean.getContent());
            mTime.setText(bean.getCreate_time());
            if (!TextUtils.isEmpty(bean.getFrom_user_name())) {
                mTitle.setText(bean.getFrom_user_name());
            } else mTitle.setText(titleStr);

            // Both branches set the visibility because holders are recycled, and a dot left over
            // from a previously bound unread row would otherwise stay visible.
            if (bean.isIs_read()) {
                mUnreadMark.setVisibility(View.GONE);
            } else {
                mUnreadMark.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getFrom_user_avatar())) {
                ImgLoader.display(bean.getFrom_user_avatar(), mImg, R.mipmap.ic_launcher);
            } else {
                // Clears what ImgLoader holds for this view before the local launcher icon is set.
                ImgLoader.clearImageView(mImg);
                mImg.setImageDrawable(mDrawable);
            }

            // 点击弹出消息详情，确认按钮复制内容
            lLayout_bg.setOnClickListener(new View.OnClickListener() {
                // A new listener is attached on every bind, so it always captures the bean
                // currently shown in this holder.
                @Override
                public void onClick(View v) {
                    String title = "";
                    if (!TextUtils.isEmpty(bean.getFrom_user_name()))
                        title = bean.getFrom_user_name();
                    else title = titleStr;

                    // The dialog repeats the title fallback rule and shows the full content, with
                    // the confirm button labelled as copy.
                    DialogUitl.showSimpleDialog(mContext, title, bean.getContent(), true, WordUtil.getString(R.string.publictool_copy), new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // The clip label is null and the clip text is the whole message
                            // content.
                            ClipData clip = ClipData.newPlainText(null, bean.getContent());
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));

                        }
                    });
                }
            });
        }
    }

    /**
     * 标记指定消息为已读
     */
    public void markAsRead(int position, String token) {
        // position must be a valid index into mList; unlike removeItem, this method does not check
        // the range.
        SystemMessageBean bean = mList.get(position);
        // Already-read messages are skipped, so repeated calls send at most one request per
        // message while its flag stays true.
        if (!bean.isIs_read()) {
            bean.setIs_read(true);
            // The row is redrawn straight away, so the dot disappears without waiting for the
            // server.
            notifyItemChanged(position);
            // 发送已读状态到服务器
            HttpUtil.markMessagesAsRead(bean.getId(), token, new HttpCallback() {
                // onSuccess is empty, so the local read flag stays set whatever the server
                // replies.
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                }
            });
        }
    }

    /**
     * 删除消息项
     */
    public void removeItem(int position) {
        // Out-of-range positions, including negative ones, are ignored without changing the list.
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward, so holders that captured pos pick
            // up their shifted indexes.
            notifyItemRangeChanged(position, mList.size());
        }
    }
}
