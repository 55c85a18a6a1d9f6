/*
 * Binds the activity_main layout, exposing ten named child views of a RelativeLayout root plus the
 * root itself. inflate builds the tree and passes it to bind. bind finds each child by id in a
 * fixed order and returns a binding only when every lookup succeeds; otherwise it throws with the
 * name of the first missing one. The root is reachable twice: through getRoot and through the
 * public rootView field, which bind fills with the same object.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MainBottomView;
import com.albetix.phone.custom.MyViewPager;
import com.albetix.phone.custom.TabButtonGroupV2;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Value returned by getRoot; bind passes the same object that ends up in the public rootView
   * field.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final FrameLayout bottom;

  @NonNull
  public final MainBottomView bottomView;

  @NonNull
  public final ImageView btnBox;

  @NonNull
  public final ImageView btnFuck;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView ivTabBg;

  @NonNull
  public final LinearLayout leftButtons;

  /**
   * Public alias of the root. bind sets it to the same view that getRoot returns, so either can be
   * used.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TabButtonGroupV2 tabGroup;

  @NonNull
  public final TextView tvMsgUnreadCount;

  @NonNull
  public final MyViewPager viewPager;

  private ActivityMainBinding(@NonNull RelativeLayout rootView_, @NonNull FrameLayout bottom,
      @NonNull MainBottomView bottomView, @NonNull ImageView btnBox, @NonNull ImageView btnFuck,
      @NonNull ImageView btnShare, @NonNull ImageView ivTabBg,
      @NonNull LinearLayout leftButtons, @NonNull RelativeLayout rootView,
      @NonNull TabButtonGroupV2 tabGroup, @NonNull TextView tvMsgUnreadCount,
      @NonNull MyViewPager viewPager) {
    this.rootView_ = rootView_;
    this.bottom = bottom;
    this.bottomView = bottomView;
    this.btnBox = btnBox;
    this.btnFuck = btnFuck;
    this.btnShare = btnShare;
    this.ivTabBg = ivTabBg;
    this.leftButtons = leftButtons;
    this.rootView = rootView;
    this.tabGroup = tabGroup;
    this.tvMsgUnreadCount = tvMsgUnreadCount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootView_, not the public rootView field, though bind gives both the same view.
    return rootView_;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds against parent for layout params only; addView below attaches when asked, and throws
    // NullPointerException if parent is null then.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it names the first view not found. If
    // btnBox is missing, bottom and bottomView pass and the message reports btnBox, with later
    // views unchecked.
    missingId: {
      id = R.id.bottom;
      FrameLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottomView;
      MainBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.btnBox;
      ImageView btnBox = ViewBindings.findChildViewById(rootView, id);
      if (btnBox == null) {
        break missingId;
      }

      id = R.id.btnFuck;
      ImageView btnFuck = ViewBindings.findChildViewById(rootView, id);
      if (btnFuck == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivTabBg;
      ImageView ivTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBg == null) {
        break missingId;
      }

      id = R.id.leftButtons;
      LinearLayout leftButtons = ViewBindings.findChildViewById(rootView, id);
      if (leftButtons == null) {
        break missingId;
      }

      // This cast runs after leftButtons is found and before tab_group is looked up. A root that
      // is not a RelativeLayout therefore throws ClassCastException here, before the last three
      // views are checked.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tab_group;
      TabButtonGroupV2 tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.tv_msg_unread_count;
      TextView tvMsgUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgUnreadCount == null) {
        break missingId;
      }

      id = R.id.viewPager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first argument fills rootView_ and the local rootView_ fills the public rootView
      // field; both are the same cast root.
      return new ActivityMainBinding((RelativeLayout) rootView, bottom, bottomView, btnBox, btnFuck,
          btnShare, ivTabBg, leftButtons, rootView_, tabGroup, tvMsgUnreadCount, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
