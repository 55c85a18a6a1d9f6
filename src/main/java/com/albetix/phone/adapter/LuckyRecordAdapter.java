/*
 * Shows a list of strings, each parsed as HTML into the single TextView of an item_lucky_record
 * row. Callers replace or clear the list and can store a type string beside it.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

public class LuckyRecordAdapter extends RecyclerView.Adapter<LuckyRecordAdapter.Vh> {
    private List<String> mList;
    private String mType;
    private Context mContext;
    private LayoutInflater mInflater;

    public LuckyRecordAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lucky_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    /**
     * RecyclerView calls this payload overload for every bind, so binding happens here, the
     * two-argument version stays empty, and payloads are ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here. Nothing notifies RecyclerView, so the caller must. A null list throws at
     * addAll.
     */
    public void setList(List<String> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView content;

        public Vh(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);
        }

        @SuppressLint("SetTextI18n")
        public void setData(String str, int position) {
            content.setText(Html.fromHtml(str));
        }
    }

    public void setNull() {
        mList.clear();
    }
}
