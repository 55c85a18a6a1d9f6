/*
 * A live chat list adapter that picks one of two row types per message. Type 5 uses a red-packet
 * layout, and every other type uses a text row whose styling depends on the message type. New
 * messages go to the end, and addItem trims the list by half once it reaches 100 entries. All text
 * rows share one click listener, which reads the message from the row's tag and forwards it unless
 * the type is 1. Exceptions thrown while binding or changing the list are caught and ignored.
 * scrollToBottom needs the adapter attached to a RecyclerView first.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ryan.baselib.util.ListUtils;
import com.ryan.chatlib.BaseChatAdapter;
import com.ryan.chatlib.BaseChatViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.utils.TextRender;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 聊天列表适配器
 */
public class LiveChatAdapter2 extends BaseChatAdapter<LiveChatBean> {

    private List<LiveChatBean> mList = new ArrayList<>();

    private LayoutInflater mInflater;

    /**
     * Receives the clicked message, always with index 0.
     */
    private com.albetix.phone.interfaces.OnItemClickListener<LiveChatBean> mOnItemClickListener;


    private View.OnClickListener mOnClickListener;

    public LiveChatAdapter2(Context context) {
        mInflater = LayoutInflater.from(context);
        // One listener serves all text rows. It finds the message through the tag that bindData
        // sets, so a row with no tag is ignored.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    LiveChatBean bean = (LiveChatBean) tag;
                    // Type 1 messages are never forwarded.
                    if (bean.getType() != 1) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(bean, 0);
                        }
                    }
                }
            }
        };
    }

    public List<LiveChatBean> getmList() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        // The type decides both the holder class and how Vh styles the text.
        return mList.get(position).getType();
    }

    @NonNull
    @Override
    public BaseChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Only type 5 gets the red-packet layout. Every other type, including unknown ones, uses
        // the text row.
        if (viewType == 5) {
            return new RedPackVh(mInflater.inflate(R.layout.item_live_chat_red_pack, parent, false));
        }

        return new Vh(mInflater.inflate(R.layout.item_live_chat, parent, false), mOnClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseChatViewHolder holder, int position) {
        // A failed bind is swallowed, so the row keeps whatever it showed before.
        try {

            if (holder instanceof Vh) {
                ((Vh) holder).bindData(mList.get(position), position);
            } else if (holder instanceof RedPackVh) {
                ((RedPackVh) holder).bindData(mList.get(position), position);
            }
        } catch (Exception e) {
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItemList(List<LiveChatBean> itemList) {
        try {
            // The count is read before addAll so the inserted range starts at the old end. For
            // example, 3 existing and 2 new gives notifyItemRangeInserted(3, 2).
            int oldLength = getItemCount();
            int newLength = ListUtils.isEmpty(itemList) ? 0 : itemList.size();
            this.mList.addAll(itemList);
            notifyItemRangeInserted(oldLength, newLength);
        } catch (Exception e) {
        }
    }

    @Override
    public void addItem(LiveChatBean item) {
        try {
            this.mList.add(item);
            notifyItemInserted(getItemCount() - 1);
            // Once the list reaches 100 entries, the first 50 are removed. For example, the 100th
            // add leaves 50 entries.
            if (mList.size() >= 100) {
                mList.removeAll(mList.subList(0, 50));
                notifyItemRangeRemoved(0, 50);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void removeItems(int fromIndex, int endIndex) {
        try {
            // subList is a view of mList, so clearing it removes indexes fromIndex up to but not
            // including endIndex. For example, (2, 5) removes 3 entries. Out-of-range indexes
            // throw, and the exception is swallowed.
            List<LiveChatBean> removeList = mList.subList(fromIndex, endIndex);
            removeList.clear();
            notifyItemRangeRemoved(fromIndex, endIndex - fromIndex);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    private RecyclerView mRecyclerView;
    @Override
    public void onAttachedToRecyclerView(@NonNull @NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for scrollToBottom and stays null until the adapter is attached.
        mRecyclerView = recyclerView;
    }

    public void scrollToBottom() {
        // An empty list is skipped, because index -1 would be passed otherwise.
        if (mList.size() > 0) {
            mRecyclerView.smoothScrollToPosition(mList.size() - 1);
        }
    }

    public static class Vh extends BaseChatViewHolder {

        TextView mTextView;

        public Vh(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tvContent);
            // The shared listener is attached once per holder, not per bind.
            itemView.setOnClickListener(clickListener);
        }

        @Override
        public void bindData(Object chatBean, int position) {
            try {
                LiveChatBean bean = (LiveChatBean) chatBean;
                // The tag lets the shared click listener find this row's message.
                itemView.setTag(bean);
                // Types 7, 8 and 9 are not caught by the chain below, so they also reach the final
                // branch. There the color is reset and TextRender.render runs after their lottery
                // text has been set.
                if (bean.getType() == 9 && bean.getLotteryProfitMsg() != null) {
                    SpannableStringBuilder spannableStringBuilder = TextRender.renderLotteryDividendMsg(bean.getLotteryProfitMsg().getString("ct"));
                    mTextView.setText(spannableStringBuilder);
                }

                if (bean.getType() == 7 && bean.getLotteryProfitMsg() != null) {
                    SpannableStringBuilder spannableStringBuilder = TextRender.renderLotteryMsg(bean.getLotteryProfitMsg().getString("ct"));
                    mTextView.setText(spannableStringBuilder);
                }

                if (bean.getType() == 8 && bean.getLotteryBetMsg() != null) {
                    SpannableStringBuilder spannableStringBuilder = TextRender.renderLotteryBetMsg(bean.getLotteryBetMsg().getString("ct"));
                    mTextView.setText(spannableStringBuilder);
                }

                // The non-short-circuit | gives the same result as || here, because both sides are
                // plain comparisons.
                if (bean.getType() == 6 | bean.getType() == 10) {
                    if (bean.getKyGameMsg() != null) {
                        SpannableStringBuilder spannableStringBuilder = TextRender.renderKyGameMsg(bean.getKyGameMsg().getString("ct"));
                        mTextView.setText(spannableStringBuilder);
                    }
                } else if (bean.getType() == 1 | bean.getType() == 11 | bean.getType() == 12) {
                    int color = Color.parseColor("#a6e4f7");
                    mTextView.setTextColor(color);
                    mTextView.setText(bean.getContent());
                } else {
                    // Types 3 and 4 share one color. Every other type in this branch gets a fixed
                    // opaque color.
                    if (bean.getType() == 3) {

                        int color = Color.parseColor("#c8c8c8");
                        mTextView.setTextColor(color);
                    } else {
                        if (bean.getType() == 4) {
                            int color = Color.parseColor("#c8c8c8");
                            mTextView.setTextColor(color);
                        } else {
                            mTextView.setTextColor(0xFFFFFFFF);
                        }
                    }
                    TextRender.render(mTextView, bean);
                }
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Shows only the message content and has no click listener, so red-packet rows never reach the
     * item listener.
     */
    public class RedPackVh extends BaseChatViewHolder {
        TextView mTextView;

        public RedPackVh(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tvContent);
        }

        @Override
        public void bindData(Object chatBean, int position) {
            try {
                if (chatBean != null) {
                    LiveChatBean bean = (LiveChatBean) chatBean;
                    mTextView.setText(bean.getContent());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Takes effect immediately for every row, because the shared click listener reads this field
     * on each click.
     */
    public void setOnItemClickListener(com.albetix.phone.interfaces.OnItemClickListener<LiveChatBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
