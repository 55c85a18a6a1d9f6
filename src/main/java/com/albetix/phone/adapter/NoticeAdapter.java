/*
 * RecyclerView adapter that shows notice titles as buttons and highlights the selected one. One
 * click listener, shared by all rows, reads the row position from the button's tag. It reports the
 * clicked item to the registered item listener, then rechecks the items and redraws every row. All
 * binding is done in the payload overload of onBindViewHolder. insertList appends, refreshList
 * replaces and clear empties the list.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.NoticeBean;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.Vh> {


    private List<NoticeBean> mList;
    private LayoutInflater mInflater;
    /**
     * Shared by every view holder; it relies on the position tag that setData stores on each
     * button.
     */
    private View.OnClickListener mOnClickListener;
    private Context mContext;
    private OnItemClickListener<NoticeBean> mOnItemClickListener;
    private int color1;
    private int color2;

    public NoticeAdapter(Context context) {
        mContext = context;
        color1 = mContext.getResources().getColor(R.color.white);
        color2 = mContext.getResources().getColor(R.color.color_333333);
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (Integer) tag;
                    if (mOnItemClickListener != null) {
                        // The item listener runs before selectCurrent changes the checked flags,
                        // so it still sees the old selection.
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }
                    selectCurrent(position);
                }
            }
        };
    }

    /**
     * Selection matches by title, not position: every item whose title equals the clicked one is
     * checked and all others are unchecked. So two items with the same title are highlighted
     * together. The full data-set notify rebinds all rows, which also resets the colors of the
     * previously selected row.
     */
    private void selectCurrent(int position) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        String title = mList.get(position).getTitle();
        for (NoticeBean noticeBean : mList) {
            if (TextUtils.equals(title, noticeBean.getTitle())) {
                noticeBean.setChecked(true);
            } else {
                noticeBean.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public class Vh extends RecyclerView.ViewHolder {
        Button tvName;

        public Vh(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.btn_notice);
            tvName.setOnClickListener(mOnClickListener);
        }

        public void setData(NoticeBean noticeBean, int position, Object payload) {
            // This tag is the position that the shared click listener reads back.
            tvName.setTag(position);
            tvName.setText(noticeBean.getTitle());
            if (noticeBean.isChecked()) {
                tvName.setTextColor(color1);
                tvName.setBackgroundResource(R.mipmap.icon_notice_checked);
            } else {
                tvName.setTextColor(color2);
                tvName.setBackgroundResource(R.mipmap.icon_notice_default);
            }
        }
    }

    public void clear() {
        if (mList != null) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void insertList(List<NoticeBean> list) {
        if (mList != null && list != null && list.size() > 0) {
            // New items go after the existing ones, so the inserted range starts at the old size.
            // For example, 3 existing plus 2 new notifies positions 3 and 4. Earlier rows keep
            // their positions and tags.
            int start = mList.size();
            mList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which this adapter
     * overrides and uses for all binding.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        Object payload;
        // Only the first payload is passed on, or null when the bind carries none.
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        } else {
            payload = null;
        }
        holder.setData(mList.get(position), position, payload);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new Vh(mInflater.inflate(R.layout.item_notice_view, parent, false));
    }

    public void refreshList(List<NoticeBean> list) {
        // A null or empty list leaves the current items in place rather than emptying the adapter;
        // clear() does that.
        if (mList != null && list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }


    public void setOnItemClickListener(OnItemClickListener<NoticeBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
