/*
 * Shows a list of titled rows in a RecyclerView and highlights exactly one position at a time. The
 * selection is an index kept in the adapter, not a flag on the items, and each bind compares its
 * row position with it. Tapping a row stores that position and redraws every row with
 * notifyDataSetChanged. It then reports the tap to an AdapterView.OnItemClickListener.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import java.util.List;

public class SingleCheckAdapter extends RecyclerView.Adapter {
    /**
     * Typed as Object, but every element must implement SingleCheckData, or the cast in binding
     * throws ClassCastException. setList clears and refills this same list object, so the caller's
     * list must be mutable and is shared with the caller.
     */
    private List<Object> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted before any tap. It is never checked against the
     * list size.
     */
    private int selectPosition = 0;
    AdapterView.OnItemClickListener listener;

    public SingleCheckAdapter(Context context, List<Object> list, AdapterView.OnItemClickListener listener) {
        mList = list;
        mContext = context;
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
    }

    public int getItemCount() {
        return mList.size();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((Vh) holder, position);
    }

    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    /**
     * RecyclerView calls this three-argument overload when binding, so real binding happens in the
     * typed payload version below. The empty two-argument typed overload does nothing.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        onBindViewHolder((Vh) holder, position, payloads);
    }

    /**
     * Payloads are ignored, so every bind redraws the title and both colors in full.
     */
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        SingleCheckData data = (SingleCheckData) mList.get(position);
        holder.setData(data, position);
    }


    @NonNull
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_singlecheck, parent, false));
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so rows only change on screen after a later notify or
     * setSelectPosition.
     */
    public void setList(List<SingleCheckData> list) {
        mList.clear();
        mList.addAll(list);
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView tvTitle;


        public Vh(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(R.id.tvTitle);
            tvTitle = textView;

        }

        @SuppressLint("SetTextI18n")
        public void setData(SingleCheckData data, int position) {
            tvTitle.setText(data.getTitle());


            // For example, with selectPosition 2, row 2 gets white text on red and rows 0, 1 and 3
            // get black text on white.
            tvTitle.setTextColor(ContextCompat.getColor(mContext, position == selectPosition ? R.color.white : R.color.black));
            tvTitle.setBackgroundColor(ContextCompat.getColor(mContext, position == selectPosition ? R.color.red : R.color.white));

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectPosition(position);
                    // The position fills both the position and id arguments, and parent and view
                    // are null, so the listener must not use them. The listener is called without
                    // a null check.
                    listener.onItemClick(null, null, position, position);
                }
            });

        }
    }

    public interface SingleCheckData {
        String getTitle();
    }
}
