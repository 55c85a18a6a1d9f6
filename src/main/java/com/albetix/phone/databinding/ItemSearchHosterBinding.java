/*
 * Holds typed references to the views of one item_search_hoster row: a ConstraintLayout root plus
 * thirteen named children such as the avatar, nickname, fans count and follow button. Callers
 * either go through an inflate overload, which ends in bind, or pass an already inflated view
 * straight to bind. bind resolves every child by id and stops with a NullPointerException naming
 * the first id it cannot find. The constructor is reached only after every lookup succeeds, so a
 * built binding has all fields set.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.albetix.phone.R;
import com.albetix.phone.custom.MyRadioButton;

import pl.droidsonroids.gif.GifImageView;

public final class ItemSearchHosterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView account;
    @NonNull
    public final QMUIRadiusImageView avatar;
    @NonNull
    public final Barrier avatarBottom;
    @NonNull
    public final Guideline avatarLine;
    @NonNull
    public final TextView fansCount;
    @NonNull
    public final MyRadioButton follow;
    @NonNull
    public final GifImageView ivLiving;
    @NonNull
    public final ImageView levanchor;
    @NonNull
    public final ImageView level;
    @NonNull
    public final LinearLayout loLiving;
    @NonNull
    public final LinearLayout loName;
    @NonNull
    public final TextView nickname;
    @NonNull
    public final ImageView sex;

    private ItemSearchHosterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView account,
            @NonNull QMUIRadiusImageView avatar, @NonNull Barrier avatarBottom,
            @NonNull Guideline avatarLine, @NonNull TextView fansCount,
            @NonNull MyRadioButton follow, @NonNull GifImageView ivLiving,
            @NonNull ImageView levanchor, @NonNull ImageView level,
            @NonNull LinearLayout loLiving, @NonNull LinearLayout loName,
            @NonNull TextView nickname, @NonNull ImageView sex) {
        this.rootView = rootView;
        this.account = account;
        this.avatar = avatar;
        this.avatarBottom = avatarBottom;
        this.avatarLine = avatarLine;
        this.fansCount = fansCount;
        this.follow = follow;
        this.ivLiving = ivLiving;
        this.levanchor = levanchor;
        this.level = level;
        this.loLiving = loLiving;
        this.loName = loName;
        this.nickname = nickname;
        this.sex = sex;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchHosterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater creates no layout params for the root, so its layout_
        // attributes are dropped; use the three-argument overload when a container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchHosterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after an unattached inflate keeps the return value as the item view
        // rather than the parent; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_search_hoster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchHosterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores its id before searching, so a null result that breaks out of this block
        // leaves id holding the missing view's id. Lookups run in field order, so only the first
        // missing view is reported.
        missingId: {
            id = R.id.account;
            // findChildViewById is generic, so a view found under this id but of another class
            // throws ClassCastException at this assignment instead of breaking out.
            TextView account = ViewBindings.findChildViewById(rootView, id);
            if (account == null) {
                break missingId;
            }

            id = R.id.avatar;
            QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.avatarBottom;
            Barrier avatarBottom = ViewBindings.findChildViewById(rootView, id);
            if (avatarBottom == null) {
                break missingId;
            }

            id = R.id.avatarLine;
            Guideline avatarLine = ViewBindings.findChildViewById(rootView, id);
            if (avatarLine == null) {
                break missingId;
            }

            id = R.id.fansCount;
            TextView fansCount = ViewBindings.findChildViewById(rootView, id);
            if (fansCount == null) {
                break missingId;
            }

            id = R.id.follow;
            MyRadioButton follow = ViewBindings.findChildViewById(rootView, id);
            if (follow == null) {
                break missingId;
            }

            id = R.id.ivLiving;
            GifImageView ivLiving = ViewBindings.findChildViewById(rootView, id);
            if (ivLiving == null) {
                break missingId;
            }

            id = R.id.levanchor;
            ImageView levanchor = ViewBindings.findChildViewById(rootView, id);
            if (levanchor == null) {
                break missingId;
            }

            id = R.id.level;
            ImageView level = ViewBindings.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }

            id = R.id.loLiving;
            LinearLayout loLiving = ViewBindings.findChildViewById(rootView, id);
            if (loLiving == null) {
                break missingId;
            }

            id = R.id.loName;
            LinearLayout loName = ViewBindings.findChildViewById(rootView, id);
            if (loName == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.sex;
            ImageView sex = ViewBindings.findChildViewById(rootView, id);
            if (sex == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups found a view; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new ItemSearchHosterBinding((ConstraintLayout) rootView, account, avatar,
                    avatarBottom, avatarLine, fansCount, follow, ivLiving, levanchor, level,
                    loLiving, loName, nickname, sex);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
