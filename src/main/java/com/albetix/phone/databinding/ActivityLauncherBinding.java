/*
 * Binds the activity_launcher layout to typed fields: two LinearLayouts, an image, a progress bar
 * and four text views. The inflate overloads create the tree and always finish in bind. bind
 * resolves the eight children one by one in a fixed order and stops at the first absent id. When
 * that happens it throws a NullPointerException whose message carries that id's resource name.
 * When all eight are found, it casts the root and builds the binding.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;

/**
 * Every field is assigned once in the private constructor and never changes. Callers read views
 * directly, for example binding.tvLogs, without any null checks.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout hsballIdProgressBarMain;

  @NonNull
  public final ImageView launchImg;

  @NonNull
  public final ProgressBar processProgress;

  @NonNull
  public final LinearLayout surfaceView1;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvLogs;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView versionTextView;

  private ActivityLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout hsballIdProgressBarMain, @NonNull ImageView launchImg,
      @NonNull ProgressBar processProgress, @NonNull LinearLayout surfaceView1,
      @NonNull TextView tvCustomer, @NonNull TextView tvLogs, @NonNull TextView tvVersion,
      @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.hsballIdProgressBarMain = hsballIdProgressBarMain;
    this.launchImg = launchImg;
    this.processProgress = processProgress;
    this.surfaceView1 = surfaceView1;
    this.tvCustomer = tvCustomer;
    this.tvLogs = tvLogs;
    this.tvVersion = tvVersion;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which gives a standalone root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always returns the layout's own root rather than the
    // parent. That root is what bind expects, whether or not addView runs next.
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order decides which id the error reports when several are missing. If both
      // tv_logs and tvVersion are absent, only tv_logs is reported, because the search stops
      // there.
      id = R.id.hsball_id_progress_bar_main;
      LinearLayout hsballIdProgressBarMain = ViewBindings.findChildViewById(rootView, id);
      if (hsballIdProgressBarMain == null) {
        break missingId;
      }

      id = R.id.launchImg;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, not with the missing-view message.
      ImageView launchImg = ViewBindings.findChildViewById(rootView, id);
      if (launchImg == null) {
        break missingId;
      }

      id = R.id.processProgress;
      ProgressBar processProgress = ViewBindings.findChildViewById(rootView, id);
      if (processProgress == null) {
        break missingId;
      }

      id = R.id.surface_view1;
      LinearLayout surfaceView1 = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView1 == null) {
        break missingId;
      }

      id = R.id.tv_customer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tv_logs;
      TextView tvLogs = ViewBindings.findChildViewById(rootView, id);
      if (tvLogs == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A root that is not a RelativeLayout
      // but has every child therefore fails here with ClassCastException.
      return new ActivityLauncherBinding((RelativeLayout) rootView, hsballIdProgressBarMain,
          launchImg, processProgress, surfaceView1, tvCustomer, tvLogs, tvVersion, versionTextView);
    }
    // The resource name comes from the id left by the last assignment before the break, so it
    // always names the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
