/*
 * Binds each keyword string of the list into one row by writing it into the row's name text; the
 * row layout is the id the caller passes in.
 */
package com.albetix.phone.ui.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.databinding.ItemSearchGussLikeBinding;

import java.util.List;

/**
 * "Guess you like" keywords; tapping one searches it.
 */
public class GussLikeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GussLikeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A view binding is made from itemView on each bind, and only tvName is written, so the
        // row's other views keep their layout state.
        ItemSearchGussLikeBinding.bind(helper.itemView).tvName.setText(item);
    }
}
