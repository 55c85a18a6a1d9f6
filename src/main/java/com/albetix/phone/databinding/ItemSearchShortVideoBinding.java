/*
 * Binds the item_search_short_video row, a CardView root with two rounded images, an icon, a
 * bottom LinearLayout and five text views, to one typed object. The inflate overloads create the
 * view and pass it to bind. bind resolves all nine children by id in field order and throws a
 * NullPointerException naming the first one it cannot find. A binding is built only after every
 * lookup succeeds, so no field is ever null.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemSearchShortVideoBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    /**
     * cover and ivAvatar share one type, so swapping their ids in the layout would still bind
     * without error and only show up on screen.
     */
    @NonNull
    public final QMUIRadiusImageView2 cover;
    @NonNull
    public final QMUIRadiusImageView2 ivAvatar;
    /**
     * ivWatchOrLove and tvWatchOrLove are separate views with separate ids; both must exist in the
     * layout for bind to succeed.
     */
    @NonNull
    public final ImageView ivWatchOrLove;
    @NonNull
    public final LinearLayout loBottom;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvVip;
    @NonNull
    public final TextView tvWatchOrLove;

    private ItemSearchShortVideoBinding(@NonNull CardView rootView,
            @NonNull QMUIRadiusImageView2 cover, @NonNull QMUIRadiusImageView2 ivAvatar,
            @NonNull ImageView ivWatchOrLove, @NonNull LinearLayout loBottom,
            @NonNull TextView tvName, @NonNull TextView tvPay, @NonNull TextView tvTitle,
            @NonNull TextView tvVip, @NonNull TextView tvWatchOrLove) {
        this.rootView = rootView;
        this.cover = cover;
        this.ivAvatar = ivAvatar;
        this.ivWatchOrLove = ivWatchOrLove;
        this.loBottom = loBottom;
        this.tvName = tvName;
        this.tvPay = tvPay;
        this.tvTitle = tvTitle;
        this.tvVip = tvVip;
        this.tvWatchOrLove = tvWatchOrLove;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout params, so the
        // three-argument form suits rows placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchShortVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the item view comes back rather than the parent; attaching by
        // hand then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_short_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchShortVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Setting id before each search means a break after a null result leaves id on the missing
        // child. If tvPay and tvVip are both absent, the sixth lookup breaks first and only tvPay
        // is named.
        missingId: {
            id = R.id.cover;
            // The generic lookup casts at this assignment, so a view with this id of another class
            // throws ClassCastException instead of breaking out.
            QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            QMUIRadiusImageView2 ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ivWatchOrLove;
            ImageView ivWatchOrLove = ViewBindings.findChildViewById(rootView, id);
            if (ivWatchOrLove == null) {
                break missingId;
            }

            id = R.id.loBottom;
            LinearLayout loBottom = ViewBindings.findChildViewById(rootView, id);
            if (loBottom == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvVip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, id);
            if (tvVip == null) {
                break missingId;
            }

            id = R.id.tvWatchOrLove;
            TextView tvWatchOrLove = ViewBindings.findChildViewById(rootView, id);
            if (tvWatchOrLove == null) {
                break missingId;
            }

            // Runs only after all nine children were found; a root that is not a CardView throws
            // ClassCastException.
            return new ItemSearchShortVideoBinding((CardView) rootView, cover, ivAvatar,
                    ivWatchOrLove, loBottom, tvName, tvPay, tvTitle, tvVip, tvWatchOrLove);
        }
        // getResourceName maps the saved id to its resource name, so the message names the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
