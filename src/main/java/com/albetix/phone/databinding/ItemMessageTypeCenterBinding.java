/*
 * Binds the item_message_type_center layout, a LinearLayout root holding a radius image and text
 * views for title, subtitle and unread count. inflate creates the tree and hands it to bind, which
 * looks up each id in turn. One missing view stops the search and raises NullPointerException, so
 * a binding is returned only when all four views are present. The fields are final and set once,
 * which keeps a binding tied to the view tree it was built from.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemMessageTypeCenterBinding implements ViewBinding {
    /**
     * Returned by getRoot; the binding holds no state beyond this root and the child references
     * found inside it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QMUIRadiusImageView2 icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView unreadCount;

    private ItemMessageTypeCenterBinding(@NonNull LinearLayout rootView,
        @NonNull QMUIRadiusImageView2 icon, @NonNull TextView subtitle, @NonNull TextView title,
        @NonNull TextView unreadCount) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
        this.unreadCount = unreadCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMessageTypeCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root gets no parent layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMessageTypeCenterBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message_type_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMessageTypeCenterBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The order of lookups decides which id is reported when several views are missing. With
        // subtitle and unreadCount both absent, the search stops at subtitle, so only
        // R.id.subtitle appears in the message.
        missingId: {
            id = R.id.icon;
            QMUIRadiusImageView2 icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.unreadCount;
            TextView unreadCount = ViewBindings.findChildViewById(rootView, id);
            if (unreadCount == null) {
                break missingId;
            }

            return new ItemMessageTypeCenterBinding((LinearLayout) rootView, icon, subtitle, title,
                unreadCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
