/*
 * Binds the item_short_video_and_skit_s layout to typed view fields. The inflate overloads build
 * the view tree from that layout and pass its root to bind. bind looks up the four required
 * children by id and hands them to the private constructor. A binding is returned only when cover,
 * ivBottomMark, tvEpisode and tvName are all found, so callers can use them without null checks.
 * The layout root must be a ConstraintLayout, or the cast in bind throws ClassCastException.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemShortVideoAndSkitSBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 cover;

  @NonNull
  public final ImageView ivBottomMark;

  @NonNull
  public final TextView tvEpisode;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so every instance comes from bind, and bind only gets here with all four children
   * resolved.
   */
  private ItemShortVideoAndSkitSBinding(@NonNull ConstraintLayout rootView,
      @NonNull QMUIRadiusImageView2 cover, @NonNull ImageView ivBottomMark,
      @NonNull TextView tvEpisode, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cover = cover;
    this.ivBottomMark = ivBottomMark;
    this.tvEpisode = tvEpisode;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoAndSkitSBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoAndSkitSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and parent only supplies layout params for the root.
    // Attaching happens in the branch below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_short_video_and_skit_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoAndSkitSBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in a fixed order, and the first missing view breaks out of the block, so only
    // that view is reported. For example, if ivBottomMark is absent, id still holds
    // R.id.ivBottomMark at the throw, and tvEpisode and tvName are never looked up.
    missingId: {
      id = R.id.cover;
      QMUIRadiusImageView2 cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivBottomMark;
      ImageView ivBottomMark = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMark == null) {
        break missingId;
      }

      id = R.id.tvEpisode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemShortVideoAndSkitSBinding((ConstraintLayout) rootView, cover, ivBottomMark,
          tvEpisode, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
