/*
 * Binds the item_search_long_video row, a CardView root with a cover image, a flag image, a
 * RelativeLayout and four text views, to one typed object. Callers inflate through the overloads
 * or pass an existing view to bind. bind resolves the seven children by id in field order and
 * throws a NullPointerException naming the first missing one. The constructor runs only when every
 * view was found.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class ItemSearchLongVideoBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView ivCover;
    @NonNull
    public final ImageView ivFlagVIP;
    @NonNull
    public final RelativeLayout loVideo;
    @NonNull
    public final TextView tvFlagNeedPay;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvViews;

    private ItemSearchLongVideoBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
            @NonNull ImageView ivFlagVIP, @NonNull RelativeLayout loVideo,
            @NonNull TextView tvFlagNeedPay, @NonNull TextView tvTime, @NonNull TextView tvTitle,
            @NonNull TextView tvViews) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.ivFlagVIP = ivFlagVIP;
        this.loVideo = loVideo;
        this.tvFlagNeedPay = tvFlagNeedPay;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.tvViews = tvViews;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchLongVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params, so its layout_ width and height
        // attributes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchLongVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Adding the view after an unattached inflate keeps the returned object as the item
        // itself; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_search_long_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchLongVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each search, so on a null result the break leaves it pointing at
        // the missing child. For example, if only tvTime is absent, the first four lookups pass
        // and the message names tvTime.
        missingId: {
            id = R.id.ivCover;
            // Because the lookup is generic, a view with this id of a different class throws
            // ClassCastException here instead of being reported as missing.
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.ivFlagVIP;
            ImageView ivFlagVIP = ViewBindings.findChildViewById(rootView, id);
            if (ivFlagVIP == null) {
                break missingId;
            }

            id = R.id.loVideo;
            RelativeLayout loVideo = ViewBindings.findChildViewById(rootView, id);
            if (loVideo == null) {
                break missingId;
            }

            id = R.id.tvFlagNeedPay;
            TextView tvFlagNeedPay = ViewBindings.findChildViewById(rootView, id);
            if (tvFlagNeedPay == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvViews;
            TextView tvViews = ViewBindings.findChildViewById(rootView, id);
            if (tvViews == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; a non-CardView root throws
            // ClassCastException.
            return new ItemSearchLongVideoBinding((CardView) rootView, ivCover, ivFlagVIP, loVideo,
                    tvFlagNeedPay, tvTime, tvTitle, tvViews);
        }
        // The resource name replaces the bare number in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
