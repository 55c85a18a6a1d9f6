/*
 * Binds the item_search_live row, a CardView root holding a cover image, a GifImageView and four
 * text views, to one typed object. The inflate overloads create the view and hand it to bind,
 * which resolves the six children by id. If one is missing, bind throws a NullPointerException
 * naming the first missing id instead of returning a partly filled binding.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

import pl.droidsonroids.gif.GifImageView;

public final class ItemSearchLiveBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final QMUIRadiusImageView2 cover;
    @NonNull
    public final GifImageView ivLiving;
    @NonNull
    public final TextView tvLive;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWatchOrLove;

    private ItemSearchLiveBinding(@NonNull CardView rootView, @NonNull QMUIRadiusImageView2 cover,
            @NonNull GifImageView ivLiving, @NonNull TextView tvLive, @NonNull TextView tvName,
            @NonNull TextView tvTitle, @NonNull TextView tvWatchOrLove) {
        this.rootView = rootView;
        this.cover = cover;
        this.ivLiving = ivLiving;
        this.tvLive = tvLive;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
        this.tvWatchOrLove = tvWatchOrLove;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes get no layout params, which matters when
        // the row sits in a list.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the item, not the parent, comes back; when attachToParent is true
        // the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_search_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchLiveBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup sets id first, so breaking out after a null result leaves id on the view
        // that is absent; with both cover and tvTitle missing, only cover is named.
        missingId: {
            id = R.id.cover;
            // The generic lookup casts at this assignment, so a view with this id but another
            // class throws ClassCastException rather than breaking out.
            QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.ivLiving;
            GifImageView ivLiving = ViewBindings.findChildViewById(rootView, id);
            if (ivLiving == null) {
                break missingId;
            }

            id = R.id.tvLive;
            TextView tvLive = ViewBindings.findChildViewById(rootView, id);
            if (tvLive == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvWatchOrLove;
            TextView tvWatchOrLove = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchOrLove == null) {
                break missingId;
            }

            // Reached only after all six children were found; a root that is not a CardView fails
            // this cast.
            return new ItemSearchLiveBinding((CardView) rootView, cover, ivLiving, tvLive, tvName,
                    tvTitle, tvWatchOrLove);
        }
        // Converts the saved numeric id into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
