/*
 * Wraps an inflated view_live_gift_2 layout whose root is a FrameLayout, and holds ten of its
 * descendants in typed final fields so callers need no id lookups of their own. Both inflate
 * overloads end in bind, which resolves each id in a fixed order and throws on the first one it
 * cannot find. Otherwise bind hands every view to the private constructor. The references never
 * change after that.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ViewLiveGift2Binding implements ViewBinding {
  /**
   * getRoot returns this view. bind passes the same cast view as the root field, so both name one
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 avatar;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final TextView giftGroupCount;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextView mulSign;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final View star;

  private ViewLiveGift2Binding(@NonNull FrameLayout rootView, @NonNull QMUIRadiusImageView2 avatar,
      @NonNull View bg, @NonNull TextView content, @NonNull TextView giftCount,
      @NonNull TextView giftGroupCount, @NonNull ImageView giftIcon, @NonNull TextView mulSign,
      @NonNull TextView name, @NonNull FrameLayout root, @NonNull View star) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bg = bg;
    this.content = content;
    this.giftCount = giftCount;
    this.giftGroupCount = giftGroupCount;
    this.giftIcon = giftIcon;
    this.mulSign = mulSign;
    this.name = name;
    this.root = root;
    this.star = star;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveGift2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout gets no layout params from a container, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveGift2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout root rather than the parent. A non-null
    // parent still supplies the layout params that the later addView keeps.
    View root = inflater.inflate(R.layout.view_live_gift_2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveGift2Binding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById gives null when no view with this id sits under rootView. Each later
      // lookup follows the same pattern.
      QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gift_count;
      TextView giftCount = ViewBindings.findChildViewById(rootView, id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.gift_group_count;
      TextView giftGroupCount = ViewBindings.findChildViewById(rootView, id);
      if (giftGroupCount == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.mul_sign;
      TextView mulSign = ViewBindings.findChildViewById(rootView, id);
      if (mulSign == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // root has no lookup: it is rootView itself. A root that is not a FrameLayout throws
      // ClassCastException here, before star is looked up.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.star;
      View star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      return new ViewLiveGift2Binding((FrameLayout) rootView, avatar, bg, content, giftCount,
          giftGroupCount, giftIcon, mulSign, name, root, star);
    }
    // Example: avatar is found but bg is not. id then holds R.id.bg, and the message ends with
    // that id's resource name, in the form package:id/bg. Only the first missing view in lookup
    // order is ever named, and an id unknown to the resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
