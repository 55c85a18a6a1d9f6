package com.albetix.phone.gamecenter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * RecyclerView holder that keeps the view binding of its row.
 */
public class BindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {

    private final B mBinding;

    public BindingViewHolder(@NonNull B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }
}
