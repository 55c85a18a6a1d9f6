/*
 * Binds the item_main_near_near layout, whose root is HomeListItemLayout, to typed fields for its
 * two radius images, the distance DrawableTextView, two text views and an image view. The inflate
 * overloads create the views and defer to bind. bind resolves all six ids in a fixed order and
 * either builds the binding or throws an exception naming the first id it could not find. Each
 * field is set once in the private constructor and never reassigned.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.custom.DrawableTextView;
import com.albetix.phone.custom.HomeListItemLayout;

/**
 * —— 附近中的附近
 */
public final class ItemMainNearNearBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which is typed as HomeListItemLayout rather
     * than View so callers get the custom root without a cast.
     */
    @NonNull
    private final HomeListItemLayout rootView;

    /**
     * 头像
     */
    @NonNull
    public final QMUIRadiusImageView2 avatar;

    /**
     * 封面
     */
    @NonNull
    public final QMUIRadiusImageView2 cover;

    @NonNull
    public final DrawableTextView distance;

    @NonNull
    public final TextView name;

    /**
     * 标题
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView type;

    private ItemMainNearNearBinding(
        @NonNull HomeListItemLayout rootView,
        @NonNull QMUIRadiusImageView2 avatar,
        @NonNull QMUIRadiusImageView2 cover,
        @NonNull DrawableTextView distance,
        @NonNull TextView name,
        @NonNull TextView title,
        @NonNull ImageView type) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.cover = cover;
        this.distance = distance;
        this.name = name;
        this.title = title;
        this.type = type;
    }

    @Override
    @NonNull
    public HomeListItemLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainNearNearBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the layout params declared on the XML root, so
        // those params take effect only once the view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainNearNearBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_near_near, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainNearNearBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is assigned before each lookup so that it still holds that view's id when a lookup
        // returns null. For example, if avatar and cover are found but distance is not, the break
        // leaves id at R.id.distance and the exception message gives that resource name. Lookups
        // search the descendants of rootView, not rootView itself.
        missingId: {
            id = R.id.avatar;
            QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.cover;
            QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.distance;
            DrawableTextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.type;
            ImageView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            return new ItemMainNearNearBinding((HomeListItemLayout) rootView, avatar, cover,
                distance, name, title, type);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
