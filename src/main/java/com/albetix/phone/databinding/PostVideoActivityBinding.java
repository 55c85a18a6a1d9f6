/*
 * Binds post_video_activity, a LinearLayout root holding twenty-five required child views. They
 * include image and text views, an EditText, two FlowLayout tag containers, two progress bars, two
 * ConstraintLayouts, a FrameLayout, a LinearLayout and a CardView. bind looks up each one by ID in
 * field order and builds the binding only after all twenty-five are found, so every public field
 * is non-null. The inflate overloads create the tree and delegate to bind.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Holds the views of the post_video_activity layout.
 */
public final class PostVideoActivityBinding implements ViewBinding {
  /**
   * getRoot returns this. The constructor is private, so instances come only from bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ConstraintLayout clAddPic;

  @NonNull
  public final ConstraintLayout clAddVideo;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final EditText editTitle;

  /**
   * hotTags and selectedTags both use FlowLayout from the com.nex3z library, so the layout must
   * declare that class or a subclass under these IDs.
   */
  @NonNull
  public final FlowLayout hotTags;

  @NonNull
  public final ImageView ivAddVideo;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivPayAllCheck;

  @NonNull
  public final ImageView ivPayVipCheck;

  @NonNull
  public final LinearLayout llVideoPriceSelect;

  @NonNull
  public final FrameLayout loPostButton;

  @NonNull
  public final TextView moreTag;

  /**
   * progressPost and videoUploadProgress are both ProgressBar fields under different IDs; mixing
   * them up compiles but updates the wrong bar.
   */
  @NonNull
  public final ProgressBar progressPost;

  @NonNull
  public final FlowLayout selectedTags;

  @NonNull
  public final TextView tvAddVideo;

  @NonNull
  public final TextView tvPayToWatchAll;

  @NonNull
  public final TextView tvPayToWatchVip;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvPostButtonProcess;

  @NonNull
  public final TextView tvVideoPriceSelectValue;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final CardView videoUploadCard;

  @NonNull
  public final ProgressBar videoUploadProgress;

  private PostVideoActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ConstraintLayout clAddPic, @NonNull ConstraintLayout clAddVideo,
      @NonNull ImageView cover, @NonNull ImageView delete, @NonNull EditText editTitle,
      @NonNull FlowLayout hotTags, @NonNull ImageView ivAddVideo, @NonNull ImageView ivHelp,
      @NonNull ImageView ivPayAllCheck, @NonNull ImageView ivPayVipCheck,
      @NonNull LinearLayout llVideoPriceSelect, @NonNull FrameLayout loPostButton,
      @NonNull TextView moreTag, @NonNull ProgressBar progressPost,
      @NonNull FlowLayout selectedTags, @NonNull TextView tvAddVideo,
      @NonNull TextView tvPayToWatchAll, @NonNull TextView tvPayToWatchVip,
      @NonNull TextView tvPost, @NonNull TextView tvPostButtonProcess,
      @NonNull TextView tvVideoPriceSelectValue, @NonNull ImageView videoCover,
      @NonNull CardView videoUploadCard, @NonNull ProgressBar videoUploadProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clAddPic = clAddPic;
    this.clAddVideo = clAddVideo;
    this.cover = cover;
    this.delete = delete;
    this.editTitle = editTitle;
    this.hotTags = hotTags;
    this.ivAddVideo = ivAddVideo;
    this.ivHelp = ivHelp;
    this.ivPayAllCheck = ivPayAllCheck;
    this.ivPayVipCheck = ivPayVipCheck;
    this.llVideoPriceSelect = llVideoPriceSelect;
    this.loPostButton = loPostButton;
    this.moreTag = moreTag;
    this.progressPost = progressPost;
    this.selectedTags = selectedTags;
    this.tvAddVideo = tvAddVideo;
    this.tvPayToWatchAll = tvPayToWatchAll;
    this.tvPayToWatchVip = tvPayToWatchVip;
    this.tvPost = tvPost;
    this.tvPostButtonProcess = tvPostButtonProcess;
    this.tvVideoPriceSelectValue = tvVideoPriceSelectValue;
    this.videoCover = videoCover;
    this.videoUploadCard = videoUploadCard;
    this.videoUploadProgress = videoUploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied until it is added to a
    // container with its own LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides LayoutParams here. The root joins it through addView only
    // when attachToParent is true, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.post_video_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostVideoActivityBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    missingId: {
      // Several IDs are snake_case while the fields are camelCase, so error messages show the
      // resource name, such as id/btn_back, not the field name.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_add_pic;
      ConstraintLayout clAddPic = ViewBindings.findChildViewById(rootView, id);
      if (clAddPic == null) {
        break missingId;
      }

