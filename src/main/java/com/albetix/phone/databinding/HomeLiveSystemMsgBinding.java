/*
 * Gives typed access to the three views of the home_live_system_msg layout under a FrameLayout
 * root. inflate creates the root and delegates to bind. bind resolves imageView3, systemMsg and
 * textView14 in that order and stops at the first one that is missing. The field names do not
 * match their types: imageView3 holds a FrameLayout, systemMsg a MarqueeTextView and textView14 an
 * ImageView.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.custom.MarqueeTextView;

public final class HomeLiveSystemMsgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageView3;

  @NonNull
  public final MarqueeTextView systemMsg;

  @NonNull
  public final ImageView textView14;

  private HomeLiveSystemMsgBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout imageView3,
      @NonNull MarqueeTextView systemMsg, @NonNull ImageView textView14) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.systemMsg = systemMsg;
    this.textView14 = textView14;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLiveSystemMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLiveSystemMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params here. The view joins parent below only if attachToParent
    // is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.home_live_system_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLiveSystemMsgBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still names the view that failed.
      // For example, if systemMsg and textView14 are both absent, only systemMsg is reported.
      id = R.id.imageView3;
      FrameLayout imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.systemMsg;
      MarqueeTextView systemMsg = ViewBindings.findChildViewById(rootView, id);
      if (systemMsg == null) {
        break missingId;
      }

      id = R.id.textView14;
      ImageView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // The three lookups have all succeeded at this point. The root cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new HomeLiveSystemMsgBinding((FrameLayout) rootView, imageView3, systemMsg,
          textView14);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
