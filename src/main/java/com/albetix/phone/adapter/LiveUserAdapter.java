/*
 * Keeps the viewer row unique by user id. The linear-scan `indexOf` guards every insert and finds
 * targets for removal and guard changes. `refreshList` rebuilds with duplicates dropped,
 * `insertItem` puts guards first and others last, and `onGuardChanged` moves an existing viewer to
 * match. Single inserts and removals notify precisely; rebuilds and moves redraw everything.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveUserGiftBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of viewers at the top of a live room: avatar and level, guards first. A user already in
 * the list is not added twice; a tap opens the user's card through the listener.
 */
public class LiveUserAdapter extends RecyclerView.Adapter<LiveUserAdapter.Vh> {
    private final LayoutInflater mInflater;
    private final List<LiveUserGiftBean> mList = new ArrayList<>();
    private OnItemClickListener<UserBean> mOnItemClickListener;

    public LiveUserAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<UserBean> listener) {
        mOnItemClickListener = listener;
    }

    private int indexOf(String uid) {
        // A null or empty uid never matches and gives -1, so beans without an id are never treated
        // as duplicates.
        if (!TextUtils.isEmpty(uid)) {
            for (int i = 0; i < mList.size(); i++) {
                if (uid.equals(mList.get(i).getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void refreshList(List<LiveUserGiftBean> list) {
        mList.clear();
        if (list != null) {
            for (LiveUserGiftBean bean : list) {
                // The first occurrence wins: incoming ids [u1, u2, u1] give [u1, u2]; null entries
                // are skipped.
                if (bean != null && indexOf(bean.getId()) < 0) {
                    mList.add(bean);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** A guard joins at the front, anyone else at the end. */
    public void insertItem(LiveUserGiftBean bean) {
        if (bean == null || indexOf(bean.getId()) >= 0) {
            return;
        }
        // Example: [a, b] plus guard c gives [c, a, b], then plain d gives [c, a, b, d]; the
        // newest guard always ends up first.
        int pos = bean.getGuardType() > 0 ? 0 : mList.size();
        mList.add(pos, bean);
        notifyItemInserted(pos);
    }

    public void insertList(List<LiveUserGiftBean> list) {
        if (list == null) {
            return;
        }
        // Each bean goes through `insertItem`, so duplicate and guard rules apply one by one, with
        // one insert notification per bean.
        for (LiveUserGiftBean bean : list) {
            insertItem(bean);
        }
    }

    public void removeItem(String uid) {
        int i = indexOf(uid);
        if (i >= 0) {
            mList.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Unknown uids are ignored.
     */
    public void onGuardChanged(String uid, int guardType) {
        int i = indexOf(uid);
        if (i >= 0) {
            LiveUserGiftBean bean = mList.get(i);
            // The bean is changed in place, then moved.
            bean.setGuardType(guardType);
            mList.remove(i);
            // `size()` is read after the removal, so a non-guard goes to the last index; the move
            // is reported as a full redraw, not a move.
            mList.add(guardType > 0 ? 0 : mList.size(), bean);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_live_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        LiveUserGiftBean bean = mList.get(position);
        ImgLoader.displayAvatar(bean.getAvatar(), holder.mAvatar);
        holder.mLevel.setText(String.valueOf(bean.getLevel()));
        holder.mGuard.setVisibility(bean.getGuardType() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The listener is typed for `UserBean` and receives the `LiveUserGiftBean` itself.
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        final ImageView mAvatar;
        final TextView mLevel;
        final View mGuard;

        Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.avatar);
            mLevel = itemView.findViewById(R.id.level);
            mGuard = itemView.findViewById(R.id.guard);
        }
    }
}
