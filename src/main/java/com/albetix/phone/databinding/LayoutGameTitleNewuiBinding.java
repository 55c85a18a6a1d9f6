/*
 * Binds layout_game_title_newui, a header with the same IDs as layout_game_title plus ivMusic,
 * llMusic and loClose. Either inflate overload builds the tree and passes it to bind. bind checks
 * fourteen child IDs in field order, casts the root for llRoot, and constructs the binding only if
 * nothing is missing. The two header classes share no type beyond ViewBinding, so code that uses
 * their common fields must handle each one separately.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Holds the views of the layout_game_title_newui layout.
 */
public final class LayoutGameTitleNewuiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView gameCenter;

  /**
   * ivMusic and llMusic exist only in this variant. Their lookups come before the root cast, so a
   * missing music view is reported before any root type error.
   */
  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout loClose;

  @NonNull
  public final LinearLayout loKJJL;

  @NonNull
  public final LinearLayout loLSTZ;

  @NonNull
  public final LinearLayout loTZJL;

  @NonNull
  public final LinearLayout loWFSM;

  @NonNull
  public final LinearLayout loZST;

  @NonNull
  public final ImageView openNewgame;

  @NonNull
  public final TextView tvKJJL;

  @NonNull
  public final TextView tvTZJL;

  @NonNull
  public final TextView tvZST;

  private LayoutGameTitleNewuiBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView gameCenter, @NonNull ImageView ivMusic, @NonNull LinearLayout llMusic,
      @NonNull LinearLayout llRoot, @NonNull LinearLayout loClose, @NonNull LinearLayout loKJJL,
      @NonNull LinearLayout loLSTZ, @NonNull LinearLayout loTZJL, @NonNull LinearLayout loWFSM,
      @NonNull LinearLayout loZST, @NonNull ImageView openNewgame, @NonNull TextView tvKJJL,
      @NonNull TextView tvTZJL, @NonNull TextView tvZST) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.gameCenter = gameCenter;
    this.ivMusic = ivMusic;
    this.llMusic = llMusic;
    this.llRoot = llRoot;
    this.loClose = loClose;
    this.loKJJL = loKJJL;
    this.loLSTZ = loLSTZ;
    this.loTZJL = loTZJL;
    this.loWFSM = loWFSM;
    this.loZST = loZST;
    this.openNewgame = openNewgame;
    this.tvKJJL = tvKJJL;
    this.tvTZJL = tvTZJL;
    this.tvZST = tvZST;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameTitleNewuiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameTitleNewuiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true; a true flag with a
    // null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.layout_game_title_newui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameTitleNewuiBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Lookups search the descendants of rootView by ID, and the view found is cast to the
      // local's declared type. An ID reused on a view of another class therefore throws
      // ClassCastException instead of being reported missing.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.gameCenter;
      ImageView gameCenter = ViewBindings.findChildViewById(rootView, id);
      if (gameCenter == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.llMusic;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      // llRoot is the root itself, so it needs no ID; it is cast only after the first four lookups
      // succeed.
      LinearLayout llRoot = (LinearLayout) rootView;

      // loClose is the fifth lookup. Removing it from the layout makes bind throw with its ID even
      // if all later views are present.
      id = R.id.loClose;
      LinearLayout loClose = ViewBindings.findChildViewById(rootView, id);
      if (loClose == null) {
        break missingId;
      }

      id = R.id.loKJJL;
      LinearLayout loKJJL = ViewBindings.findChildViewById(rootView, id);
      if (loKJJL == null) {
        break missingId;
      }

      id = R.id.loLSTZ;
      LinearLayout loLSTZ = ViewBindings.findChildViewById(rootView, id);
      if (loLSTZ == null) {
        break missingId;
      }

      id = R.id.loTZJL;
      LinearLayout loTZJL = ViewBindings.findChildViewById(rootView, id);
      if (loTZJL == null) {
        break missingId;
      }

      id = R.id.loWFSM;
      LinearLayout loWFSM = ViewBindings.findChildViewById(rootView, id);
      if (loWFSM == null) {
        break missingId;
      }

      id = R.id.loZST;
      LinearLayout loZST = ViewBindings.findChildViewById(rootView, id);
      if (loZST == null) {
        break missingId;
      }

      id = R.id.openNewgame;
      ImageView openNewgame = ViewBindings.findChildViewById(rootView, id);
      if (openNewgame == null) {
        break missingId;
      }

      id = R.id.tvKJJL;
      TextView tvKJJL = ViewBindings.findChildViewById(rootView, id);
      if (tvKJJL == null) {
        break missingId;
      }

      id = R.id.tvTZJL;
      TextView tvTZJL = ViewBindings.findChildViewById(rootView, id);
      if (tvTZJL == null) {
        break missingId;
      }

      id = R.id.tvZST;
      TextView tvZST = ViewBindings.findChildViewById(rootView, id);
      if (tvZST == null) {
        break missingId;
      }

      // Sixteen values, counting the root, go in constructor order. Swapping two neighbours of the
      // same type, such as loKJJL and loLSTZ, would still compile but bind the wrong views.
      return new LayoutGameTitleNewuiBinding((LinearLayout) rootView, btnClose, gameCenter, ivMusic,
          llMusic, llRoot, loClose, loKJJL, loLSTZ, loTZJL, loWFSM, loZST, openNewgame, tvKJJL,
          tvTZJL, tvZST);
    }
    // Example: a layout without ivMusic stops at the third lookup with id equal to R.id.ivMusic,
    // and the message ends with id/ivMusic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
