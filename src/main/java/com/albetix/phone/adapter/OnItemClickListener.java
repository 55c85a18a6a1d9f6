package com.albetix.phone.adapter;

import android.view.View;

/**
 * Click on one item of a list: the clicked view, its position and its item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T bean);
}
