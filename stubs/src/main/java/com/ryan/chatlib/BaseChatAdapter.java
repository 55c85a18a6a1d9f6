// Stand-in for com.ryan.chatlib: the adapter a SimpleChatView feeds messages into.
package com.ryan.chatlib;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseChatAdapter<T extends BaseChatMsg> extends RecyclerView.Adapter<BaseChatViewHolder> {
    public abstract void addItem(T item);

    public abstract void addItemList(List<T> itemList);

    public abstract void removeItems(int fromIndex, int toIndex);

    @NonNull
    @Override
    public abstract BaseChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(@NonNull BaseChatViewHolder holder, int position);
}
