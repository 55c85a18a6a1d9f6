/*
 * Fills a fixed list of 100 strings, "0" to "99", in the constructor and shows each one in the
 * text view of an item_main_test row. There is no setter, so the contents never change.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

public class MainHomeTestAdapter extends RecyclerView.Adapter<MainHomeTestAdapter.Vh> {

    private LayoutInflater mInflater;
    private List<String> mList;

    public MainHomeTestAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        // Each entry is its own index as text, so position 42 shows "42".
        for (int i = 0; i < 100; i++) {
            mList.add(String.valueOf(i));
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainHomeTestAdapter.Vh(mInflater.inflate(R.layout.item_main_test, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainHomeTestAdapter.Vh holder, int position) {
        holder.setData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView mTextView;

        public Vh(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.text);
        }

        /**
         * Sets the row's text directly, with no formatting or null handling.
         */
        public void setData(String s) {
            mTextView.setText(s);
        }

    }
}
