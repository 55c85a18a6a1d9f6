/*
 * Wraps an inflated view_live_gift layout with a RelativeLayout root and keeps seven of its
 * descendants in typed final fields, among them two nested groups. inflate builds the view tree
 * and passes it to bind. bind finds each child by id, throws on the first absent one, and
 * otherwise fills the private constructor. There is no field for the root beyond the one getRoot
 * returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.custom.MyFrameLayout2;

public final class ViewLiveGiftBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it with the view it was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final RelativeLayout group1;

  @NonNull
  public final MyFrameLayout2 group2;

  @NonNull
  public final TextView name;

  private ViewLiveGiftBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView2 avatar, @NonNull TextView content,
      @NonNull TextView giftCount, @NonNull ImageView giftIcon,
      @NonNull RelativeLayout group1, @NonNull MyFrameLayout2 group2, @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.giftCount = giftCount;
    this.giftIcon = giftIcon;
    this.group1 = group1;
    this.group2 = group2;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root. parent, if given, only shapes its
    // layout params until the optional addView below.
    View root = inflater.inflate(R.layout.view_live_gift, parent, false);
    // A true flag with a null parent makes addView run on null and throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveGiftBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      // A null result means the id is absent under rootView, and control skips to the error path.
      QMUIRadiusImageView2 avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.group_1;
      RelativeLayout group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_2;
      MyFrameLayout2 group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A missing child is reported before
      // a wrong root type could raise ClassCastException.
      return new ViewLiveGiftBinding((RelativeLayout) rootView, avatar, content, giftCount,
          giftIcon, group1, group2, name);
    }
    // Example: with only group_2 absent, id still holds R.id.group_2. The message then ends with
    // its resource name, in the form package:id/group_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
