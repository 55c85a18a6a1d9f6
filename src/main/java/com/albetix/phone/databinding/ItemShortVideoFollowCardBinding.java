/*
 * Binds the item_short_video_follow_card layout, whose root is a CardView, to seven child views.
 * These are the text views tvPay, tvVip, videoAuthor, videoDuration and videoTitle, the image view
 * videoLike, and the QMUI rounded image videoThumbnail. inflate creates the tree, and bind
 * resolves each child by id, returning a binding only when all seven exist. Several ids use
 * underscores while the fields use camel case; for example, videoAuthor comes from
 * R.id.video_author. Searching the layout for a field name may therefore miss its view.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemShortVideoFollowCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final TextView videoAuthor;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageView videoLike;

  @NonNull
  public final QMUIRadiusImageView2 videoThumbnail;

  @NonNull
  public final TextView videoTitle;

  /**
   * Takes the views in the same order bind resolves them. The root stays private and is exposed
   * only through getRoot.
   */
  private ItemShortVideoFollowCardBinding(@NonNull CardView rootView, @NonNull TextView tvPay,
      @NonNull TextView tvVip, @NonNull TextView videoAuthor, @NonNull TextView videoDuration,
      @NonNull ImageView videoLike, @NonNull QMUIRadiusImageView2 videoThumbnail,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.tvPay = tvPay;
    this.tvVip = tvVip;
    this.videoAuthor = videoAuthor;
    this.videoDuration = videoDuration;
    this.videoLike = videoLike;
    this.videoThumbnail = videoThumbnail;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoFollowCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoFollowCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached even when a parent is given, so parent only shapes its layout
    // params until the optional addView below.
    View root = inflater.inflate(R.layout.item_short_video_follow_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoFollowCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // There are seven lookups and seven possible exits, and whichever id was assigned last before
    // the break is the one reported. If both video_like and video_title are missing, the message
    // names only video_like, because video_title is never reached.
    missingId: {
      id = R.id.tvPay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.video_author;
      TextView videoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (videoAuthor == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_like;
      ImageView videoLike = ViewBindings.findChildViewById(rootView, id);
      if (videoLike == null) {
        break missingId;
      }

      id = R.id.video_thumbnail;
      QMUIRadiusImageView2 videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The CardView cast is checked only after every child lookup has succeeded.
      return new ItemShortVideoFollowCardBinding((CardView) rootView, tvPay, tvVip, videoAuthor,
          videoDuration, videoLike, videoThumbnail, videoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
