package com.albetix.phone.gamecenter.items;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.gamecenter.BindingViewHolder;
import com.albetix.phone.gamecenter.ItemTypeDef;

/**
 * One row style of the option grid: creates its holder and binds an option into it.
 */
public interface IOptionsItems<B extends ViewBinding, T> {

    ItemTypeDef itemType();

    BindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    void onBindViewHolder(B binding, T item, int position, View.OnClickListener listener);
}
