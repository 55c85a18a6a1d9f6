/*
 * Builds a typed holder for the dialog_bigluckydrawrules layout: a RadiusCardView root holding a
 * top bar with a back icon and a title, plus a WebView. inflate creates the view tree and
 * delegates to bind. bind finds the four children by id, reuses the root as the card field and
 * builds the binding through the private constructor. Any missing child stops bind with a
 * NullPointerException naming that id, so callers never receive a binding with null fields.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

public final class DialogBigluckydrawrulesBinding implements ViewBinding {
    @NonNull
    private final com.albetix.phone.custom.RadiusCardView rootView;

    @NonNull
    public final ImageView ivBack;

    /**
     * Same object as the root returned by getRoot; bind fills it by casting the root, not by
     * searching.
     */
    @NonNull
    public final com.albetix.phone.custom.RadiusCardView loRootRadiusCardView;

    @NonNull
    public final RelativeLayout loTopBar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webView;

    private DialogBigluckydrawrulesBinding(@NonNull com.albetix.phone.custom.RadiusCardView rootView,
            @NonNull ImageView ivBack, @NonNull com.albetix.phone.custom.RadiusCardView loRootRadiusCardView,
            @NonNull RelativeLayout loTopBar, @NonNull TextView tvTitle, @NonNull WebView webView) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.loRootRadiusCardView = loRootRadiusCardView;
        this.loTopBar = loTopBar;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public com.albetix.phone.custom.RadiusCardView getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attachment, leaving the root without container layout params.
     */
    @NonNull
    public static DialogBigluckydrawrulesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout params. When attachToParent is true the
     * parent must be non-null, since addView is then called on it.
     */
    @NonNull
    public static DialogBigluckydrawrulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bigluckydrawrules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBigluckydrawrulesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported after the block.
        int id;
        // The first failed lookup breaks out here with id still set to that lookup's id; for
        // example, a layout without webView leaves id at R.id.webView.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            // The card is the root, which findChildViewById does not search, so it is cast; a root
            // of another type throws ClassCastException.
            com.albetix.phone.custom.RadiusCardView loRootRadiusCardView = (com.albetix.phone.custom.RadiusCardView) rootView;

            id = R.id.loTopBar;
            RelativeLayout loTopBar = ViewBindings.findChildViewById(rootView, id);
            if (loTopBar == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new DialogBigluckydrawrulesBinding(
                    (com.albetix.phone.custom.RadiusCardView) rootView, ivBack, loRootRadiusCardView,
                    loTopBar, tvTitle, webView);
        }
        // Resolves the failing id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