      id = R.id.cl_add_video;
      ConstraintLayout clAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (clAddVideo == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.editTitle;
      // The EditText type is enforced by the cast after the lookup, so a plain TextView under
      // editTitle throws ClassCastException instead of being reported missing.
      EditText editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.hotTags;
      FlowLayout hotTags = ViewBindings.findChildViewById(rootView, id);
      if (hotTags == null) {
        break missingId;
      }

      id = R.id.ivAddVideo;
      ImageView ivAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivAddVideo == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      // iv_pay_all_check and iv_pay_vip_check are looked up before their matching text views. If
      // both an icon and its text are missing, only the icon's ID is reported.
      id = R.id.iv_pay_all_check;
      ImageView ivPayAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPayAllCheck == null) {
        break missingId;
      }

      id = R.id.iv_pay_vip_check;
      ImageView ivPayVipCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPayVipCheck == null) {
        break missingId;
      }

      id = R.id.llVideoPriceSelect;
      LinearLayout llVideoPriceSelect = ViewBindings.findChildViewById(rootView, id);
      if (llVideoPriceSelect == null) {
        break missingId;
      }

      id = R.id.loPostButton;
      // loPostButton is a FrameLayout, unlike llVideoPriceSelect, and its type here must match the
      // layout element.
      FrameLayout loPostButton = ViewBindings.findChildViewById(rootView, id);
      if (loPostButton == null) {
        break missingId;
      }

      id = R.id.moreTag;
      TextView moreTag = ViewBindings.findChildViewById(rootView, id);
      if (moreTag == null) {
        break missingId;
      }

      id = R.id.progressPost;
      ProgressBar progressPost = ViewBindings.findChildViewById(rootView, id);
      if (progressPost == null) {
        break missingId;
      }

      id = R.id.selectedTags;
      // selectedTags is looked up after hotTags, and both are FlowLayouts under separate IDs.
      // Swapping the two IDs in the layout would still bind without error but put each field on
      // the other container.
      FlowLayout selectedTags = ViewBindings.findChildViewById(rootView, id);
      if (selectedTags == null) {
        break missingId;
      }

      id = R.id.tvAddVideo;
      TextView tvAddVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddVideo == null) {
        break missingId;
      }

      id = R.id.tv_pay_to_watch_all;
      TextView tvPayToWatchAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPayToWatchAll == null) {
        break missingId;
      }

      id = R.id.tv_pay_to_watch_vip;
      TextView tvPayToWatchVip = ViewBindings.findChildViewById(rootView, id);
      if (tvPayToWatchVip == null) {
        break missingId;
      }

      id = R.id.tvPost;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tvPostButtonProcess;
      TextView tvPostButtonProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvPostButtonProcess == null) {
        break missingId;
      }

      id = R.id.tvVideoPriceSelectValue;
      TextView tvVideoPriceSelectValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPriceSelectValue == null) {
        break missingId;
      }

      id = R.id.videoCover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = R.id.videoUploadCard;
      // This uses the androidx CardView class, so a different card class under this ID would fail
      // the cast.
      CardView videoUploadCard = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadCard == null) {
        break missingId;
      }

      id = R.id.videoUploadProgress;
      ProgressBar videoUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoUploadProgress == null) {
        break missingId;
      }

      // The root becomes a LinearLayout only in this cast, after all twenty-five lookups, so a
      // wrong root type shows up last. The twenty-six arguments must stay in constructor order,
      // because many neighbours share a type.
      return new PostVideoActivityBinding((LinearLayout) rootView, btnBack, clAddPic, clAddVideo,
          cover, delete, editTitle, hotTags, ivAddVideo, ivHelp, ivPayAllCheck, ivPayVipCheck,
          llVideoPriceSelect, loPostButton, moreTag, progressPost, selectedTags, tvAddVideo,
          tvPayToWatchAll, tvPayToWatchVip, tvPost, tvPostButtonProcess, tvVideoPriceSelectValue,
          videoCover, videoUploadCard, videoUploadProgress);
    }
    // Example: if tvPost is absent, the first nineteen lookups succeed, the twentieth breaks with
    // id set to R.id.tvPost, and the message ends with id/tvPost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
